/*
 * Shows revenue totals and a per-day list for a date range picked with four tabs: today,
 * yesterday, this month and custom. onCreate runs initRecyclerView before initData, because
 * initRecyclerView calls initTabViews, which fills tabBtnList, and selectTab reads that list. Each
 * tab click checks its tab and calls loadRevenue, which turns tabType into start and end date
 * strings for the view model's query. Successful results arrive through the collector in initData
 * and go to renderRevenue, which fills the header totals and the per-day list. Tapping a day posts
 * that day's records as a sticky EventBus event and then opens the one-day screen.
 */
package com.brabedex.sp.activity.statistics

import android.util.TypedValue
import com.fondesa.recyclerviewdivider.DividerDecoration
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.ClickUtils
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brabedex.sp.R
import com.blankj.utilcode.util.TimeUtils
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.BusinessStatisticsItem
import com.brabedex.sp.model.RevenueInfo
import app.dialog.QuickDateDialog
import app.model.holder.RevenueHolder
import app.repository.IncomeRepository
import app.ui.binding.DetailScreenBinding
import app.util.formatMoney
import app.viewmodel.MemberCardFlowViewModel
import app.viewmodel.RepositoryViewModelFactoryD
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Calendar

class BusinessStatisticsActivity : BaseActivity(), View.OnClickListener {
    companion object

    private lateinit var binding: DetailScreenBinding
    private lateinit var rAdapter: RevenueAdapter

    // Created on first use of the custom date tab
    private var dateDialog: QuickDateDialog? = null

    private lateinit var tabBtnList: List<CheckedTextView>

    // View Models
    private val viewModel by viewModels<MemberCardFlowViewModel> {
        RepositoryViewModelFactoryD(
            IncomeRepository()
        )
    }

