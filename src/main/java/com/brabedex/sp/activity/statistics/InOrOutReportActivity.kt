/*
 * Shows income and expense totals for a chosen date range, broken down by payment type. A footer
 * tab or the custom date dialog sets the range type, and loadData turns it into an optional
 * start/end date pair for the view model's shop-flow query. StateCollector receives each query
 * result from the view model's state flow. It sums incoming and outgoing prices, groups flows by
 * payment type name and fills the header texts and the section adapter. Tapping a non-header row
 * posts that group's flows as a sticky EventBus event and then opens PayTypeFlowListActivity.
 */
package com.brabedex.sp.activity.statistics

import android.util.TypedValue
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.blankj.utilcode.util.ClickUtils
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RefreshListBinding
import app.dialog.CustomDateRangeDialog
import app.model.holder.ShopFlowHolder
import app.repository.ShopFlowRepository
import app.util.formatMoney
import app.viewmodel.ShopFlowViewModel
import app.viewmodel.ShopFlowViewModel.ShopFlowResult
import app.viewmodel.RepositoryViewModelFactoryF
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.ShopFlowInfo.PayStatistics
import com.brabedex.sp.model.ShopFlowInfo.ShopFlow
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import java.util.Calendar
import kotlin.math.absoluteValue
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.greenrobot.eventbus.EventBus

class InOrOutReportActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: RefreshListBinding
    private lateinit var adapter: BaseSectionQuickAdapter<PayStatistics, BaseViewHolder>
    private lateinit var tabBtnList: List<CheckedTextView>
    /**
     * Created on the first tap of the custom tab and reused afterwards.
     */
    private var dateDialog: CustomDateRangeDialog? = null

    private val viewModel by viewModels<ShopFlowViewModel> {
        RepositoryViewModelFactoryF(ShopFlowRepository())
    }

    /**
     * Hold only the range picked in the custom dialog; loadData reads them when dateType is 4.
     */
    private var startDt: String = ""
    private var endDt: String = ""
    /**
     * Range type, 1 to 4 in footer order, kept so pull-to-refresh can repeat the last query.
     */
    private var dateType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    /**
     * The first three tabs switch and query at once. For the custom tab, the tab switch and the
     * query happen only inside the dialog callback, so the previously checked tab stays checked
     * until a range is chosen there.
     */
    override fun onClick(v: View?) {
        if (v == binding.footer.checkA) {
            selectTab(v)
            loadData(1)
        } else if (v == binding.footer.checkB) {
            selectTab(v)
            loadData(2)
        } else if (v == binding.footer.checkC) {
            selectTab(v)
            loadData(3)
        } else if (v == binding.footer.checkD) {
            if (dateDialog == null) {
                dateDialog = CustomDateRangeDialog(this)
            }

            dateDialog?.showChecked { startDt, endDt ->
                this@InOrOutReportActivity.endDt = endDt
                this@InOrOutReportActivity.startDt = startDt
                selectTab(v)
                loadData(4)
            }
        }
    }

    /**
     * Keeps exactly one tab checked; views that are not CheckedTextView are ignored.
     */
    private fun selectTab(tab: View?) {
        if (tab is CheckedTextView) {
            tab.isChecked = true
            tabBtnList.filter { it != tab }.forEach { it.isChecked = false }
        }
    }

    /**
     * The first query is sent before collection starts; launchWhenStarted only collects while the
     * activity is at least started.
     */
    private fun initData() {
        selectTab(binding.footer.checkA)
        loadData(1)
        lifecycleScope.launchWhenStarted {
            // Only the list part of the UI state is observed, and equal consecutive values are
            // skipped.
            viewModel.uiStateFlow.map { it.list }.distinctUntilChanged()
                .collect(StateCollector(this@InOrOutReportActivity))
        }
    }

    private fun initTabs() {
        binding.footer.checkA.text = "今天"
        binding.footer.checkB.text = "昨天"
        binding.footer.checkC.text = "本月"
        binding.footer.checkD.text = "自定义"

        // Must be built before any click, since selectTab unchecks every other entry of this list.
        tabBtnList = listOf(binding.footer.checkA, binding.footer.checkB, binding.footer.checkC, binding.footer.checkD)

        // Debouncing drops rapid repeat taps, so one burst of clicks sends one query.
        ClickUtils.applySingleDebouncing(binding.footer.checkA, this)
        ClickUtils.applySingleDebouncing(binding.footer.checkB, this)
        ClickUtils.applySingleDebouncing(binding.footer.checkC, this)
        ClickUtils.applySingleDebouncing(binding.footer.checkD, this)
    }

    private fun initView() {
        initActionBar("收支统计")
        initTabs()
        adapter = PayStatisticsAdapter()
        // Rows come from the section adapter, so position maps straight to a PayStatistics item,
        // header included.
        adapter.setOnItemClickListener { _, _, position ->
            LogUtils.i("setOnItemClickListener: $position")

            val data = adapter.getItem(position)

            // 头部不处理 点击
            if (data.isHeader) {
                return@setOnItemClickListener
            }

            val intent = Intent(this, PayTypeFlowListActivity::class.java)
            // Sticky posting keeps the event for a subscriber that registers after this call, so
            // it is posted before the new screen starts.
            EventBus.getDefault().postSticky(ShopFlowHolder(data.flow_list))
            startActivityByRightTransferAnim(intent)
        }
        binding.recyclerView.apply {
            // list divider
            DividerDecoration.builder(this@InOrOutReportActivity)
                .colorRes(2131034182)
                .size(1, TypedValue.COMPLEX_UNIT_DIP)
                .build().addTo(this)
            layoutManager = LinearLayoutManager(this@InOrOutReportActivity)
            adapter = this@InOrOutReportActivity.adapter
        }

        // Passing no type reuses the current dateType, and for the custom range the stored dates
        // as well.
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
    }

    /**
     * A non-null work replaces dateType. The range type is then turned into optional date strings,
     * and start_dt and end_dt are added to the query only when they are set. Type 1 leaves both
     * null, so neither key is sent.
     */
    private fun loadData(work: Int? = null) {
        binding.refreshLayout.isRefreshing = true

        work?.also {
            dateType = work
        }

        // These locals shadow the fields of the same name; the custom branch reads the fields
        // through this.
        var startDt: String? = null
        var endDt: String? = null

        when (dateType) {
            2 -> {
                // 昨天
                val nowTime = Calendar.getInstance()
                nowTime.add(Calendar.DATE, -1)
                nowTime[Calendar.HOUR_OF_DAY] = 0
                nowTime[Calendar.MINUTE] = 0
                nowTime[Calendar.SECOND] = 0
                nowTime[Calendar.MILLISECOND] = 0
                // Calendar.add moves back one day across month and year boundaries. Midnight is
                // then taken as the start.
                val start = nowTime.timeInMillis
                // last millisecond of that day
                val end = start + 86400000L - 1L
                startDt = TimeUtils.millis2String(start, "yyyy/MM/dd")
                endDt = TimeUtils.millis2String(end, "yyyy/MM/dd")
            }
            3 -> {
                // 本月
                val nowTime = Calendar.getInstance()
                // The current time is read before the calendar is reset to the 1st at midnight.
                // Reading it after the reset would make the end equal the start.
                val end = nowTime.timeInMillis
                nowTime[Calendar.DATE] = 1
                nowTime[Calendar.HOUR_OF_DAY] = 0
                nowTime[Calendar.MINUTE] = 0
                nowTime[Calendar.SECOND] = 0
                nowTime[Calendar.MILLISECOND] = 0
                val start = nowTime.timeInMillis

                startDt = TimeUtils.millis2String(start, "yyyy/MM/dd")
                endDt = TimeUtils.millis2String(end, "yyyy/MM/dd")
            }
            4 -> {
                startDt = this.startDt
                endDt = this.endDt
            }
        }

        viewModel.queryShopFlow(
            mutableMapOf(
                "need_in" to "1",
                "need_out" to "1",
            ).apply {
                if (startDt != null) {
                    put("start_dt", startDt)
                }
                if (endDt != null) {
                    put("end_dt", endDt)
                }
            }
        )
    }

    /**
     * Turns each view model result into the screen's totals and list. Null results are dropped
     * without touching the refresh indicator.
     */
    private class StateCollector(private val activity: InOrOutReportActivity) :
        FlowCollector<ShopFlowResult?> {
        override suspend fun emit(value: ShopFlowResult?) {
            handleState(value ?: return)
        }

        private suspend fun handleState(result: ShopFlowResult) {
            when (result) {
                is ShopFlowResult.FAIL -> {
                    // The refresh spinner is stopped on failure too, so the list can be pulled
                    // again.
                    result.data.showErrorToast()
                    activity.binding.refreshLayout.isRefreshing = false
                }
                is ShopFlowResult.SUCCESS -> {
                    // mutableMapOf keeps insertion order, so payment groups appear in the order
                    // their first flow occurs.
                    val pageData = mutableMapOf<String, List<ShopFlow>>()
                    var inPrice = 0.0
                    var outPrice = 0.0
                    val list = result.data.flow_list
                    list?.forEach {
                        // Disabled flows (disable == 1) are left out of the totals but are still
                        // added to their payment group below. A null disable counts as enabled.
                        if ((it.disable ?: 0) != 1) {
                            if (it.isInType) {
                                inPrice += it.price
                            } else {
                                outPrice += it.price
                            }
                        }

                        // Every stored list comes from mutableListOf, so the later cast to
                        // MutableList matches what was stored.
                        if (pageData[it.pay_type_name] == null) {
                            pageData[it.pay_type_name] = mutableListOf(it)
                        } else {
                            (pageData[it.pay_type_name] as MutableList<ShopFlow>).add(it)
                        }
                    }

                    val payList = ArrayList<PayStatistics>()
                    pageData.keys.forEach {
                        val statistics = PayStatistics(it, 0.0, pageData[it])
                        payList.add(statistics)

                        // Each group's price is summed with the same disable rule as the overall
                        // totals.
                        pageData[it]?.forEach { shopFlow ->
                            if ((shopFlow.disable ?: 0) != 1) {
                                statistics.price += shopFlow.price
                            }
                        }
                    }
                    // A header row is put in front of all payment groups, so adapter position 0 is
                    // always this header.
                    payList.add(
                        0, PayStatistics("支付类型", null, null)
                    )

                    activity.binding.refreshLayout.isRefreshing = false
                    // Example: inPrice 100.0 and outPrice -30.0 show 100, 30 (the absolute value)
                    // and 70 (the raw sum), each passed through formatMoney.
                    activity.binding.nameText.text = formatMoney(inPrice)
                    activity.binding.statusText.text = formatMoney(outPrice.absoluteValue)
                    activity.binding.typeText.text = formatMoney(inPrice + outPrice)

                    activity.adapter.setList(payList)
                }
            }
        }
    }

    /**
     * Header items show only the name with the right-hand view hidden. Other rows show the group's
     * name and its summed price.
     */
    private inner class PayStatisticsAdapter :
        BaseSectionQuickAdapter<PayStatistics, BaseViewHolder>(
            R.layout.item_pay_statistics,
            R.layout.item_pay_statistics_header
        ) {
        override fun convert(helper: BaseViewHolder, item: PayStatistics) {
            helper.setText(R.id.name, item.name)
                .setText(R.id.money, formatMoney(item.price))
        }

        override fun convertHeader(helper: BaseViewHolder, item: PayStatistics) {
            helper.setText(R.id.name, item.name)
                .setGone(R.id.right, true)
        }

    }

    companion object
}
