/*
 * Shows the flow records for one payment method, filtered by tab into all, incoming or outgoing.
 * The full list arrives as a sticky EventBus ShopFlowHolder, is kept in flowList and is pushed
 * into flowState. A collector started in initData sets the action bar title and refills the
 * adapter from each list it receives. Selecting a tab filters flowList again and emits the result
 * into the same flow. Tapping a row opens the order detail for that record.
 */
package com.brabedex.sp.activity.statistics

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.ShopFlowInfo
import app.ui.binding.ProjectListBinding
import app.model.holder.ShopFlowHolder
import app.util.startOrderDetail
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 支付方式流水列表
 */
class PayTypeFlowListActivity : BaseActivity() {
    private lateinit var binding: ProjectListBinding
    private lateinit var mAdapter: BaseQuickAdapter<ShopFlowInfo.ShopFlow, BaseViewHolder>
    private var flowList: List<ShopFlowInfo.ShopFlow>? = null
    /**
     * With replay = 1, tryEmit succeeds before anything collects, and the last list waits for the
     * collector started later in initData.
     */
    private val flowState = MutableSharedFlow<List<ShopFlowInfo.ShopFlow>>(replay = 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProjectListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registration comes before initView, so onFlowList can run during this call if a sticky
        // event is already posted; it only touches flowList and flowState, not mAdapter.
        EventBus.getDefault().register(this)
        initView()
        initData()
    }

    private fun initData() {
        lifecycleScope.launchWhenStarted {
            // distinctUntilChanged skips a list equal to the previous one, for example when tab 0
            // re-emits the unfiltered list right after the event did.
            flowState.distinctUntilChanged().collectLatest {
                val firstOrNull = it.firstOrNull()
                if (firstOrNull != null) {
                    // The title comes from the first record's payment name; an empty list keeps
                    // the old title but still clears the adapter.
                    updateActionTitle(firstOrNull.pay_type_name)
                }
                mAdapter.setList(it)
            }
        }
    }

    private fun initView() {
        initActionBar("支付方式")
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab selected before the list has arrived is ignored.
                val data = flowList ?: return
                lifecycleScope.launch {
                    // tab 0: all flows, tab 1: incoming, tab 2: outgoing
                    val flows = when (tab.position) {
                        0 -> data
                        1 -> data.filter { it.isInType() }
                        2 -> data.filter { !it.isInType() }
                        else -> return@launch
                    }
                    // emit can wait while the collector is busy, which is why it runs in a
                    // coroutine instead of being called directly from the listener.
                    flowState.emit(flows)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        mAdapter = FlowListAdapter()
        mAdapter.setOnItemClickListener { _, _, position ->
            val shopFlow = mAdapter.getItem(position)
            val orderType = shopFlow.order_type.toInt()
            val orderId = shopFlow.order_id.toLong()
            startOrderDetail(orderType, orderId)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true)
    fun onFlowList(flowHolder: ShopFlowHolder) {
        // Keeps the unfiltered list so every tab filters from the full data, not from the previous
        // tab's result.
        flowList = flowHolder.shopFlows
        flowState.tryEmit(flowHolder.shopFlows)
        // Removing the sticky event stops a later registration from receiving it again.
        EventBus.getDefault().removeStickyEvent(flowHolder)
    }
}
