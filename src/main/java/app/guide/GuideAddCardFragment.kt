/*
 * Shows the card rules from the shared view model in two lists, stored-value and pack cards, and
 * opens an editor screen to add either kind. onCreateView builds the binding and both adapters in
 * setupAdapters before initData starts collecting, because handleState writes straight into those
 * adapters. Each onResume queries the rules again, so the lists refresh after returning from the
 * editor.
 */
package app.guide

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CardRuleAdapter
import app.base.BaseFragment
import app.repository.HomeRepository
import app.repository.OrderRepository
import app.repository.ProjectRepository
import app.ui.binding.FragmentGuideAddCardBinding
import app.util.setClickListener
import app.viewmodel.BuyCardViewModel
import app.viewmodel.MultiRepoViewModelFactory
import app.viewmodel.NewShopGuideViewModel
import com.brabedex.sp.R
import com.brabedex.sp.activity.UpdateCardRuleActivity
import com.fondesa.recyclerviewdivider.DividerDecoration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GuideAddCardFragment : BaseFragment(), View.OnClickListener {
    /**
     * activityViewModels ties this instance to the host activity, so other fragments of that
     * activity share the same state.
     */
    private val viewModel: NewShopGuideViewModel by activityViewModels{
        MultiRepoViewModelFactory(HomeRepository(), ProjectRepository(), OrderRepository())
    }
    private lateinit var binding: FragmentGuideAddCardBinding
    private lateinit var storeAdapter: CardRuleAdapter
    private lateinit var packAdapter: CardRuleAdapter

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        // Collection is bound to the view lifecycle and is paused below STARTED, so it never
        // touches a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // distinctUntilChanged keeps changes to other ui state fields from resetting the lists
            // unless queryCardRule itself changed.
            viewModel.uiStateFlow
                .map { it.queryCardRule }
                .distinctUntilChanged()
                .collect {
                    handleState(it)
                }
        }
    }

    private fun handleState(state: BuyCardViewModel.CardRuleResult?) {
        // Any non-SUCCESS state, null included, leaves both lists as they were.
        when (state) {
            is BuyCardViewModel.CardRuleResult.SUCCESS -> {
                // type_id 1: stored-value cards, type_id 2: pack cards
                val list = state.data.card_list
                // A null card_list gives both adapters an empty list, so their empty views appear.
                // Cards with any other type_id show in neither list.
                val storeList = list?.filter { it.type_id == 1 }?: ArrayList()
                val packList = list?.filter { it.type_id == 2 }?: ArrayList()

                storeAdapter.setList(storeList)
                packAdapter.setList(packList)
            }
            else -> {}
        }
    }

    private fun setupAdapters() {
        setClickListener(binding.ivAddStore)
        setClickListener(binding.ivAddPack)

        storeAdapter = CardRuleAdapter()
        packAdapter = CardRuleAdapter()

        // Each recycler gets its own divider, a vertical layout and its own empty view, inflated
        // without attaching so the adapter can place it.
        with(binding.storeRecycler) {
            DividerDecoration.builder(context).colorRes(2131034182).size(1, 1).build().also { divider ->
                divider.addTo(this)
            }
            layoutManager = LinearLayoutManager(context)
            val emptyView = LayoutInflater.from(context).inflate(R.layout.view_common_empty, this, false)
            val tvMsg = emptyView.findViewById<TextView>(R.id.tvEmpty)
            tvMsg.text = "暂无储值卡"

            storeAdapter.setEmptyView(emptyView)
            adapter = storeAdapter
        }

        with(binding.packRecycler) {
            DividerDecoration.builder(context).colorRes(2131034182).size(1, 1).build().also { divider ->
                divider.addTo(this)
            }
            layoutManager = LinearLayoutManager(context)
            val emptyView = LayoutInflater.from(context).inflate(R.layout.view_common_empty, this, false)
            val tvMsg = emptyView.findViewById<TextView>(R.id.tvEmpty)
            tvMsg.text = "暂无次卡"

            packAdapter.setEmptyView(emptyView)
            adapter = packAdapter
        }

    }

    override fun onClick(v: View) {
        // The extra value 1 or 2 matches the type_id filter used in handleState for the list this
        // button sits above.
        when (v) {
            binding.ivAddStore -> {
                val i = Intent(context, UpdateCardRuleActivity::class.java)
                i.putExtra("EXTRA_CARD_TYPE", 1)
                startActivityWithTransition(i)
            }
            binding.ivAddPack -> {
                val i = Intent(context, UpdateCardRuleActivity::class.java)
                i.putExtra("EXTRA_CARD_TYPE", 2)
                startActivityWithTransition(i)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The binding is inflated with no parent container, and the root is returned as the
        // fragment view.
        binding = FragmentGuideAddCardBinding.inflate(layoutInflater)
        setupAdapters()
        initData()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs on first display, so this is where the initial query happens.
        viewModel.queryCardRuleList()
    }

}
