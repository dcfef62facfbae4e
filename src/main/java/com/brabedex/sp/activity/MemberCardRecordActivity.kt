/*
 * Shows a member's recharge or consumption records for a chosen date range, with totals above the
 * list. onCreate reads the member id and mode from the intent, then initView builds the tabs, list
 * adapter and pull-to-refresh, and initData starts the first load and the observers. Tab clicks,
 * the date dialog and refresh all go through loadData, which rewrites the shared queryMap and asks
 * the view model for the list that matches the mode. Two collectors on the view model's state pass
 * results to updateSummary, which fills the adapter and the total labels.
 */
package com.brabedex.sp.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberRecordInfo
import app.dialog.CustomDateRangeDialog
import app.repository.MemberRecordRepository
import app.ui.binding.ActivityMemberCardRecordBinding
import app.util.formatMoney
import app.util.joinNonEmpty
import app.util.startOrderDetail
import app.viewmodel.MemberRecordViewModel
import app.viewmodel.MemberRecordViewModel.ConsumeResult
import app.viewmodel.MemberRecordViewModel.RechargeResult
import app.viewmodel.RepositoryViewModelFactoryL
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class MemberCardRecordActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMemberCardRecordBinding  // 视图绑定类

    /**
     * The factory gets a new MemberRecordRepository; viewModels only calls it when no view model
     * exists yet for this activity.
     */
    private val viewModel by viewModels<MemberRecordViewModel> {
        RepositoryViewModelFactoryL(MemberRecordRepository())
    }

    /**
     * The four filter tabs in one list, so setSelectedTab can clear every tab except the clicked
     * one.
     */
    private lateinit var tabBtnList: List<CheckedTextView>
    private lateinit var mAdapter: BaseQuickAdapter<MemberRecordInfo, BaseViewHolder>
    /**
     * Built in initData with member_id. loadData changes only start_dt and end_dt in it, so it
     * must exist before the first loadData call.
     */
    private lateinit var queryMap: MutableMap<String, String>
    /**
     * Created on the first custom-range click and reused after that.
     */
    private var dateDialog: CustomDateRangeDialog? = null
    private var memberId: Long = -1L
    private var mode: Int = -1  // 模式 1-充值记录 2-消费记录
    /**
     * Set only by the date dialog callback, and read again by loadData whenever the filter is
     * FILTER_OPTION, including on pull-to-refresh.
     */
    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * The last filter used. A refresh calls loadData with no argument, so it reloads with this
     * filter.
     */
    private var filterType = FILTER_HALF_YEAR

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberCardRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        memberId = intent.getLongExtra(EXTRA_MEMBER_ID, -1)
        mode = intent.getIntExtra(EXTRA_MODE, -1)
        // getLongExtra and getIntExtra return -1 when an extra is missing, so the activity closes
        // without building any UI. initView must run before initData, because loading uses the
        // adapter and the refresh view.
        if (memberId != -1L && mode != -1) {
            initView()
            initData()
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.tabHalfYear -> {  // 半年
                setSelectedTab(binding.tabHalfYear)
                this.loadData(FILTER_HALF_YEAR)
            }
            binding.tabYear -> {  // 一年
                setSelectedTab(binding.tabYear)
                this.loadData(FILTER_YEAR)
            }
            binding.tabAll -> {  // 全部
                setSelectedTab(binding.tabAll)
                this.loadData(FILTER_ALL)
            }
            // The custom tab is only checked once the dialog returns a range. Cancelling the
            // dialog keeps the current tab and data.
            binding.tabOption -> {  // 自选时间
                if (dateDialog == null) {
                    dateDialog = CustomDateRangeDialog(this)
                }
                dateDialog?.showChecked { startDt, endDt ->
                    this.endDate = endDt
                    this.startDate = startDt
                    setSelectedTab(binding.tabOption)
                    this.loadData(FILTER_OPTION)
                }
            }
        }
    }

    /**
     * 更新汇总数据
     */
    private fun updateSummary(list: List<MemberRecordInfo>) {
        // Only records whose disable is not 1 count. Example: active A (price 100, store_price 30,
        // order_type 1), active B (price 50, store_price 50, order_type 4) and a disabled C give a
        // total of 150, store 80, a remainder of 70 and a count of 1.
        var totalAmount = 0.00                         // 合计金额
        var storeValueDeduct = 0.00                       // 储值扣款
        var invoicesCount = 0                            // 合计开单
        list.forEach {
            if (it.disable != 1) {  // 未失效
                totalAmount += it.price
                storeValueDeduct += it.store_price
                invoicesCount += 1
                // order_type 为 4 的记录不计入开单数
                if (it.order_type == 4) {
                    invoicesCount -= 1
                }
            }
        }
        // The full list is shown, disabled records included. Those rows show the invalid icon.
        mAdapter.setList(list)
        // Both modes show the same numbers under different labels. The third label is always total
        // minus store amount. Any other mode leaves the labels unchanged.
        when (mode) {
            1 -> {
                binding.tvTotalAmount.text = "合计金额\n${formatMoney(totalAmount)}"
                binding.tvStoreDeduct.text = "储值充值\n${formatMoney(storeValueDeduct)}"
                binding.tvCash.text = "次卡充值\n${formatMoney(totalAmount - storeValueDeduct)}"
                binding.tvCount.text = "累计充值\n${invoicesCount}"
            }
            2 -> {
                binding.tvTotalAmount.text = "合计金额\n${formatMoney(totalAmount)}"
                binding.tvStoreDeduct.text = "储值扣款\n${formatMoney(storeValueDeduct)}"
                binding.tvCash.text = "现金消费\n${formatMoney(totalAmount - storeValueDeduct)}"
                binding.tvCount.text = "合计开单\n${invoicesCount}"
            }
        }
    }

    private fun setSelectedTab(view: CheckedTextView) {
        view.isChecked = true
        tabBtnList.filter { it != view }.forEach {
            it.isChecked = false
        }
    }

    private fun openOrderDetail(position: Int) {
        // The position comes from the adapter's click listener, so it points into the list last
        // passed to setList.
        val data = mAdapter.getItem(position)
        startOrderDetail(
            data.order_type.toInt(),
            data.order_id.toLong(),
            data.is_self_chain.toInt()
        )
    }

    private fun initData() {
        queryMap = mutableMapOf("member_id" to memberId.toString())
        setSelectedTab(binding.tabHalfYear)
        loadData(FILTER_HALF_YEAR)
        // launchWhenStarted pauses collection while the activity is stopped. distinctUntilChanged
        // stops a change to the consume field from running this recharge block again, and the
        // other collector does the same for recharge.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map { it.recharge }.distinctUntilChanged().collect {
                when (it) {
                    is RechargeResult.SUCCESS -> {
                        binding.swipeRefresh.isRefreshing = false
                        updateSummary(it.data.recharge_list)
                    }
                    is RechargeResult.FAIL -> {
                        it.data.showErrorToast()
                        binding.swipeRefresh.isRefreshing = false
                    }
                    else -> Unit
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map { it.consume }.distinctUntilChanged().collect {
                when (it) {
                    is ConsumeResult.SUCCESS -> {
                        binding.swipeRefresh.isRefreshing = false
                        updateSummary(it.data.consume_list)
                    }
                    is ConsumeResult.FAIL -> {
                        it.data.showErrorToast()
                        binding.swipeRefresh.isRefreshing = false
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun initView() {
        when (mode) {
            1 -> initActionBar("充值记录")
            2 -> initActionBar("消费记录")
        }
        tabBtnList = listOf(binding.tabHalfYear, binding.tabYear, binding.tabAll, binding.tabOption)
        ClickUtils.applySingleDebouncing(binding.tabHalfYear, this)
        ClickUtils.applySingleDebouncing(binding.tabYear, this)
        ClickUtils.applySingleDebouncing(binding.tabAll, this)
        ClickUtils.applySingleDebouncing(binding.tabOption, this)
        mAdapter = object : BaseQuickAdapter<MemberRecordInfo, BaseViewHolder>(R.layout.item_member_card_recharge_list) {
            override fun convert(holder: BaseViewHolder, item: MemberRecordInfo) {
                // create_ts is multiplied by 1000 before formatting, so it is treated as seconds.
                val date = TimeUtils.millis2String(item.create_ts * 1000L, "yyyy/MM/dd HH:mm")
                holder.setText(R.id.tv_label, joinNonEmpty(item.type_name))
                holder.setText(R.id.tv_create_time, date)
                // 获取项目数据拼接
                val projects = StringBuilder()
                // Builds "name*count" for each project, with a comma between items only. For
                // example, two projects give "A*1.00,B*2.00" if formatMoney gives two decimals. A
                // null project list gives an empty string.
                item.project_list?.forEachIndexed { index, project ->
                    projects.append(project.name)
                    projects.append("*")
                    projects.append(formatMoney(project.count))
                    if (index + 1 < item.project_list!!.size) {
                        projects.append(",")
                    }
                }
                holder.setText(R.id.tv_card_name, item.card_name)
                holder.setText(R.id.tv_project_list, projects)
                val priceTv = holder.getView<TextView>(R.id.tv_price)
                // Rows with order_type 4 get the gold price color. All other rows get red.
                priceTv.setTextColor(
                    if (item.order_type == 4) {
                        ContextCompat.getColor(this@MemberCardRecordActivity, R.color.colorTextGold)
                    } else {
                        ContextCompat.getColor(this@MemberCardRecordActivity, R.color.red)
                    }
                )
                holder.setText(R.id.tv_price, formatMoney(item.price))
                // The invalid icon is hidden unless disable is 1.
                holder.setGone(R.id.iv_invalid, item.disable != 1)  // 失效状态 1-已失效
            }
        }
        mAdapter.setOnItemClickListener { _, _, position -> this.openOrderDetail(position) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // A divider 1dp high in the divider color goes between rows.
        val imgRequest = DividerDecoration.builder(this).colorRes(R.color.colorDivider).size(1, TypedValue.COMPLEX_UNIT_DIP).build()
        imgRequest.addTo(binding.recyclerView)
        binding.recyclerView.adapter = mAdapter

        binding.swipeRefresh.setOnRefreshListener {
            // No argument is passed, so the current filter and any custom dates are used again.
            loadData()
        }
    }

    /**
     * 加载数据
     */
    private fun loadData(filterType: Int? = null) {
        // The spinner is turned off again by either collector in initData, on success or on
        // failure.
        binding.swipeRefresh.isRefreshing = true
        if (filterType != null) {
            this.filterType = filterType
        }
        var endDt: String? = null
        var startDt: String? = null
        when (this.filterType) {
            FILTER_HALF_YEAR -> { // 半年
                val now = System.currentTimeMillis()
                endDt = TimeUtils.millis2String(now, "yyyy/MM/dd")
                // 15552000000 ms is 180 × 86,400,000, a fixed span back from now, not a calendar
                // half year. The one-year branch uses 365 days in the same way.
                startDt = TimeUtils.millis2String(now - 15552000000L, "yyyy/MM/dd")
            }
            FILTER_YEAR -> {  // 一年
                val now = System.currentTimeMillis()
                endDt = TimeUtils.millis2String(now, "yyyy/MM/dd")
                startDt = TimeUtils.millis2String(now - 31536000000L, "yyyy/MM/dd")
            }
            // Both dates stay null, so no date keys are sent.
            FILTER_ALL -> {  // 全部 不传递参数查询所有
            }
            FILTER_OPTION -> {  // 自定义时间
                endDt = endDate
                startDt = startDate
            }
        }
        // The old range is removed first, so switching to the "all" filter does not keep the
        // previous start_dt and end_dt.
        queryMap.remove("start_dt")
        queryMap.remove("end_dt")
        if (startDt != null) {
            queryMap["start_dt"] = startDt
        }
        if (endDt != null) {
            queryMap["end_dt"] = endDt
        }
        // Any mode other than 1 or 2 sends no request, and the refresh spinner stays on.
        when (mode) {
            1 -> viewModel.queryMemberRechargeList(queryMap)
            2 -> viewModel.queryMemberConsumeList(queryMap)
        }
    }

    companion object {
        /**
         * The keys are private, so only code in this class can use them to name the extras.
         * onCreate reads them.
         */
        private const val EXTRA_MEMBER_ID = "EXTRA_MEMBER_ID"
        private const val EXTRA_MODE = "EXTRA_MODE"
        /**
         * Values for filterType. loadData picks its date range from them.
         */
        private const val FILTER_HALF_YEAR = 1
        private const val FILTER_YEAR = 2
        private const val FILTER_ALL = 3
        private const val FILTER_OPTION = 4
    }
}
