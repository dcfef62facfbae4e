/*
 * Shows a list of orders queried with a fixed state of 102, filtered by one of four date tabs or
 * by search text, and opens a detail screen for a tapped row. onCreate builds the views and
 * adapter before subscribing to the view model, and onResume reissues the query for the current
 * tab, so the list reloads each time the screen returns to the front. Tab clicks store the tab
 * number in tabType, and applyTabFilter turns it into start_dt/end_dt parameters, while search
 * text goes to searchOrder instead. Only successful list results from the view model's UI state
 * reach the adapter.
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
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.fondesa.recyclerviewdivider.DividerDecoration
import app.adapter.OrderListAdapter
import app.core.util.DateUtils
import app.dialog.CustomDateRangeDialog
import app.http.OrderRepository
import app.ui.binding.ActivityDebtOrderListBinding
import app.util.afterTextChangedFlow
import app.util.setClickListener
import app.viewmodel.OrderListViewModel
import app.viewmodel.SecondPageRepoViewModelFactory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Calendar

class IncomeOrderListActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityDebtOrderListBinding
    private lateinit var tabBtnList: List<CheckedTextView>
    private var dateRangeDialog: CustomDateRangeDialog? = null
    private lateinit var mAdapter: OrderListAdapter
    /**
     * Custom range from the date dialog, read only when tabType is 4.
     */
    private var startDate = ""
    private var endDate = ""
    /**
     * Read by applyTabFilter when it is called without an argument, so onResume repeats whichever
     * filter was last chosen.
     */
    private var tabType = 1 //1=全部 2=本月 3=上月 4=自定义

    private val viewModel by viewModels<OrderListViewModel>{ SecondPageRepoViewModelFactory(
        OrderRepository()
    ) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebtOrderListBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // initView must run first because it creates mAdapter and tabBtnList, which initData's
        // collector and selectTab use.
        initView()
        initData()

    }

    override fun onResume() {
        super.onResume()

        applyTabFilter()
    }



    /**
     * Checks the given tab and unchecks the other three in tabBtnList; a view that is not a
     * CheckedTextView changes nothing.
     */
    private fun selectTab(v: View){
        if (v is CheckedTextView) {
            v.isChecked = true

            tabBtnList.filter { it != v }.forEach {
                it.isChecked = false
            }
        }
    }

    private fun initData() {

        initDefaultLoadingShow(viewModel.loadingStateFlow)


        lifecycleScope.launch {
            // Only changes to the orderList part pass distinctUntilChanged, so other UI state
            // updates do not reset the adapter; non-SUCCESS results leave the current rows shown.
            viewModel.uiStateFlow.map { it.orderList }
                .distinctUntilChanged()
                .collect {
                    when (it) {
                        is OrderListViewModel.OrderListResult.SUCCESS -> {
                            mAdapter.setList(it.data)
                        }
                        else -> {}
                    }
                }
        }


        // Marks the first tab at start, matching tabType's initial value of 1.
        selectTab(binding.topCard.tab1)
    }

    private fun initTabs() {

        binding.topCard.apply {
            tab1.text = "全部"
            tab2.text = "本月"
            tab3.text = "上月"
            tab4.text = "自定义"

            tabBtnList = listOf(tab1, tab2, tab3, tab4)


            setClickListener(tab1)
            setClickListener(tab2)
            setClickListener(tab3)
            setClickListener(tab4)
        }
    }

    private fun initView() {
        initActionBar("入账订单")

        initTabs()


        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener false
            }
            return@setOnEditorActionListener true
        }


        lifecycleScope.launch {
            // The conflated buffer keeps only the newest text and debounce waits for 400 ms
            // without typing, so one search runs per pause. Passing a non-null string to search
            // skips its empty check, so clearing the field passes an empty string to searchOrder.
            binding.etSearch.afterTextChangedFlow()
                .buffer(Channel.CONFLATED)
                .debounce(400L)
                .collect {
                    search(it ?: "")
                }
        }


        mAdapter = OrderListAdapter()
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            val intent = Intent(this, InComeOrderDetailActivity::class.java)
            // The detail screen receives the order id as a Long under EXTRA_ORDER_ID.
            intent.putExtra("EXTRA_ORDER_ID", item.order_id.toLong())
            startActivityByRightTransferAnim(intent)
        }


        binding.recyclerView.also { rv ->
            DividerDecoration.builder(this)
                .colorRes(2131034182)
                .size(1, TypedValue.COMPLEX_UNIT_DIP)
                .build()
                .addTo(rv)

            rv.layoutManager = LinearLayoutManager(this)
            rv.adapter = mAdapter
        }


    }

    override fun onClick(v: View) {
        when (v) {
            binding.topCard.tab1 -> {
                selectTab(v)
                applyTabFilter(1)
            }
            binding.topCard.tab2 -> {
                selectTab(v)
                applyTabFilter(2)
            }
            binding.topCard.tab3 -> {
                selectTab(v)
                applyTabFilter(3)
            }
            binding.topCard.tab4 -> {
                // The dialog is created on the first click and reused on later ones.
                if (dateRangeDialog == null) {
                    dateRangeDialog = CustomDateRangeDialog(this)
                }
                dateRangeDialog?.showChecked { sDate, eDate ->

                    endDate = eDate
                    startDate = sDate

                    // The tab is checked and the filter applied only inside the callback with the
                    // chosen dates, so until then the previous tab stays selected.
                    selectTab(v)
                    applyTabFilter(4)
                }
            }
        }
    }

    /**
     * Builds the query for tabType and sends it. A given i replaces tabType first, and a null i
     * reuses the stored tab.
     */
    private fun applyTabFilter(i: Int? = null){
        i?.let {
            tabType = it
        }

        var sDate: String? = null
        var eDate: String? = null
        when(tabType) {
            1 -> {}
            2 -> {
                val now = Calendar.getInstance()
                // Current month: the end is today and the start is the first of the month. Only
                // the date part is formatted, so clearing the time fields does not change the
                // output.
                eDate = now.timeInMillis.let { DateUtils.format(it, "yyyy/MM/dd") }
                now.set(Calendar.DAY_OF_MONTH, 1)
                now.set(Calendar.HOUR_OF_DAY, 0)
                now.set(Calendar.MINUTE, 0)
                now.set(Calendar.SECOND, 0)
                now.set(Calendar.MILLISECOND, 0)

                sDate = now.timeInMillis.let { DateUtils.format(it, "yyyy/MM/dd") }
            }
            3 -> {
                val cal = Calendar.getInstance().apply {
                    this.add(Calendar.MONTH, -1)
                    this.set(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                // Example: on 15 March, cal becomes 1 Feb 00:00:00.000. Adding a month gives 1
                // Mar, and subtracting 1 ms gives 28 or 29 Feb 23:59:59.999, so the range is 1 Feb
                // to the last day of February. Setting day 1 makes the result independent of
                // today's day of month.
                val pre = cal.timeInMillis
                cal.add(Calendar.MONTH, 1) //上月+1=当月
                val end = cal.timeInMillis - 1
                eDate = DateUtils.format(end, "yyyy/MM/dd")
                sDate = DateUtils.format(pre, "yyyy/MM/dd")
            }
            4 -> {
                sDate = startDate
                eDate = endDate
            }
        }

        // Every query carries state 102. start_dt and end_dt are added only when set, so tab 1
        // asks without a date range.
        val param = mutableMapOf("state" to "102")
        sDate?.let { param["start_dt"] = it }
        eDate?.let { param["end_dt"] = it }
        viewModel.queryOrderList(param)
       
    }

    /**
     * With no argument, as from the keyboard search action, the field text is trimmed, and an
     * empty entry shows a toast instead of searching.
     */
    private fun search(str: CharSequence? = null) {
        var strCs = str
        if(strCs == null) {
            strCs = binding.etSearch.text.toString().trim()
            if(strCs.isEmpty()) {
                ToastUtils.showShort("请输入搜索内容")
                return
            }
        }


        viewModel.searchOrder(strCs.trim())
    }

    companion object

}
