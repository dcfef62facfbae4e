/*
 * Shows member-card flow statistics for a chosen date range as a per-day list and a two-line
 * chart. A tab click or pull-to-refresh calls loadData, which stores rangeType, turns it into
 * optional start_dt/end_dt parameters and asks the view model to query. The collector started in
 * initData receives the result and groups the flows into one DateStatistics per day through
 * buildStatistics and buildDayStatistics. It then fills the adapter and draws the chart.
 * rangeType, startDate and endDate are shared by the request side and the result side, so a result
 * is grouped by whatever range is current when it arrives. Tapping a day posts that day's flows as
 * a sticky EventBus event and then opens the detail screen.
 */
package com.brabedex.sp.activity.statistics

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.mikephil.charting.data.Entry
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.CardFlow
import com.brabedex.sp.model.MemberCardFlowInfo
import app.dialog.CustomDateRangeDialog
import app.model.holder.CardFlowHolder
import app.repository.IncomeRepository
import app.ui.binding.ChartRefreshBinding
import app.util.formatMoney
import app.viewmodel.MemberCardFlowViewModel
import app.viewmodel.RepositoryViewModelFactoryD
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import kotlin.math.abs

/**
 * Handles the four tab clicks itself. Each tab is attached through single debouncing, so repeated
 * taps inside the debounce window are ignored.
 */
class VipStatisticsActivity : BaseActivity(), View.OnClickListener {

    companion object

    /**
     * The factory hands the view model a new IncomeRepository created for this activity.
     */
    private val viewModel: MemberCardFlowViewModel by viewModels {
        RepositoryViewModelFactoryD(IncomeRepository())
    }

    private lateinit var binding: ChartRefreshBinding
    /**
     * Filled only by the custom-range dialog, in yyyy/MM/dd form. They are read only when
     * rangeType is 4, both when building request parameters and when parsing the range back in
     * buildStatistics.
     */
    private var startDate = ""
    private var endDate = ""

