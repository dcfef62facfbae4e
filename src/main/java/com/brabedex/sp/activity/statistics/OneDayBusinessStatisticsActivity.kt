/*
 * Shows a list of revenue records with cash, stored-value and total sums, for either one day or
 * one salesperson over a date range, chosen by the launch extras. onCreate reads the mode and
 * dates, then wires the list, the search box and a collector on the view model's UI state.
 * onResume, and any date range picked from the dialog, send a query with start_dt and end_dt. A
 * sticky RevenueHolder event can also feed records into the view model. Results marked as a
 * refresh go back through the current search text; other results are drawn by showRevenue.
 */
package com.brabedex.sp.activity.statistics

import android.util.TypedValue
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.RevenueInfo
import com.blankj.utilcode.util.TimeUtils
import com.fondesa.recyclerviewdivider.DividerDecoration
import app.dialog.QuickDateDialog
import app.model.holder.RevenueHolder
import app.repository.IncomeRepository
import app.ui.binding.OneDayBusinessStatisticsBinding
import app.util.afterTextChangedFlow
import app.util.formatMoney
import app.util.joinNonEmpty
import app.util.startOrderDetail
import app.util.setClickListener
import app.viewmodel.MemberCardFlowViewModel
import app.viewmodel.RepositoryViewModelFactoryD
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OneDayBusinessStatisticsActivity : BaseActivity(), View.OnClickListener {
    companion object {
        const val EXTRA_MODE = "EXTRA_MODE"
        const val MODE_ONE_DAY = 1
        const val MODE_EMPLOYEE = 2

        const val EXTRA_DATE = "EXTRA_DATE"
        const val EXTRA_SALE_MAN_ID = "EXTRA_SALE_MAN_ID"
    }

    /**
     * Binds one revenue record to a row. create_ts is in seconds, so it is multiplied by 1000
     * before formatting. A member_id of 0 gets a fixed label instead of member_name.
     */
    class RevenueAdapter : BaseQuickAdapter<RevenueInfo.Revenue, BaseViewHolder>(R.layout.item_turnover) {
        override fun convert(holder: BaseViewHolder, item: RevenueInfo.Revenue) {
            val date = TimeUtils.millis2String((item.create_ts * 1000L), "yyyy/MM/dd HH:mm")
            val userName = if (item.member_id == 0L) "散客" else item.member_name
            holder.setText(R.id.tv_title, joinNonEmpty(date, item.type_name))
            holder.setText(R.id.tv_user_name, userName)
            val content = StringBuilder()
            // Joins items as name*count with commas only between entries, so items A (count 2) and
            // B (count 1) give "A*2,B*1" with counts passed through formatMoney.
            item.project_list?.let { list ->
                list.forEachIndexed { index, info ->
                    content.append(info.name).append("*").append(formatMoney(info.count))
                    if (index + 1 < list.size) {
                        content.append(",")
                    }
                }
            }
            holder.setText(R.id.tv_content, content)
            holder.setText(R.id.tv_remark, item.remark)
            holder.setText(R.id.tv_price, formatMoney(item.price))
            //标识已退卡
            holder.setGone(R.id.tv_refund, item.disable != 1)
        }
    }

    private lateinit var binding: OneDayBusinessStatisticsBinding

    private lateinit var rAdapter: RevenueAdapter

    private var selectedDate: String? = null
    private var dateRangePicker: QuickDateDialog? = null

    private val viewModel: MemberCardFlowViewModel by viewModels {
        RepositoryViewModelFactoryD(IncomeRepository())
    }

    private var startDate: String = ""
    private var endDate: String = ""

    private var mode = MODE_ONE_DAY
    /**
     * Stays -1 unless the activity is opened in employee mode.
     */
    private var salesManId: Long = -1L

    override fun onClick(v: View?) {
        when (v) {
            binding.tvDate -> {
                if (dateRangePicker == null) {
                    dateRangePicker = QuickDateDialog(this)
                }
                // The dialog is built once and reused. A picked range is queried at once without
                // the refresh flag, so the collector shows it directly instead of re-running the
                // search.
                dateRangePicker?.showWithCallback { start, end ->
                    val params: MutableMap<String, String> = mutableMapOf()
                    params["start_dt"] = start
                    params["end_dt"] = end
                    viewModel.queryRevenueInfo(params)
                    setDateRange(start, end)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OneDayBusinessStatisticsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //收到的数据在这里接收

        mode = intent.getIntExtra(EXTRA_MODE, MODE_ONE_DAY)
        // The employee id must reach the view model before initData and loadData issue queries.
        when (mode) {
            MODE_ONE_DAY -> {
                //单日业务 带一个日期
                selectedDate = intent.getStringExtra(EXTRA_DATE)
                setDateRange(selectedDate)
            }
            MODE_EMPLOYEE -> {
                //员工业务
                salesManId = intent.getLongExtra(EXTRA_SALE_MAN_ID, -1L)
                viewModel.salesUserId = salesManId
            }
        }
        initView()
        initData()

        // Registration comes after initData so a sticky RevenueHolder delivered on registering
        // finds the collector already running.
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true)
    fun onData(holder: RevenueHolder) {
        viewModel.postRevenueList(holder.revenues)
        // Removing the sticky event keeps it from being delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(holder)
    }

    //销毁
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate, so startDate and endDate are already set from the extras or today's
        // date.
        loadData()
    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        lifecycleScope.launch {
            viewModel.uiStateFlow
                .map { it.reven }
                .distinctUntilChanged()
                .collect { result ->
                    when (result) {
                        is MemberCardFlowViewModel.RevenueResult.SUCCESS -> {
                            // A refresh result is filtered through the current search text.
                            // Passing a non-null text skips the empty-input toast, so an empty box
                            // still searches.
                            if (result.refresh) {
                                val text = binding.etSearch.text.trim().toString()
                                search(text)
                            } else {
                                showRevenue(result.data)
                            }
                        }
                        else -> {
                        }
                    }
                }

        }

        when (mode) {
            //查询单天
            MODE_ONE_DAY -> {
                //设置为当天
                if (selectedDate.isNullOrEmpty()) {
                    // Falls back to today when no usable date came with the intent.
                    setDateRange(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd"))
                }
            }
            //查询员工
            MODE_EMPLOYEE -> {
                // The date extra holds start and end separated by a comma, such as "A,B".
                intent.getStringExtra(EXTRA_DATE)?.let { date ->
                    val dates = date.split(",")
                    setDateRange(dates[0], dates[1])
                }
            }
        }

    }

    private fun initView() {
        initActionBar("营业收入")
        setClickListener(binding.tvDate)

        rAdapter = RevenueAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val revenue = getItem(position)
                // order_type and order_id are converted to Int and Long before opening the order
                // screen.
                startOrderDetail(revenue.order_type.toInt(), revenue.order_id.toLong())
            }
        }

        val rv = binding.recyclerView
        val lManager = LinearLayoutManager(this)
        val divider = DividerDecoration.builder(this).colorRes(R.color.black_e6).size(1, TypedValue.COMPLEX_UNIT_DIP).build()
        divider.addTo(rv)
        rv.layoutManager = lManager
        rv.adapter = rAdapter

        // Searching returns false so the IME action is not consumed
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                false
            } else {
                true
            }
        }

        lifecycleScope.launch {
            // Conflate and a 400 ms debounce mean only the text left after typing pauses is
            // searched. The text is passed in directly, so clearing the box searches with an empty
            // key.
            binding.etSearch.afterTextChangedFlow().conflate()
                .debounce(400)
                .collect {
                    search(it)
                }
        }

    }

    private fun loadData() {
        val params: MutableMap<String, String> = mutableMapOf()
        params["start_dt"] = startDate
        params["end_dt"] = endDate

        // The true flag marks the result as a refresh, which the collector answers by re-running
        // the search.
        viewModel.queryRevenueInfo(params, true)
    }

    private fun search(key: CharSequence? = null) {
        // With no key, the box text is used. If it is empty, a toast is shown and the whole
        // function returns, because apply is inline.
        val text = key ?: binding.etSearch.text.toString().trim().apply {
            if (isEmpty()) {
                ToastUtils.showShort("请输入搜索内容")
                return
            }
        }
        viewModel.searchRevenue(text.trim())
    }

    private fun showRevenue(items: List<RevenueInfo.Revenue>?) {
        val list = items ?: mutableListOf()
        var total = 0.0
        var store = 0.0
        list.forEach {
            // Records with disable equal to 1 are still listed but left out of every total.
            if (it.disable == null || it.disable != 1) {
                total += it.price.toDouble()
                store += it.store_price.toDouble()
            }
        }
        rAdapter.setList(list)

        // Cash is total minus stored value. For example, records priced 100 (store 40) and 30
        // (store 0) give total 130, store 40 and cash 90.
        binding.tvCash.text = "现金营收\n${formatMoney(total - store)}"
        binding.tvStore.text = "储值营收\n${formatMoney(store)}"
        binding.tvTotal.text = "收入合计\n${formatMoney(total)}"
    }

    private fun setDateRange(start: String?, end: String? = null) {
        // An empty or missing start leaves the previous range and label untouched.
        if (start.isNullOrEmpty()) return
        val startText = start
        // A single date becomes a one-day range, shown as the same date on both lines.
        val endText = end ?: start

        startDate = startText
        endDate = endText
        binding.tvDate.text = "${startText}\n${endText}"
    }

}
