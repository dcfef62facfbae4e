/*
 * Shows a list of debt orders that can be filtered by date tab or by search text, and opens an
 * order's detail screen when a row is tapped. onCreate builds the views and then subscribes to the
 * view model's order list, and onResume then runs loadOrders, so the first query happens there.
 * Tab clicks store a state number from 1 to 4 in the state field, and loadOrders turns it into a
 * start and end date for the query. A tap on a row sends the order id to DebtOrderDetailActivity.
 */
package com.brabedex.sp.activity.order

import android.util.TypedValue
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckedTextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.util.DateUtils
import app.adapter.OrderListAdapter
import app.http.OrderRepository
import app.ui.binding.ActivityDebtOrderListBinding
import app.dialog.CustomDateRangeDialog
import app.util.afterTextChangedFlow
import app.util.setClickListener
import app.viewmodel.OrderListViewModel
import app.viewmodel.SecondPageRepoViewModelFactory
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.OrderListInfo
import com.fondesa.recyclerviewdivider.DividerDecoration
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DebtOrderListActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding : ActivityDebtOrderListBinding
    /**
     * The factory hands the view model a new OrderRepository, which it uses for both
     * queryOrderList and searchOrder.
     */
    private val viewModel by viewModels<OrderListViewModel> {
        SecondPageRepoViewModelFactory(
            OrderRepository()
        )
    }
    /**
     * This is filled by initTabs, so selectTab must not run before initView.
     */
    lateinit var tabBtnList: List<CheckedTextView>

    companion object {
    }

    /**
     * Built on the first tap of tab4 and reused for later taps.
     */
    var dateDialog: CustomDateRangeDialog? = null
    private lateinit var mAdapter: OrderListAdapter

    override fun onClick(v: View?) {
        when (v) {
            binding.topCard.tab1 -> {
                selectTab(v)
                loadOrders(1)
            }
            binding.topCard.tab2 -> {
                selectTab(v)
                loadOrders(2)
            }
            binding.topCard.tab3 -> {
                selectTab(v)
                loadOrders(3)
            }
            binding.topCard.tab4 -> {
                // The tab, dates and list change only when the dialog calls back with a range.
                // Closing the dialog without a pick keeps the previous tab selected.
                val dialog = dateDialog ?: CustomDateRangeDialog(this, true).also { dateDialog = it }
                dialog.showChecked { startDt, endDt ->
                    endDate = endDt
                    startDate = startDt
                    selectTab(v)
                    loadOrders(4)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebtOrderListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // With no argument this reloads whichever tab state is stored, so the list refreshes on
        // first show and again after returning from the detail screen.
        loadOrders()
    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        lifecycleScope.launch {
            // Only a changed orderList value reaches the adapter. Any result other than SUCCESS is
            // ignored, so the previous rows stay on screen.
            viewModel.uiStateFlow
                .map { it.orderList }
                .distinctUntilChanged()
                .collect {
                    when (it) {
                        is OrderListViewModel.OrderListResult.SUCCESS -> {
                            mAdapter.setList(it.data)
                        }
                        else -> {

                        }
                    }
                }
        }
        // This only checks tab1 on screen. The matching load (state 1, no dates) runs in onResume.
        selectTab(binding.topCard.tab1)
    }

    private fun initTabs() {
        binding.topCard.tab1.text = "全部"
        binding.topCard.tab2.text = "本月"
        binding.topCard.tab3.text = "上月"
        binding.topCard.tab4.text = "自定义"
        tabBtnList = arrayOf<CheckedTextView>(
            binding.topCard.tab1,
            binding.topCard.tab2,
            binding.topCard.tab3,
            binding.topCard.tab4
        ).asList()
        setClickListener(binding.topCard.tab1)
        setClickListener(binding.topCard.tab2)
        setClickListener(binding.topCard.tab3)
        setClickListener(binding.topCard.tab4)
    }

    private var startDate: String = ""
    private var endDate: String = ""
    private fun initView() {
        initActionBar("挂账单")
        initTabs()
        // The keyboard search action calls search() with no key, so it reads and checks the
        // field's text itself.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                false
            } else {
                true
            }
        }
        lifecycleScope.launch {
            // Search text runs only after typing stops for 400 ms. CONFLATED keeps just the newest
            // text while a search is still being collected.
            binding.etSearch.afterTextChangedFlow()
                .buffer(Channel.CONFLATED)
                .debounce(400)
                .collect {
                    search(it)
                }
        }

        mAdapter = OrderListAdapter(false)
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position) as OrderListInfo.OrderInfo
            startActivityByRightTransferAnim(Intent(this, DebtOrderDetailActivity::class.java).apply {
                putExtra("EXTRA_ORDER_ID", item.order_id.toLong())
            })
        }

        val decor = DividerDecoration.builder(this@DebtOrderListActivity)
            .colorRes(R.color.divider_background)
            .size(1, TypedValue.COMPLEX_UNIT_DIP)
            .build()
        decor.addTo(binding.recyclerView)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
    }

    //搜索
    private fun search(key: CharSequence? = null) {
        val searchKey: CharSequence
        // Without a key, blank input shows a toast and nothing is searched. Text from the
        // debounced flow is passed on even when empty.
        if (key == null) {
            searchKey = binding.etSearch.text.toString().trim()
            if (searchKey.isEmpty()) {
                ToastUtils.showShort("请输入搜索内容")
                return
            }
        } else searchKey = key
        viewModel.searchOrder(searchKey.trim())
    }

    /**
     * The current date-filter tab, from 1 to 4. It starts as 1, so the first load sends no dates.
     */
    private var state = 1

    //切换tab
    private fun selectTab(tab: View?) {
        if (tab is CheckedTextView) {
            tab.isChecked = true
            tabBtnList.filter {
                it != tab
            }.forEach {
                it.isChecked = false
            }
        }
    }

    /**
     * The parameter hides the state field, so the field is written only when an argument is given
     * and is read through this@DebtOrderListActivity.
     */
    private fun loadOrders(state: Int? = null) {
        if (state != null) {
            this.state = state
        }
        var startDt: String? = null
        var endDt: String? = null
        when (this@DebtOrderListActivity.state) {
            // The range runs from the first day of the current month at midnight to the current
            // time, both as yyyy/MM/dd.
            2 -> {
                val nowCalendar = Calendar.getInstance()
                val endLong = nowCalendar.timeInMillis
                nowCalendar[DAY_OF_MONTH] = 1
                nowCalendar[HOUR_OF_DAY] = 0
                nowCalendar[MINUTE] = 0
                nowCalendar[SECOND] = 0
                nowCalendar[MILLISECOND] = 0
                val startLong = nowCalendar.timeInMillis
                endDt = DateUtils.format(endLong, "yyyy/MM/dd")
                startDt = DateUtils.format(startLong, "yyyy/MM/dd")
            }
            3 -> {
                val nowCalendar = Calendar.getInstance()
                // Calendar is lenient by default, so in January the month becomes -1 and rolls
                // over to December of the previous year.
                nowCalendar[MONTH] = nowCalendar[MONTH] - 1
                nowCalendar[DAY_OF_MONTH] = 1
                nowCalendar[HOUR_OF_DAY] = 0
                nowCalendar[MINUTE] = 0
                nowCalendar[SECOND] = 0
                nowCalendar[MILLISECOND] = 0
                val startLong = nowCalendar.timeInMillis
                nowCalendar.add(MONTH, 1)
                //开始时间设置为上月一号，结束时间设置为上月最后一天
                endDt = DateUtils.format(nowCalendar.timeInMillis - 1, "yyyy/MM/dd")
                startDt = DateUtils.format(startLong, "yyyy/MM/dd")
            }
            4 -> {
                // These are the strings the dialog last passed back for tab4.
                startDt = startDate
                endDt = endDate
            }
        }
        val args = mutableMapOf<String, String>().apply {
            // Every query sends state "101". With tab 1 both dates stay null, so start_dt and
            // end_dt are left out and no date filter is applied.
            this["state"] = "101"
        }
        if(startDt != null)
            args += "start_dt" to startDt
        if(endDt != null)
            args += "end_dt" to endDt
        viewModel.queryOrderList(args)
    }
}