    private lateinit var tabBtnList: List<CheckedTextView>
    private lateinit var mAdapter: BaseQuickAdapter<MemberCardFlowInfo.DateStatistics, BaseViewHolder>
    /**
     * Created on the first custom-tab tap and reused afterwards.
     */
    private var dateDialog: CustomDateRangeDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChartRefreshBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initView must run first: initData's checkTab reads tabBtnList, and its collector writes
        // into mAdapter, and both are set up in initView.
        initView()
        initData()
    }

    private fun initView() {
        initActionBar("会员卡统计")

        initTabs()

        mAdapter = object : BaseQuickAdapter<MemberCardFlowInfo.DateStatistics, BaseViewHolder>(R.layout.item_statistics) {
            override fun convert(holder: BaseViewHolder, item: MemberCardFlowInfo.DateStatistics) {
                holder.setText(R.id.tvIncomeDateTitle, item.date)
                holder.setText(R.id.tvIncomeDesc, item.inDesc)
                holder.setText(R.id.tvOutcomeDesc, item.outDesc)
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.setAdapter(mAdapter)

        // Calls loadData with no argument, so a refresh reloads the range that was last chosen.
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
    }

    private fun initTabs() {
        binding.itemBinding.checkA.setText("今天")
        binding.itemBinding.checkB.setText("昨天")
        binding.itemBinding.checkC.setText("本月")
        binding.itemBinding.checkD.setText("自定义")

        // checkTab unchecks every other entry in this list, which keeps exactly one of the four
        // tabs checked.
        tabBtnList = listOf(binding.itemBinding.checkA, binding.itemBinding.checkB, binding.itemBinding.checkC, binding.itemBinding.checkD)
        ClickUtils.applySingleDebouncing(binding.itemBinding.checkA, this)
        ClickUtils.applySingleDebouncing(binding.itemBinding.checkB, this)
        ClickUtils.applySingleDebouncing(binding.itemBinding.checkC, this)
        ClickUtils.applySingleDebouncing(binding.itemBinding.checkD, this)
    }

    private fun initData() {
        // The screen opens on the first tab with rangeType 1.
        checkTab(binding.itemBinding.checkA)
        loadData(1)

        lifecycleScope.launch {
            // Only changes to the list field reach the collector, so other updates to the UI state
            // do not rebuild the list or the chart.
            viewModel.uiStateFlow.map { it.list }.distinctUntilChanged().collect {
                when (it) {
                    is MemberCardFlowViewModel.MemberCardResult.FAIL -> {
                        // On failure the list and chart keep their previous content; only the
                        // refresh spinner is stopped.
                        it.data.showErrorToast()
                        binding.refreshLayout.setRefreshing(false)
                    }

                    is MemberCardFlowViewModel.MemberCardResult.SUCCESS -> {
                        val flowList = it.data.flow_list
                        // Grouped by the rangeType current at this moment, not by the one in force
                        // when the request was sent.
                        val statistics = buildStatistics(flowList)
                        mAdapter.setList(statistics)
                        renderChart(statistics)
                        binding.refreshLayout.setRefreshing(false)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 1 is today, 2 is yesterday, 3 is this month and 4 is the custom range. It is kept so that
     * refreshes and buildStatistics reuse it.
     */
    private var rangeType = 1
    private fun loadData(rangeType: Int? = null) {
        // A null argument keeps the previous range.
        rangeType?.let {
            this.rangeType = it
        }

        binding.refreshLayout.setRefreshing(true)

        // These locals shadow the fields. For range 1 both stay null, so no date parameters are
        // sent at all.
        var startDate: String? = null
        var endDate: String? = null
        when (this.rangeType) {
            1 -> {
                // 今日
            }

            2 -> {
                // 昨日
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val time = calendar.getTimeInMillis()

                startDate = TimeUtils.millis2String(time, "yyyy/MM/dd")
                // Midnight plus 86,399,999 ms is still the same day, so start and end both format
                // to yesterday's date.
                endDate = TimeUtils.millis2String(time + 24 * 3600 * 1000 - 1, "yyyy/MM/dd")
            }

            3 -> {
                // 本月
                val calendar = Calendar.getInstance()
                // The end date is taken before the calendar moves to the 1st, so the range runs
                // from the first of this month to today.
                endDate = TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyy/MM/dd")
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                startDate = TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyy/MM/dd")
            }

            4 -> {
                // 自定义
                startDate = this.startDate
                endDate = this.endDate
            }
        }

        // Insertion order is start_dt then end_dt. A key is left out entirely when its date is
        // null.
        val paramsMap = LinkedHashMap<String, String>()
        startDate?.let {
            paramsMap["start_dt"] = it
        }
        endDate?.let {
            paramsMap["end_dt"] = it
        }
        viewModel.queryMemberCardFlow(paramsMap)
    }

    override fun onClick(v: View) {
        if (v == binding.itemBinding.checkA) {
            checkTab(v)
            loadData(1)
        } else if (v == binding.itemBinding.checkB) {
            checkTab(v)
            loadData(2)
        } else if (v == binding.itemBinding.checkC) {
            checkTab(v)
            loadData(3)
        } else if (v == binding.itemBinding.checkD) {
            // The date fields, the checked tab and the reload change only inside the dialog
            // callback.
            if (dateDialog == null) dateDialog = CustomDateRangeDialog(this@VipStatisticsActivity)
            dateDialog?.showChecked { startDate, endDate ->
                this@VipStatisticsActivity.endDate = endDate
                this@VipStatisticsActivity.startDate = startDate

                checkTab(v)
                loadData(4)
            }
        }
    }

    private fun checkTab(view: View) {
        // Views that are not CheckedTextView are ignored and leave the tabs unchanged.
        if (view is CheckedTextView) {
            view.setChecked(true)
            tabBtnList.filter { it != view }
                .forEach {
                    it.setChecked(false)
                }
        }
    }

    private fun onItemClick(position: Int) {
        val statistics = mAdapter.getItem(position)
        // This is the day's filtered flow list and is null when the query returned no flow list.
        val cardFlowList = statistics.flow_list
        // The day's flows go through EventBus rather than the Intent; only the date travels as
        // EXTRA_TITLE.
        EventBus.getDefault().postSticky(CardFlowHolder(cardFlowList))

        val intent = Intent(this, VipStatisticsDateDetailActivity::class.java)
        intent.putExtra("EXTRA_TITLE", statistics.date)
        startActivityByRightTransferAnim(intent)
    }

    private fun buildStatistics(flowList: List<CardFlow>?): List<MemberCardFlowInfo.DateStatistics> {
        return when (rangeType) {
            1 -> {
                // 今日
                buildDayStatistics(1, null, flowList)
            }
            2 -> {
                // 昨日
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_MONTH, -1)

                buildDayStatistics(1, calendar, flowList)
            }
            3 -> {
                // 本月
                val calendar = Calendar.getInstance()
                val todayDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                calendar.set(Calendar.DAY_OF_MONTH, 1)

                // For example, on the 15th todayDayOfMonth is 15 and the calendar is moved to the
                // 1st, giving 15 rows from the 1st to the 15th.
                buildDayStatistics(todayDayOfMonth, calendar, flowList)
            }
            4 -> {
                // 自定义
                val startTime = TimeUtils.string2Millis(startDate, "yyyy/MM/dd")
                val endTime = TimeUtils.string2Millis(endDate, "yyyy/MM/dd")
                // Both dialog dates are parsed at midnight. getTimeSpan counts the whole days
                // between them, and with these values extraOffset comes out positive, so one day
                // is added. Dates two days apart give a span of 2 plus 1, which is 3 rows; equal
                // dates give 1 row.
                val extraOffset = endTime - startTime % 86400000
                var diffDays = TimeUtils.getTimeSpan(endTime, startTime, 86400000)
                if (extraOffset > 0) {
                    diffDays += 1
                }

                val calendar = Calendar.getInstance()
                calendar.timeInMillis = startTime
                buildDayStatistics(diffDays.toInt(), calendar, flowList)
            }
            else -> {
                ArrayList()
            }
        }
    }

    /**
     * Produces totalDays rows, starting at the given calendar (or now) and moving forward one day
     * per row. It changes the calendar passed in. For every day it filters the whole flow list, so
     * the work grows with days times flows.
     */
    private fun buildDayStatistics(totalDays: Int, today: Calendar?, rechargeList: List<CardFlow>?): List<MemberCardFlowInfo.DateStatistics> {
        val statisticsList = ArrayList<MemberCardFlowInfo.DateStatistics>()
        val calendar = today ?: Calendar.getInstance()

        var days = 0
        while (days < totalDays) {
            var rechargeCount = 0
            var rechargeSum = 0.0
            var usedCount = 0
            var usedSum = 0.0
            var repairSum = 0.0
            var cardCount = 0.0

            val date = TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyy/MM/dd")
            // flow_ts is multiplied by 1000 before formatting, and each flow is matched to a day
            // by comparing yyyy/MM/dd strings. A null list gives a null dateStatistics and a zero
            // row.
            val dateStatistics = rechargeList?.filter { it ->
                val recordDt = TimeUtils.millis2String(it.flow_ts * 1000, "yyyy/MM/dd")
                date == recordDt
            }
            dateStatistics?.let {
                for (it in dateStatistics) {
                    // Flows with disable equal to 1 are left out of the counts and sums but stay
                    // in the list passed to the detail screen.
                    if (it.disable == 1) {
                        continue
                    }

                    // Example: flows typed 100 with value 50, 200, and 300 with value -30 give
                    // rechargeCount 2, rechargeSum 50, cardCount 1, usedCount 1 and usedSum -30.
                    // Type 202 adds to usedCount but sums its value into repairSum.
                    when (it.type_id) {
                        100L -> {
                            rechargeCount += 1
                            rechargeSum += it.flow_value.toDouble()
                        }
                        200L -> {
                            rechargeCount += 1
                            cardCount += 1
                        }
                        202L -> {
                            usedCount += 1
                            repairSum += it.flow_value.toDouble()
                        }
                        else -> {
                            usedCount += 1
                            usedSum += it.flow_value.toDouble()
                        }
                    }
                }
            }
            val inDesc = "充值${rechargeCount}笔: 金额${formatMoney(rechargeSum)}元，次卡${formatMoney(cardCount)}张"
            // The used and 202 sums are shown as absolute values, so negative flow values display
            // as positive amounts.
            val outDesc = "消费${usedCount}笔: 扣款${formatMoney(abs(usedSum))}元，扣次${formatMoney(abs(repairSum))}次"
            // repairSum and cardCount appear only in the text. The numeric arguments carry
            // rechargeSum plus usedSum, rechargeSum, and the absolute usedSum.
            statisticsList.add(MemberCardFlowInfo.DateStatistics(date, inDesc, outDesc, rechargeSum + usedSum, dateStatistics, rechargeSum, abs(usedSum)))
            // Moves the shared calendar to the next day for the next pass.
            calendar.add(Calendar.DAY_OF_MONTH, 1)

            ++days
        }
        return statisticsList
    }

    /**
     * Each row's index is its x value, and the label list is kept in the same order so the
     * formatter can map an index back to its date.
     */
    private fun renderChart(incomeStatistics: List<MemberCardFlowInfo.DateStatistics>) {
        val listX = ArrayList<Entry>()
        val listY = ArrayList<Entry>()

        val labels = ArrayList<String>()
        for ((i, statistics) in incomeStatistics.withIndex()) {
            listX.add(Entry(i.toFloat(), statistics.inValue.toFloat()))
            // abs is applied again, so the second line is never below zero.
            listY.add(Entry(i.toFloat(), abs(statistics.outValue.toFloat())))

            // substring(5) drops the leading "yyyy/" and leaves MM/dd as the axis label.
            labels.add(statistics.date.substring(5))
        }

        val inColor: Int = ColorUtils.getColor(R.color.text_613df7)
        val outColor: Int = ColorUtils.getColor(R.color.text_4ce578)

        val inLine = LineDataSet(listX, "充值")
        inLine.setLineWidth(2f)
        inLine.setDrawValues(false)
        inLine.setColor(inColor)
        inLine.setCircleColor(inColor)
        inLine.setCircleRadius(2f)
        inLine.setCircleHoleRadius(4f)
        val outLine = LineDataSet(listY, "消费")
        outLine.setLineWidth(2f)
        outLine.setDrawValues(false)
        outLine.setColor(outColor)
        outLine.setCircleColor(outColor)
        outLine.setCircleRadius(2f)
        outLine.setCircleHoleRadius(4f)

        // 将数据添加到集合
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(inLine)
        dataSets.add(outLine)

        val data = LineData(dataSets)

        //格式化 x轴 显示的内容
        val iAxisValueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                //value 为此时 x轴 显示的值 int 强转一下即可
                val xValue = value.toInt()
                // An index past the last row, which the axis may ask for, gets an empty label
                // instead of an exception.
                return if (xValue < labels.size) labels[xValue] else {
                    ""
                }
            }
        }

        //添加格式化
        val xAxis = binding.chartView.getXAxis() //获取x轴
        xAxis.setValueFormatter(iAxisValueFormatter)
        //设置标注的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)

        // With the right axis disabled, only the left axis shows values.
        binding.chartView.getAxisRight().setEnabled(false)

        binding.chartView.setData(data)

        // Redraws the chart so the new data replaces what was shown before.
        binding.chartView.invalidate()
    }

}
