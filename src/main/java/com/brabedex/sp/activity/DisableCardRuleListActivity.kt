/*
 * Lists disabled card rules in two lists, split by the rule's type_id, with one adapter and
 * recycler view per type. onCreate builds both lists and their empty views, then initData starts
 * the query and collects the view model's UI state. A success result fills both adapters and a
 * failure shows a toast, and both hide the loading indicator. Tapping a row posts the chosen rule
 * as a sticky EventBus event, then opens UpdateCardRuleActivity with the card type and a mode
 * value of 3.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CardRuleAdapter
import app.ui.binding.ActivityDisableCardRuleListBinding
import app.model.holder.CardRuleHolder
import app.repository.OrderRepository
import app.viewmodel.BuyCardViewModel
import app.viewmodel.RepositoryViewModelFactoryJ
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.CardRuleInfo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DisableCardRuleListActivity : BaseActivity() {
    private lateinit var binding: ActivityDisableCardRuleListBinding

    private lateinit var storeAdapter: CardRuleAdapter
    private lateinit var packAdapter: CardRuleAdapter
    /**
     * Built lazily on first access, through a factory that wraps a new OrderRepository.
     */
    private val viewModel: BuyCardViewModel by viewModels {
        RepositoryViewModelFactoryJ(OrderRepository())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDisableCardRuleListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before initData, because the result handlers use the lateinit adapters.
        initRecyclerViews()
        initData()
    }

    private fun initData() {
        showLoading()
        viewModel.queryDisableCardRuleList()
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and suspends when it
            // stops.
            whenStarted {
                // Mapping to queryCardRule and dropping repeats means changes in other UI state
                // fields do not refill the lists or repeat the toast.
                viewModel.uiStateFlow
                    .map { it.queryCardRule }
                    .distinctUntilChanged()
                    .collect { result ->
                        when (result) {
                            is BuyCardViewModel.CardRuleResult.SUCCESS -> {
                                handleCardRuleSuccess(result.data)
                            }
                            is BuyCardViewModel.CardRuleResult.FAIl -> {
                                handleCardRuleError(result)
                            }
                            else -> {}
                        }
                    }
            }
        }
    }

    private fun handleCardRuleSuccess(response: CardRuleInfo) {
        // A null list gives both adapters an empty list, so both empty views show. For types [1,
        // 2, 3], each adapter gets one rule and type 3 is shown nowhere.
        val list = response.disable_card_list
        // type 1 = stored-value cards, type 2 = pack cards
        storeAdapter.setList(list?.filter { it.type_id == 1 } ?: ArrayList())
        packAdapter.setList(list?.filter { it.type_id == 2 } ?: ArrayList())
        dismissLoading()
    }

    private fun handleCardRuleError(failure: BuyCardViewModel.CardRuleResult.FAIl) {
        failure.data.showErrorToast()
        dismissLoading()
    }

    private fun initRecyclerViews() {
        initActionBar("已停用")
        binding.actionView.visibility = View.GONE
        binding.entryView.visibility = View.GONE
        storeAdapter = CardRuleAdapter()
        packAdapter = CardRuleAdapter()

        storeAdapter.setOnItemClickListener { _, _, position ->
            onStoreItemClick(position)
        }
        packAdapter.setOnItemClickListener { _, _, position ->
            onPackItemClick(position)
        }

        with(binding.storeRecyclerView) {
            layoutManager = LinearLayoutManager(this@DisableCardRuleListActivity)

            // Inflated against the recycler view for its layout params, but not attached to it;
            // the adapter shows it when its list is empty.
            val emptyView = LayoutInflater.from(context).inflate(R.layout.item_card_rule_empty, this, false)
            emptyView.findViewById<TextView>(R.id.rule).text = "暂无已停用储值卡"
            storeAdapter.setEmptyView(emptyView)
            adapter = storeAdapter
        }

        with(binding.packRecyclerView) {
            layoutManager = LinearLayoutManager(this@DisableCardRuleListActivity)
            val emptyView = LayoutInflater.from(context).inflate(R.layout.item_card_rule_empty, this, false)
            emptyView.findViewById<TextView>(R.id.rule).text = "暂无已停用次卡"
            packAdapter.setEmptyView(emptyView)
            adapter = packAdapter
        }
    }

    /**
     * The position indexes the adapter's filtered list, not the full response list.
     */
    private fun onStoreItemClick(position: Int) {
        Intent(this@DisableCardRuleListActivity, UpdateCardRuleActivity::class.java).apply {
            putExtra("EXTRA_CARD_TYPE", 1)
            // Posted as sticky before the start call, so the opened screen can receive it after it
            // registers.
            EventBus.getDefault().postSticky(CardRuleHolder(storeAdapter.getItem(position)))
            putExtra("EXTRA_MODE", 3)
            startActivityByRightTransferAnim(this)
        }
    }

    private fun onPackItemClick(position: Int) {
        Intent(this@DisableCardRuleListActivity, UpdateCardRuleActivity::class.java).apply {
            EventBus.getDefault().postSticky(CardRuleHolder(packAdapter.getItem(position)))
            putExtra("EXTRA_CARD_TYPE", 2)
            putExtra("EXTRA_MODE", 3)
            startActivityByRightTransferAnim(this)
        }
    }
}
