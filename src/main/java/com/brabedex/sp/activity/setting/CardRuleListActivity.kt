/*
 * Shows card rules in two lists split by card type, reloading them each time the screen resumes.
 * onResume shows a loading indicator and asks the view model to query. initData collects the query
 * result from the view model's state flow and passes it to handleState, which fills both adapters
 * and hides the indicator. Tapping a list item posts that rule as a sticky event and opens
 * UpdateCardRuleActivity with mode 2. The add buttons open the same editor with only the card type
 * set, and the action-bar button opens DisableCardRuleListActivity.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CardRuleAdapter
import com.blankj.utilcode.util.ClickUtils
import app.model.holder.CardRuleHolder
import app.repository.OrderRepository
import app.ui.binding.ActivityCardRuleListBinding
import app.util.cancelNotify
import app.viewmodel.BuyCardViewModel
import app.viewmodel.RepositoryViewModelFactoryJ
import com.brabedex.sp.R
import com.brabedex.sp.activity.DisableCardRuleListActivity
import com.brabedex.sp.activity.UpdateCardRuleActivity
import com.brabedex.sp.base.BaseActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.greenrobot.eventbus.EventBus

class CardRuleListActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityCardRuleListBinding
    private lateinit var storeAdapter: CardRuleAdapter
    private lateinit var packAdapter: CardRuleAdapter
    /**
     * Created lazily by the factory with a new OrderRepository; viewModels scopes it to this
     * activity, so it outlives configuration changes.
     */
    private val viewModel: BuyCardViewModel by viewModels {
        RepositoryViewModelFactoryJ(OrderRepository())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCardRuleListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        initData()
    }

    /**
     * Querying here, not only in onCreate, reloads both lists when the user returns from the
     * editor or the disabled list; handleState hides the loading indicator on both success and
     * failure.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        viewModel.queryCardRuleList()
    }

    private fun initViews() {
        initActionBar("卡片列表")

        binding.actionBar.tvActionRBtn.visibility = View.VISIBLE
        binding.actionBar.tvActionRBtn.text = "已停用"
        // All three clickable views share this activity as listener, and onClick tells them apart
        // by identity; debouncing drops rapid repeat taps.
        ClickUtils.applySingleDebouncing(
            binding.actionBar.tvActionRBtn,
            this,
        )

        ClickUtils.applySingleDebouncing(
            binding.addStoreButton,
            this,
        )
        ClickUtils.applySingleDebouncing(
            binding.addPackButton,
            this,
        )

        // Store items open the editor with EXTRA_CARD_TYPE 1; the rule object itself travels
        // through EventBus.
        storeAdapter = CardRuleAdapter().apply {

            setOnItemClickListener { adapter, view, position ->

                cancelNotify(59)

                val mIntent = Intent(this@CardRuleListActivity, UpdateCardRuleActivity::class.java)

                mIntent.putExtra("EXTRA_CARD_TYPE", 1)

                // The chosen rule reaches the editor through a sticky EventBus post rather than an
                // intent extra. Item clicks set EXTRA_MODE to 2, while the add buttons leave it
                // unset.
                EventBus.getDefault().postSticky(CardRuleHolder(storeAdapter.getItem(position)))

                mIntent.putExtra("EXTRA_MODE", 2)

                startActivityByRightTransferAnim(mIntent)

            }

        }
        // Mirrors the store adapter but sends EXTRA_CARD_TYPE 2; all the extras and the sticky
        // post happen before the activity starts, so their order among themselves does not matter.
        packAdapter = CardRuleAdapter().apply {

            setOnItemClickListener { adapter, view, position ->

                val mIntent = Intent(this@CardRuleListActivity, UpdateCardRuleActivity::class.java)

                cancelNotify(61)

                EventBus.getDefault().postSticky(CardRuleHolder(packAdapter.getItem(position)))

                mIntent.putExtra("EXTRA_CARD_TYPE", 2)

                mIntent.putExtra("EXTRA_MODE", 2)

                startActivityByRightTransferAnim(mIntent)

            }

        }

        binding.storeRecycler.run {

            layoutManager = LinearLayoutManager(this@CardRuleListActivity)

            // Inflated with attachToRoot false so the adapter, not the RecyclerView, owns the
            // view; the adapter shows it while its list is empty.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.view_empty_message, this, false)

            view.findViewById<TextView>(R.id.message).text = "暂无储值卡"

            storeAdapter.setEmptyView(view)

            adapter = storeAdapter

        }

        binding.packRecycler.run {

            layoutManager = LinearLayoutManager(this@CardRuleListActivity)

            val view = LayoutInflater.from(context)
                .inflate(R.layout.view_empty_message, this, false)

            view.findViewById<TextView>(R.id.message).text = "暂无次卡"

            packAdapter.setEmptyView(view)

            adapter = packAdapter

        }

    }

    private fun initData() {
        // Collection pauses while the activity is stopped; filterNotNull skips states with no
        // query result and distinctUntilChanged passes only values that differ from the previous
        // one.
        lifecycleScope.launchWhenStarted {

            viewModel.uiStateFlow.map {

                it.queryCardRule

            }.filterNotNull().distinctUntilChanged().collect {

                handleState(it)

            }
        }
    }

    private fun handleState(it: BuyCardViewModel.CardRuleResult) {

        when (it) {

            is BuyCardViewModel.CardRuleResult.SUCCESS -> {

                // When card_list is null both lists become empty and each adapter shows its empty
                // view. Example: type_ids [1, 2, 1, 3] give two store items and one pack item, and
                // the type 3 rule appears in neither list.
                val cardList = it.data.card_list

                // type 1 is a stored-value card, type 2 a pack card
                val storeData = cardList
                    ?.filter { it.type_id == 1 } ?: arrayListOf()
                val packData = cardList
                    ?.filter { it.type_id == 2 } ?: arrayListOf()

                storeAdapter.setList(storeData)
                packAdapter.setList(packData)

                dismissLoading()

            }

            is BuyCardViewModel.CardRuleResult.FAIl -> {

                // On failure the adapters keep whatever lists they last held.
                it.data.showErrorToast()

                dismissLoading()

            }

        }

    }

    override fun onClick(v: View?) {

        // Each branch compares v with a bound view by equality; a null v matches none and does
        // nothing.
        when (v) {

            binding.addStoreButton -> {

                cancelNotify(58)

                val mIntent = Intent(this, UpdateCardRuleActivity::class.java)

                mIntent.putExtra("EXTRA_CARD_TYPE", 1)

                startActivityByRightTransferAnim(mIntent)

            }

            binding.addPackButton -> {

                cancelNotify(60)

                val mIntent = Intent(this, UpdateCardRuleActivity::class.java)

                mIntent.putExtra("EXTRA_CARD_TYPE", 2)

                startActivityByRightTransferAnim(mIntent)

            }

            binding.actionBar.tvActionRBtn -> {

                cancelNotify(57)

                startActivityByRightTransferAnim(Intent(this, DisableCardRuleListActivity::class.java))

            }

        }

    }
}
