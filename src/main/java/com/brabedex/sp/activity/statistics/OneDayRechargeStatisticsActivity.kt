/*
 * Shows recharge income for one day or for one salesperson's date range: totals by income kind
 * plus a list of income entries, each opening its order detail when tapped. The intent's mode
 * picks whether EXTRA_DATE holds a single day or a comma-joined range, and sales mode also hands
 * the salesperson id to the view model. Data reaches the screen two ways: a sticky RevenueHolder
 * event posted into the view model, and queries on resume or date pick. The view model's income
 * state then feeds showRevenue. Typing, the search key and refresh results all funnel into search,
 * which asks the view model to filter.
 */
package com.brabedex.sp.activity.statistics

import android.util.TypedValue
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.databinding.ActivityOneDayRechargeStatisticsBinding
import app.dialog.QuickDateDialog
import app.model.holder.RevenueHolder
import com.brabedex.sp.model.RevenueInfo
import app.repository.IncomeRepository
import app.util.afterTextChangedFlow
import app.util.formatMoney
import app.util.joinNonEmpty
import app.util.setClickListener
import app.util.startOrderDetail
import app.viewmodel.MemberCardFlowViewModel
import app.viewmodel.RepositoryViewModelFactoryD
import com.blankj.utilcode.util.TimeUtils
import com.fondesa.recyclerviewdivider.DividerDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * 单日充值统计页面
 */
class OneDayRechargeStatisticsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before anything touches the views.
     */
    private lateinit var binding: ActivityOneDayRechargeStatisticsBinding
    /**
     * Read from the intent only in daily mode; it stays null in sales mode.
     */
    private var date: String? = null
    /**
     * Empty until applyDateRange succeeds, so a refresh before that sends empty start_dt and
     * end_dt.
     */
    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * Defaults to MODE_DAILY's value (1) until onCreate reads the intent.
     */
    private var mode: Int = 1
    /**
     * Stays -1 unless sales mode supplies an id.
     */
    private var salesManId: Long = -1L

    private lateinit var adapter: BaseQuickAdapter<RevenueInfo.Income, BaseViewHolder>

    private var datePicker: QuickDateDialog? = null

    private val viewModel by viewModels<MemberCardFlowViewModel> {
        RepositoryViewModelFactoryD(IncomeRepository())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOneDayRechargeStatisticsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing EXTRA_MODE falls back to daily mode.
        mode = intent.getIntExtra(EXTRA_MODE, MODE_DAILY)
        when (mode) {
            MODE_DAILY -> {
                date = intent.getStringExtra(EXTRA_DATE)
                // A null or empty date is ignored here and replaced with today in initData.
                applyDateRange(date)
            }
            MODE_SALES -> {
                salesManId = intent.getLongExtra(EXTRA_SALE_MAN_ID, -1L)
                viewModel.salesUserId = salesManId
            }
        }
        // initView must run first: it creates the adapter that showRevenue fills once initData
        // starts collecting.
        initView()
        initData()
        // Registering delivers any pending sticky RevenueHolder right away, so the view model must
        // already exist.
        EventBus.getDefault().register(this)

        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A null argument makes search read the field and toast when it is blank.
                search()
            }
            // Returns true for the search action, consuming it, and false for every other action.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // 监听文本变化
        lifecycleScope.launch {
            // Each text change is debounced by 400 ms and passed as a non-null string, so clearing
            // the field searches with an empty query and shows no toast.
            binding.etSearch.afterTextChangedFlow()
                    .conflate()
                    .debounce(400)
                    .collect { search(it) }
        }
    }

    @Subscribe(sticky = true)
    fun onData(holder: RevenueHolder) {
        // Hands the carried incomes to the view model, whose state flow then drives the list.
        viewModel.postIncomeList(holder.incomes)
        // Removing the sticky event stops it from being delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(holder)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, after onCreate has set the date range.
        refreshData()
    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        lifecycleScope.launch {
            // distinctUntilChanged skips repeats, so an unchanged income result does not redraw.
            viewModel.uiStateFlow
                    .map { it.income }
                    .distinctUntilChanged()
                    .collect { result ->
                        if (result is MemberCardFlowViewModel.IncomeResult.SUCCESS) {
                            // A refresh result re-applies the current search text, keeping the
                            // filter across reloads.
                            if (result.refresh) {
                                search(binding.etSearch.text.trim().toString())
                            } else {
                                showRevenue(result.data)
                            }
                        }
                    }
        }
        when (mode) {
            MODE_DAILY -> {
                // Falls back to today, formatted yyyy/MM/dd, when the intent gave no usable date.
                if (date == null || date!!.isEmpty()) {
                    applyDateRange(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd"))
                }
            }
            MODE_SALES -> {
                val dateRange = intent.getStringExtra(EXTRA_DATE)
                if (dateRange != null) {
                    // Sales mode expects a comma-joined start and end date; the first part is the
                    // start, the second the end.
                    val split = dateRange.split(",")
                    applyDateRange(split[0], split[1])
                }
            }
        }
    }

    private fun initView() {
        initActionBar("充值收入")
        setClickListener(binding.tvDate)
        adapter = object : BaseQuickAdapter<RevenueInfo.Income, BaseViewHolder>(R.layout.item_income) {
            override fun convert(holder: BaseViewHolder, item: RevenueInfo.Income) {
                // create_ts is in seconds, so it is scaled to milliseconds before formatting.
                val time = TimeUtils.millis2String(item.create_ts * 1000L, "yyyy/MM/dd HH:mm")
                var memberName = item.member_name
                // A member_id of exactly 0 shows the fixed 散客 label in place of member_name.
                if (item.member_id != null && item.member_id == 0.toLong()) {
                    memberName = "散客"
                }
                holder.setText(R.id.tvTvPayType, joinNonEmpty(time, item.type_name))
                holder.setText(
                        R.id.tvTvMember, memberName)
                val builder = StringBuilder()
                if (item.project_list != null) {
                    // Builds name*count pairs joined by commas with no trailing comma, for example
                    // A*2,B*1, each count passed through formatMoney.
                    for (i in item.project_list.indices) {
                        val project = item.project_list[i]
                        builder.append(project.name)
                                .append("*").append(formatMoney(project.count))
                        if (i + 1 < item.project_list.size) {
                            builder.append(",")
                        }
                    }
                }
                holder.setText(R.id.tvCardName, item.card_name)
                holder.setText(R.id.tvContent, builder)
                holder.setText(R.id.tvPrice, formatMoney(item.price))
                // The cancel marker shows only when disable equals 1.
                holder.setGone(R.id.tvCancel, item.disable == null || item.disable != 1)
                // Prices for order_type 4 are red and all others blue.
                holder.getView<TextView>(R.id.tvPrice).setTextColor(
                        if (item.order_type == 4)
                            ContextCompat.getColor(this@OneDayRechargeStatisticsActivity, R.color.red)
                        else
                            ContextCompat.getColor(this@OneDayRechargeStatisticsActivity, R.color.blue))
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val income = adapter.getItem(position)
            // Opens the detail screen from the entry's order type and id.
            startOrderDetail(income.order_type, income.order_id)
        }
        val recyclerView = binding.recyclerView
        DividerDecoration.builder(this)
                .colorRes(R.color.divider)
                .size(1, TypedValue.COMPLEX_UNIT_DIP)
                .build()
                .addTo(recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    fun refreshData() {
        val params = mutableMapOf(
                "start_dt" to startDate,
                "end_dt" to endDate
        )
        // Passes true, unlike the date-picker query, which uses the call's default second
        // argument.
        viewModel.queryIncomeInfo(params, true)
    }

    /**
     * 搜索
     */
    fun search(search: CharSequence? = null) {
        // A null argument means the search key was pressed, so the field is read and must be
        // non-blank; a given argument is used even when empty.
        val str: CharSequence
        if (search == null) {
            str = binding.etSearch.text.toString().trim()
            if (str.isEmpty()) {
                ToastUtils.showShort("请输入搜索内容")
                return
            }
        } else {
            str = search
        }
        viewModel.searchIncome(str.trim())
    }

    /**
     * 显示充值收入
     */
    private fun showRevenue(incomes: List<RevenueInfo.Income>?) {
        // A null list is shown as empty, which zeroes all three totals.
        var list = incomes ?: arrayListOf()

        var income = 0.0
        var cashIncome = 0.0
        // Entries with disable equal to 1 stay in the list but are left out of every total.
        for (item in list) {
            if (item.disable == null || item.disable != 1) {
                income += item.price.toDouble()
                // order_type 3 or 4 counts as stored-value income; card income is the remainder.
                // For prices 100 (type 1), 50 (type 3) and 30 (type 4, disabled): total 150,
                // stored 50, card 100.
                if (item.order_type == 3 || item.order_type == 4) {
                    cashIncome += item.price.toDouble()
                }
            }
        }
        binding.tvCardIncome.text = "次卡收入\n" + formatMoney(income - cashIncome)
        binding.tvStoredIncome.text = "储值收入\n" + formatMoney(cashIncome)
        binding.tvTotal.text = "合计\n" + formatMoney(income)
        adapter.setList(list)
    }

    /**
     * 设置日期范围，用于展示或查询
     *
     * @param startDate 展示的开始日期
     * @param endDate   展示的结束日期
     */
    private fun applyDateRange(startDate: String?, endDate: String? = null) {
        // A null or empty start leaves the current range and label unchanged.
        if (startDate.isNullOrEmpty()) return

        // With no end date the range is a single day, so the label shows the same date on both
        // lines.
        val finalEndDate = endDate ?: startDate
        this.startDate = startDate
        this.endDate = finalEndDate
        binding.tvDate.text = "$startDate\n$finalEndDate"
    }

    /**
     * 点击事件
     */
    override fun onClick(view: View) {
        when (view) {
            binding.tvDate -> {
                // The dialog is created once and reused on later taps.
                if (datePicker == null) {
                    datePicker = QuickDateDialog(this)
                }
                datePicker?.showWithCallback { startDate, endDate ->
                    val params = mutableMapOf(
                            "start_dt" to startDate,
                            "end_dt" to endDate
                    )
                    // Queries the picked range directly, then stores it so later resumes refresh
                    // the same range.
                    viewModel.queryIncomeInfo(params)
                    applyDateRange(startDate, endDate)
                }
            }
        }
    }

    companion object {
        const val EXTRA_DATE = "EXTRA_DATE"
        const val EXTRA_MODE = "EXTRA_MODE"
        /**
         * Read only in sales mode; a missing value leaves the id at -1.
         */
        private const val EXTRA_SALE_MAN_ID = "EXTRA_SALE_MAN_ID"

        const val MODE_DAILY = 1
        const val MODE_SALES = 2
    }
}
