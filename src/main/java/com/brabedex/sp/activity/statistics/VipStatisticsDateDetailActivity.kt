/*
 * Shows one day's card flow records in two tabs, recharge and consumption. A sticky CardFlowHolder
 * event is pushed into a one-slot replay flow, and a lifecycle-bound collector splits each list by
 * isInType and feeds the two list adapters. Each ViewPager2 page is a RecyclerView bound to one of
 * those adapters, and TabLayoutMediator gives the tabs their titles. setupViews must run before
 * the EventBus registration and initData, because both use the lateinit adapters.
 */
package com.brabedex.sp.activity.statistics

import android.util.TypedValue
import com.fondesa.recyclerviewdivider.DividerDecoration
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayoutMediator
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.CardFlow
import com.blankj.utilcode.util.TimeUtils
import app.model.holder.CardFlowHolder
import app.ui.binding.DateDetailBinding
import app.util.formatMoney
import app.util.joinNonEmpty
import app.util.startOrderDetail
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VipStatisticsDateDetailActivity : BaseActivity() {
    companion object

    private lateinit var binding: DateDetailBinding
    private lateinit var mRAdapter: BaseQuickAdapter<CardFlow, BaseViewHolder>
    private lateinit var mCAdapter: BaseQuickAdapter<CardFlow, BaseViewHolder>
    /**
     * replay = 1 keeps the latest list, so a list emitted during register(), before the collector
     * starts, is still delivered once the activity reaches STARTED.
     */
    private val flowChannel = MutableSharedFlow<List<CardFlow>>(replay = 1)

    fun initData() {
        lifecycleScope.launchWhenStarted {
            // distinctUntilChanged drops a list equal to the previous one. The block does not
            // suspend, so collectLatest behaves like a plain collect here.
            flowChannel.distinctUntilChanged().collectLatest {
                // Each record goes to exactly one tab: isInType true to recharge, false to
                // consumption.
                val r = it.filter { it.isInType }
                val c = it.filter { !it.isInType }
                mRAdapter.setList(r)
                mCAdapter.setList(c)
            }
        }
    }

    fun setupViews() {
        mRAdapter = RechargeFlowAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                // Opens the order detail for the tapped row, using that row's order type and id.
                startOrderDetail(item.order_type.toInt(), item.order_id.toLong())
            }
        }
        mCAdapter = ConsumeFlowAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                startOrderDetail(item.order_type.toInt(), item.order_id.toLong())
            }
        }
        val tabNames = mutableListOf("会员充值", "会员消费")
        // There is one page per entry in tabNames. Each page hosts a RecyclerView that reuses one
        // of the two shared adapters.
        binding.viewPager.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.recyclerview, tabNames) {
            override fun convert(holder: BaseViewHolder, item: String) {
                val recyclerView = holder.getView<RecyclerView>(R.id.recyclerview)
                // 1dp divider between the list rows
                DividerDecoration.builder(this@VipStatisticsDateDetailActivity).colorRes(R.color.divider).size(1, TypedValue.COMPLEX_UNIT_DIP).build().addTo(recyclerView)
                recyclerView.layoutManager = LinearLayoutManager(this@VipStatisticsDateDetailActivity)
                // The page is matched by its title string, so any title other than "会员充值" gets the
                // consumption adapter.
                val adapter = if (item == "会员充值") mRAdapter else mCAdapter
                recyclerView.adapter = adapter
            }
        }
        // Tab titles are chosen by position. Positions 0 and 1 match the order of tabNames, so the
        // text and the page content stay in step.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = "会员充值"
                }

                1 -> {
                    tab.text = "会员消费"
                }
            }
        }.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DateDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The activity requires the EXTRA_TITLE string extra. If it is missing, !! throws and the
        // screen crashes on open.
        val title = intent.getStringExtra("EXTRA_TITLE")!!
        initActionBar(title)
        setupViews()
        // Registering delivers any pending sticky CardFlowHolder at once, which calls onData and
        // in turn uses the adapters built by setupViews.
        EventBus.getDefault().register(this)
        initData()
    }

    @Subscribe(sticky = true)
    fun onData(data: CardFlowHolder) {
        // The result of tryEmit is not checked. The replay slot holds this list until the
        // collector reads it.
        flowChannel.tryEmit(data.cardFlows)
        // Consume the sticky event so it is not delivered again
        EventBus.getDefault().removeStickyEvent(data)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops onData from being called after the activity is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Binds a recharge row: time of day, type name, non-empty descriptive fields, the amount with
     * its unit, and a cancelled marker.
     */
    private class RechargeFlowAdapter : BaseQuickAdapter<CardFlow, BaseViewHolder>(R.layout.recharge_order_item) {
        override fun convert(holder: BaseViewHolder, item: CardFlow) {
            // flow_ts is in seconds and is scaled to milliseconds. For example, 3600 becomes
            // 3,600,000 ms, which shows as "01:00" in UTC and is shifted by the device time zone.
            holder.setText(R.id.time, TimeUtils.millis2String(item.flow_ts * 1000, "HH:mm"))
            holder.setText(R.id.type_name, item.type_name)
            holder.setText(R.id.description, joinNonEmpty(item.member_name, item.card_name, item.flow_item_name, item.remark))
            // Types 100, 101 and 102 are shown with the "元" unit, all others with "次"
            val unit = if (item.type_id == 100L || item.type_id == 101L || item.type_id == 102L) {
                "元"
            } else {
                "次"
            }
            holder.setText(R.id.balance, "${formatMoney(item.flow_value)}${unit}")
            // The cancelled marker shows only when disable equals 1 and is hidden for every other
            // value.
            holder.setGone(R.id.cancelled, item.disable != 1)
        }

    }

    /**
     * Binds the same fields as the recharge row, but colours the amount blue.
     */
    private class ConsumeFlowAdapter : BaseQuickAdapter<CardFlow, BaseViewHolder>(R.layout.recharge_order_item) {
        override fun convert(holder: BaseViewHolder, item: CardFlow) {
            holder.setText(R.id.time, TimeUtils.millis2String(item.flow_ts * 1000, "HH:mm"))
            holder.setText(R.id.type_name, item.type_name)
            holder.setText(R.id.description, joinNonEmpty(item.member_name, item.card_name, item.flow_item_name, item.remark))
            // Types 100, 101 and 102 are shown with the "元" unit, all others with "次"
            val unit = if (item.type_id == 100L || item.type_id == 101L || item.type_id == 102L) {
                "元"
            } else {
                "次"
            }
            holder.setText(R.id.balance, "${formatMoney(item.flow_value)}${unit}")
            // The colour is set on every bind, so a recycled row always gets the blue amount.
            holder.setTextColorRes(R.id.balance, R.color.dashboard_blue)
            holder.setGone(R.id.cancelled, item.disable != 1)

        }

    }
}