    /**
     * startDate and endDate are set only by the custom date dialog callback, and only loadRevenue
     * case 4 reads them.
     */
    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * Holds the last tab's number so that loadRevenue(null) can re-query the same range.
     */
    private var tabType: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailScreenBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        initRecyclerView()
        initData()
    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        selectTab(binding.cardSummary.checkA)
        loadRevenue(1)
        lifecycleScope.launch {
            // Only the revenue part of the UI state is watched, and distinctUntilChanged skips an
            // equal value, so the same result is not rendered twice; non-SUCCESS states change
            // nothing.
            viewModel.uiStateFlow.map { it.reven }.distinctUntilChanged().collect {
                when (it) {
                    is MemberCardFlowViewModel.RevenueResult.SUCCESS -> renderRevenue(it)
                    else -> {}
                }
            }
        }
    }

    private fun initTabViews() {
        binding.cardSummary.checkA.text = "今天"
        binding.cardSummary.checkB.text = "昨天"
        binding.cardSummary.checkC.text = "本月"
        binding.cardSummary.checkD.text = "自定义"
        tabBtnList = listOf(
            binding.cardSummary.checkA,
            binding.cardSummary.checkB,
            binding.cardSummary.checkC,
            binding.cardSummary.checkD
        )
        // Every tab sends its clicks to onClick, and the debouncing drops rapid repeat taps.
        ClickUtils.applySingleDebouncing(binding.cardSummary.checkA, this)
        ClickUtils.applySingleDebouncing(binding.cardSummary.checkB, this)
        ClickUtils.applySingleDebouncing(binding.cardSummary.checkC, this)
        ClickUtils.applySingleDebouncing(binding.cardSummary.checkD, this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.cardSummary.checkA -> {
                selectTab(binding.cardSummary.checkA)
                loadRevenue(1)
            }

            binding.cardSummary.checkB -> {
                selectTab(binding.cardSummary.checkB)
                loadRevenue(2)
            }

            binding.cardSummary.checkC -> {
                selectTab(binding.cardSummary.checkC)
                loadRevenue(3)
            }

            binding.cardSummary.checkD -> {
                // The custom tab is checked and loaded only inside the dialog callback, so until
                // dates are picked the previously checked tab stays selected.
                if (dateDialog == null) {
                    dateDialog = QuickDateDialog(this)
                }
                dateDialog?.showWithCallback { startDt, endDt ->
                    startDate = startDt
                    endDate = endDt
                    selectTab(binding.cardSummary.checkD)
                    loadRevenue(4)
                }
            }
        }
    }

    private fun selectTab(view: View?) {
        if (view is CheckedTextView) {
            view.isChecked = true
            // Checks the given tab and unchecks every other tab; a view that is not a
            // CheckedTextView changes nothing.
            tabBtnList.filterNot {
                it == view
            }.forEach {
                it.isChecked = false
            }
        }
    }

    fun initRecyclerView() {
        initActionBar("营业收入")
        rAdapter = RevenueAdapter().apply {
            setOnItemClickListener { _, _, position ->
                getItem(position).also {
                    val intent = Intent(
                        this@BusinessStatisticsActivity,
                        OneDayBusinessStatisticsActivity::class.java
                    ).also { dayIntent ->
                        dayIntent.putExtra("EXTRA_DATE", it.date)
                    }
                    // Posted as sticky and before startActivity, so the one-day screen can still
                    // receive the records after it is created.
                    EventBus.getDefault().postSticky(RevenueHolder(it.revenueList, null))
                    startActivityByRightTransferAnim(intent)
                }
            }
        }
        binding.list.apply {
            DividerDecoration.builder(this@BusinessStatisticsActivity).colorRes(R.color.line_color).size(1, TypedValue.COMPLEX_UNIT_DIP).build()
                .addTo(this)
            layoutManager = LinearLayoutManager(this@BusinessStatisticsActivity)
            adapter = rAdapter
        }
        initTabViews()
    }

    private fun loadRevenue(tab: Int?) {
        // A null tab keeps the previous tabType.
        tab?.also { tabType = it }
        var dateS: String? = null
        var dateE: String? = null
        // Tab 1, and any value other than 2, 3 or 4, leaves both dates null, so the query map is
        // sent without date keys.
        when (tabType) {
            2 -> {
                // 昨天
                val calendar = Calendar.getInstance().also {
                    it.add(Calendar.DAY_OF_MONTH, -1)
                    it.set(Calendar.HOUR_OF_DAY, 0)
                    it.set(Calendar.MINUTE, 0)
                    it.set(Calendar.SECOND, 0)
                    it.set(Calendar.MILLISECOND, 0)
                }
                dateS = TimeUtils.millis2String(calendar.timeInMillis, "yyyy/MM/dd")
                // Adding one day minus 1 ms to midnight gives 23:59:59.999 of that same day, so
                // both strings carry yesterday's date.
                dateE = TimeUtils.millis2String(calendar.timeInMillis + 24 * 60 * 60 * 1000 - 1, "yyyy/MM/dd")
            }

            3 -> {
                // 本月
                Calendar.getInstance().also {
                    // The end date is taken from the current time before the calendar is moved
                    // back to midnight on day 1, so this month runs from its first day to today.
                    dateE = TimeUtils.millis2String(it.timeInMillis, "yyyy/MM/dd")
                    it.set(Calendar.DAY_OF_MONTH, 1)
                    it.set(Calendar.HOUR_OF_DAY, 0)
                    it.set(Calendar.MINUTE, 0)
                    it.set(Calendar.SECOND, 0)
                    it.set(Calendar.MILLISECOND, 0)
                    dateS = TimeUtils.millis2String(it.timeInMillis, "yyyy/MM/dd")
                }
            }

            4 -> {
                dateE = endDate
                dateS = startDate
            }
        }
        val map = mutableMapOf<String, String>()
        // A null date is left out of the map rather than sent empty.
        dateS?.also { map["start_dt"] = it }
        dateE?.also { map["end_dt"] = it }
        viewModel.queryRevenueInfo(map)
    }

    private fun renderRevenue(data: MemberCardFlowViewModel.RevenueResult.SUCCESS) {
        val grouped = mutableMapOf<String, MutableList<RevenueInfo.Revenue>>()
        var realPrice = 0.0
        var storePrice = 0.0
        var bills = 0
        data.data.forEach {
            val date =
                TimeUtils.millis2String(it.create_ts * 1000L, "yyyy/MM/dd")
            grouped.getOrPut(date) { mutableListOf() }.add(it)
            // Records with disable == 1 stay in their day's group and list, but they are left out
            // of every total and of the bill count.
            if (it.disable != 1) {
                realPrice += it.price.toDouble()
                storePrice += it.store_price.toDouble()
                bills++
            }
        }
        // Cash is the total price minus the stored-value part. For example, price 100 with
        // store_price 30 gives cash 70, stored value 30 and total 100.
        binding.textA.text = "现金营收\n" + formatMoney(realPrice - storePrice)
        binding.textB.text = "储值营收\n" + formatMoney(storePrice)
        binding.textD.text = "合计金额\n" + formatMoney(realPrice)
        binding.textC.text = "合计开单\n" + bills
        rAdapter.setList(mutableListOf<BusinessStatisticsItem>().apply {
            grouped.forEach { set ->
                var price = 0.0
                // The day's count and price cover only non-disabled records, so a day where every
                // record is disabled still appears with 0 bills and 0.0, while keeping all its
                // records for the detail screen.
                val count = set.value.filter { it.disable != 1 }.onEach { price += it.price.toDouble() }.count()
                add(BusinessStatisticsItem(set.key, count, price, set.value))
            }
        })
    }
}
