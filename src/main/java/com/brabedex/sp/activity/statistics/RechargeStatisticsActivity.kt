/*
 * Shows recharge income for a chosen period. A tab picks today, yesterday, this month or a custom
 * range. loadData turns that choice into start_dt/end_dt options for the view model's income
 * query, and each collected SUCCESS result is rendered into four summary texts and a per-day list.
 * onCreate must run initRecycler, which also calls initTabs, before initData, because selectTab
 * reads tabBtnList and rendering writes into iAdapter. tabType, startDate and endDate are shared
 * between the click handler and loadData.
 */
package com.brabedex.sp.activity.statistics

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.BusinessStatisticsItem
import com.brabedex.sp.model.RevenueInfo
import com.blankj.utilcode.util.ClickUtils
import app.core.util.DateUtils
import app.dialog.CustomDateRangeDialog
import app.model.holder.RevenueHolder
import app.repository.IncomeRepository
import app.ui.binding.ActivityRechargeStatisticsBinding
import app.util.formatMoney
import app.viewmodel.MemberCardFlowViewModel
import app.viewmodel.RepositoryViewModelFactoryD
import com.fondesa.recyclerviewdivider.DividerDecoration
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class RechargeStatisticsActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityRechargeStatisticsBinding
    private lateinit var iAdapter: BaseQuickAdapter<BusinessStatisticsItem, BaseViewHolder>
    /**
     * The view model is built through the factory with a new IncomeRepository.
     */
    private val viewModel: MemberCardFlowViewModel by viewModels<MemberCardFlowViewModel> {
        RepositoryViewModelFactoryD(IncomeRepository())
    }
    private lateinit var tabBtnList: List<CheckedTextView>

    //自定义时间选择
    private var dateDialog: CustomDateRangeDialog? = null
    /**
     * startDate and endDate hold the strings returned by the custom range dialog; loadData reads
     * them only when tabType is 4.
     */
    private var startDate = ""
    private var endDate = ""

    //当前选中日期
    private var tabType = 1

    override fun onClick(v: View?) {
        when (v) {
            binding.topCard.tab1 -> {
                selectTab(v)
                loadData(1)
            }

            binding.topCard.tab2 -> {
                selectTab(v)
                loadData(2)
            }

            binding.topCard.tab3 -> {
                selectTab(v)
                loadData(3)
            }

            // The dialog is created on first use and then reused. Tab 4 is checked and queried
            // only inside the callback, so until a range comes back the previous tab and list stay
            // as they are.
            binding.topCard.tab4 -> {

                (dateDialog
                    ?: CustomDateRangeDialog(this).also {
                        dateDialog = it
                    }).apply {
                    // Both fields are assigned before loadData(4), because loadData reads them
                    // rather than taking the range as arguments.
                    showChecked { startDt, endDt ->
                        endDate = endDt
                        startDate = startDt
                        selectTab(v)
                        loadData(4)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRechargeStatisticsBinding.inflate(layoutInflater)
        setContentView(binding.root)


        initRecycler()
        initData()
    }

    // 统一处理状态
    private fun selectTab(selectedTab: View?) {
        // Views that are not CheckedTextView are ignored. Otherwise the tapped tab is checked and
        // every other entry in tabBtnList is unchecked, so one tab stays checked.
        if (selectedTab is CheckedTextView) {
            // 找出所有要操作的 tab
            selectedTab.isChecked = true
            tabBtnList.filter {
                it != selectedTab
            }.forEach {
                it.isChecked = false
            }
        }
    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        // Today is the default selection, queried once at startup.
        selectTab(binding.topCard.tab1)
        loadData(1)
        lifecycleScope.launch {
            // distinctUntilChanged skips an income value equal to the last one, so it is not
            // rendered twice. Non-SUCCESS values are ignored and leave the current list shown.
            viewModel.uiStateFlow.map { it.income }.distinctUntilChanged().collect {
                if (it is MemberCardFlowViewModel.IncomeResult.SUCCESS) {
                    renderRevenue(it)
                }
            }
        }


    }

    /**
     * This must run before any selectTab call, since it is what assigns the lateinit tabBtnList.
     */
    private fun initTabs() {
        binding.topCard.tab1.text = "今天"
        binding.topCard.tab2.text = "昨天"
        binding.topCard.tab3.text = "本月"
        binding.topCard.tab4.text = "自定义"

        // 加入列表
        tabBtnList = listOf(
            binding.topCard.tab1,
            binding.topCard.tab2,
            binding.topCard.tab3,
            binding.topCard.tab4
        )

        // 点击监听
        ClickUtils.applySingleDebouncing(binding.topCard.tab1, this)
        ClickUtils.applySingleDebouncing(binding.topCard.tab2, this)
        ClickUtils.applySingleDebouncing(binding.topCard.tab3, this)
        ClickUtils.applySingleDebouncing(binding.topCard.tab4, this)
    }

    private fun initRecycler() {
        initActionBar("充值收入")
        //适配器
        iAdapter = IncomeAdapter().apply {
            // Tapping a row posts a RevenueHolder with a null first argument and that day's full
            // record list on EventBus. It then opens the one-day screen with the day string as
            // EXTRA_DATE.
            setOnItemClickListener { _, _, position ->
                val model = getItem(position)
                val intent =
                    Intent(this@RechargeStatisticsActivity, OneDayRechargeStatisticsActivity::class.java).apply {
                        putExtra(
                            "EXTRA_DATE",
                            model.date
                        )
                    }
                EventBus.getDefault().post(RevenueHolder(null, model.incomeList))
                startActivityByRightTransferAnim(intent)
            }
        }
        //分割线与列表
        binding.recyclerView.let { rv ->
            val divider = DividerDecoration.builder(this)
                .colorRes(2131034182)
                .size(1, 1)
                .build()
            divider.addTo(binding.recyclerView)

            rv.layoutManager = LinearLayoutManager(this)
            rv.adapter = iAdapter
        }

        //初始化tab
        initTabs()
    }

    /**
     * A null type keeps the previous tabType, so loadData(null) would reload the current tab.
     */
    private fun loadData(type: Int?) {
        type?.let {
            tabType = it
        }
        var start: String? = null
        var end: String? = null
        // Tab 1, or any value not listed here, leaves start and end null, so the query is sent
        // with an empty options map.
        when (tabType) {
            2 -> {
                //昨天
                val yesterDate = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_MONTH, -1)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val dateMillis = yesterDate.timeInMillis

                // Midnight plus 86,399,999 ms is yesterday's last millisecond. Both values are
                // formatted to the day only, so start and end get the same day string.
                val endMillis = dateMillis + 24 * 60 * 60 * 1000 - 1

                end = DateUtils.format(endMillis, "yyyy/MM/dd")
                start = DateUtils.format(dateMillis, "yyyy/MM/dd")
            }

            3 -> {
                //本月
                val nowDate = Calendar.getInstance().let { it.timeInMillis }
                // This month runs from the 1st at midnight up to the current moment.
                val monthsDate = Calendar.getInstance().apply {
                    set(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.let { it.timeInMillis }

                end = DateUtils.format(nowDate, "yyyy/MM/dd")
                start = DateUtils.format(monthsDate, "yyyy/MM/dd")
            }

            4 -> {
                //自定义
                start = startDate
                end = endDate
            }
        }

        // Null bounds are left out of the map rather than sent as empty values.
        val options = mutableMapOf<String, String>()
        start?.let { options["start_dt"] = it }
        end?.let { options["end_dt"] = it }
        viewModel.queryIncomeInfo(options)
    }


    /**
     * Records are grouped by day and summed. Records whose disable is 1 still appear in the day
     * groups but are left out of every sum and count.
     */
    private fun renderRevenue(result: MemberCardFlowViewModel.IncomeResult.SUCCESS) {
        val revenueList = mutableMapOf<String, ArrayList<RevenueInfo.Income>>()

        // 累积充值笔数，order_type 为 4 的不计入
        var totalCards = 0
        // order_type 为 3 或 4 的金额（储值收入）
        var totalMoneys = 0.0
        // disable 不为 1 的记录合计金额
        var totalMoneySata = 0.0
        result.data.forEach {
            // create_ts 为秒，转换为毫秒后按天分组
            val createTs = DateUtils.format(it.create_ts * 1000L, "yyyy/MM/dd")
            // mutableMapOf keeps insertion order, so days appear in the list in the order they are
            // first met in result.data.
            revenueList.getOrPut(createTs) { arrayListOf() }
                .add(it)
            if (it.disable == null || it.disable != 1) {
                totalMoneySata += it.price.toDouble()
                if (it.order_type == 3 || it.order_type == 4) {
                    totalMoneys += it.price.toDouble()
                }
                // An order_type 4 record is incremented and then decremented, so it adds money but
                // no count. For example, enabled records of types 1, 3 and 4 give totalCards 2 and
                // totalMoneys equal to the type 3 price plus the type 4 price.
                totalCards++ // 累积总次数
                if (it.order_type == 4) {
                    totalCards--
                }
            }

        }
        // The times-card figure is the enabled total minus the type 3 and 4 amount, that is,
        // enabled records of any other order_type.
        binding.tvTimesCardIncome.text =
            "次卡收入" + "\n" + "${formatMoney(totalMoneySata - totalMoneys)}"
        binding.tvStoredIncome.text = "储值收入" + "\n" + "${formatMoney(totalMoneys)}"
        binding.tvTotalAmount.text = "合计金额" + "\n" + "${formatMoney(totalMoneySata)}"
        binding.tvTotalCount.text = "累积充值" + "\n" + totalCards.toString()
        // 按天汇总笔数和金额
        val newRevenueList = mutableListOf<BusinessStatisticsItem>().also { list ->
            for ((key, values) in revenueList) {
                // i is the day's enabled amount and b its enabled count. Unlike totalCards, b
                // counts order_type 4 records.
                var i = 0.0
                var b = 0
                for (income in values) {
                    if (income.disable == null || income.disable != 1) {
                        b++
                        i += income.price.toDouble()
                    }
                }
                list.add(
                    BusinessStatisticsItem(
                        key,
                        b,
                        i
                    ).apply {
                        // incomeList keeps all of the day's records, disabled ones included, and
                        // the row click posts this list.
                        this.incomeList = values
                    }
                )
            }
        }

        // setList replaces the whole list, so a new query never appends to the previous period's
        // rows.
        iAdapter.setList(newRevenueList)
    }

    private class IncomeAdapter(
    ) :
        BaseQuickAdapter<BusinessStatisticsItem, BaseViewHolder>(R.layout.item_consumer_statistics) {
        override fun convert(holder: BaseViewHolder, item: BusinessStatisticsItem) {

            holder.setText(R.id.tvDate, item.date)
            // The count is shown followed by the suffix 笔.
            holder.setText(R.id.tvCount, "${item.count.toString()}笔")
            holder.setText(R.id.tvPrice, formatMoney(item.price))

        }

    }
}
