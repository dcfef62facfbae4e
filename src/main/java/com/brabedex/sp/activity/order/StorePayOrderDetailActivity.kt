/*
 * Shows one stored-value deduction order, chosen by the id in the launching intent, and lets the
 * user edit its remark and salesman, void it or print it. onCreate reads the id, initViews wires
 * the clicks and the payment list, and loadFlows subscribes to slices of the view models' state
 * before it issues the order query. A successful order load binds the screen and, for a member
 * order, starts the card query whose result fills the member header. orderDetail and memberInfo
 * are cached from these results for printing, and saleMan is handed to the view model just before
 * saving.
 */
package com.brabedex.sp.activity.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.UserInfo
import app.core.util.DateUtils
import app.dialog.ConfirmDialog
import app.dialog.RemarkDialog
import app.http.OrderRepository
import app.shop.core.binding.StorePayOrderDetailBinding
import app.util.bindMemberInfo
import app.util.formatMoney
import app.util.joinSalesmanNames
import app.util.launchWithAnim
import app.util.setClickListener
import app.viewmodel.FirstPageRepoViewModelFactory
import app.viewmodel.OrderDetailViewModel
import app.viewmodel.PrinterViewModel
import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class StorePayOrderDetailActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: StorePayOrderDetailBinding
    /**
     * Built through a factory around a new OrderRepository; it serves the order query, the member
     * card query, save and void.
     */
    private val orderViewModel: OrderDetailViewModel by viewModels {
        FirstPageRepoViewModelFactory(OrderRepository())
    }
    /**
     * -1 matches the default passed to getLongExtra, so a missing extra is detected as this value.
     */
    private var orderId = -1L
    private var memberInfo: MemberInfo? = null
    private val payViewModel: PrinterViewModel by viewModels()
    /**
     * Set only in bindOrderDetail; printing returns early while it is still null.
     */
    private var orderDetail: OrderDetail? = null
    private var payAdapter: BaseQuickAdapter<OrderDetail.OrderPay, BaseViewHolder>? = null
    private var remarkDialog: RemarkDialog? = null

    /**
     * Null until EmployeeListActivity returns a pick; it reaches the server only through
     * orderViewModel.user on save.
     */
    private var saleMan: UserInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StorePayOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        orderId = intent.getLongExtra("EXTRA_ORDER_ID", -1)
        if (orderId == -1L) finish()

        initViews()
        loadFlows()
    }

    private fun initViews() {
        initActionBar("储值扣款单")
        setClickListener(binding.etRemark)
        setClickListener(binding.btnVoid)
        setClickListener(binding.btnSave)
        setClickListener(binding.btnPrint)
        setClickListener(binding.tvSaleMan)

        payAdapter = OrderPayAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = payAdapter
    }

    override fun onClick(v: View?) {
        if (v == binding.tvSaleMan) {
            val intent = Intent(this, EmployeeListActivity::class.java).apply {
                putExtra("EXTRA_MODE", 1)
            }
            saleManLauncher.launchWithAnim(this, intent)
        } else if (v == binding.etRemark) {
            // Created lazily on first tap and then reused.
            if (remarkDialog == null) {
                remarkDialog = RemarkDialog(this, null)
            }
            // The dialog opens with the trimmed current remark; its callback writes the edited
            // text back and enables Save.
            remarkDialog?.showWithRemark(binding.etRemark.text.trim().toString()) { remark ->
                binding.etRemark.setText(remark)
                binding.btnSave.isEnabled = true
            }
        } else if (v == binding.btnVoid) {
            ConfirmDialog(this, "是否确认作废此单据?").showWithCallback {
                orderViewModel.disableStorePayOrder(orderId)
            }
        } else if (v == binding.btnSave) {
            // Both values are sent as strings, so the id is converted to text.
            val remark = binding.etRemark.text.trim().toString()
            val map = mapOf(
                "order_id" to orderId.toString(),
                "remark" to remark
            )

            // 相关员工
            orderViewModel.user = saleMan
            // user is assigned first so that the submit sees the latest pick, or null if none was
            // chosen on this screen.
            orderViewModel.submitStorePay(map)
        } else if (v == binding.btnPrint) {
            val orderInfo = orderDetail ?: return
            // memberInfo may still be null here for an order without a member, or before the card
            // query has answered.
            payViewModel.printByLastPrinter(this, 5, orderInfo, memberInfo)
        }
    }

    private fun loadFlows() {
        initDefaultLoadingShow(orderViewModel.loadingStateFlow)
        initDefaultLoadingShow(payViewModel.loadingStateFlow)
        lifecycleScope.launch {
            // Each collector watches one field of the shared state; distinctUntilChanged stops an
            // unchanged field from rebinding the screen or repeating a toast when another field
            // changes.
            orderViewModel.uiStateFlow.map { it.member }.distinctUntilChanged().collect {
                handleMemberState(it)
            }
        }
        lifecycleScope.launch {
            orderViewModel.uiStateFlow.map { it.storePayDetail }.distinctUntilChanged().collect {
                handleOrderState(it)
            }
        }
        lifecycleScope.launch {
            orderViewModel.uiStateFlow.map { it.updateStorePay }.distinctUntilChanged().collect {
                handleSaveState(it)
            }
        }
        lifecycleScope.launch {
            orderViewModel.uiStateFlow.map { it.disableStorePay }.distinctUntilChanged().collect {
                handleVoidState(it)
            }
        }

        lifecycleScope.launch {
            // There is no distinctUntilChanged here, so every emission of the print field is
            // handled.
            payViewModel.uiStateFlow.map { it.print }.collect {
                handlePrintState(it)
            }
        }
        // Issued after all collectors are launched; its result reaches handleOrderState.
        orderViewModel.queryStorePayOrder(orderId)
    }

    private fun handleMemberState(state: SettleViewModel.MemberResult?) {
        if (state is SettleViewModel.MemberResult.SUCCESS) {
            // 显示会员信息
            memberInfo = state.data.member_info
            memberInfo?.member_level_info = state.data.member_level_info
            // 储值余额
            var totalPrice = 0.0
            // Balances are summed across all cards, e.g. cards with 100.5 and 20 give 120.5; a
            // null list leaves 0.0.
            state.data.store_card_list?.forEach { totalPrice += it.remain_value.toDouble() }
            // The header is bound only when member_info is present.
            memberInfo?.let {
                it.total_price = totalPrice
                bindMemberInfo(memberInfo, binding.topInfo)
            }
        }
    }

    private fun handleOrderState(state: OrderDetailViewModel.DetailState?) {
        if (state is OrderDetailViewModel.DetailState.SUCCESS) {
            // 如果会员id != 0，查询储值
            if (state.data.member_id != null && state.data.member_id != 0L) {
                // 查询储值卡
                orderViewModel.queryMemberCardList(state.data.member_id)
            }
            bindOrderDetail(state.data)

        }
    }

    private fun handleSaveState(state: OrderDetailViewModel.UpdateState?) {
        if (state is OrderDetailViewModel.UpdateState.SUCCESS) {
            ToastUtils.showShort("保存成功")
            // A successful save closes the screen.
            finish()
        }
    }

    private fun handleVoidState(state: OrderDetailViewModel.DisableState?) {
        if (state is OrderDetailViewModel.DisableState.SUCCESS) {
            ToastUtils.showShort("作废成功")
            // The cached order is marked void locally instead of being queried again, and
            // rebinding hides Void and Print and shows the void tag.
            orderDetail?.let {
                it.disable = 1
                bindOrderDetail(it)
            }
        }
    }

    private fun handlePrintState(state: PrinterViewModel.PrintState?) {
        // Idle is shown as a print error and Printing as completion; any other state shows
        // nothing.
        if (state is PrinterViewModel.PrintState.Idle) {
            ToastUtils.showShort("打印错误，请稍后重试")
        } else if (state is PrinterViewModel.PrintState.Printing) {
            ToastUtils.showShort("打印完成")
        }
    }

    private fun bindOrderDetail(orderDetail: OrderDetail) {
        this.orderDetail = orderDetail
        // 显示充值信息
        payAdapter?.setList(orderDetail.pay_info)
        // This replaces any salesman shown from the picker, so a rebind after a void shows the
        // server list again, while saleMan keeps the pick.
        binding.tvSaleMan.text = joinSalesmanNames(orderDetail.sales_list)
        binding.tvTotalPrice.text = formatMoney(orderDetail.pay_price)
        binding.tvGenScore.text = formatMoney(orderDetail.gen_score)
        binding.etRemark.setText(orderDetail.remark)
        // 是否作废
        if (orderDetail.disable == null || orderDetail.disable != 1) {
            binding.topInfo.disableTag.visibility = View.GONE
            binding.btnVoid.visibility = View.VISIBLE
            binding.btnPrint.visibility = View.VISIBLE
        } else {
            binding.topInfo.disableTag.visibility = View.VISIBLE
            binding.btnVoid.visibility = View.GONE
            binding.btnPrint.visibility = View.GONE
        }
        // 显示创建时间
        if (orderDetail.create_ts != null && orderDetail.create_ts != 0L) {
            // create_ts is in seconds and is multiplied by 1000 for milliseconds; a null or 0
            // value leaves the time text unchanged.
            binding.createTimeInfo.tvCreateTime.text =
                DateUtils.format(
                    orderDetail.create_ts * 1000,
                    "yyyy/MM/dd HH:mm"
                )
        }
    }


    private class OrderPayAdapter :
        BaseQuickAdapter<OrderDetail.OrderPay, BaseViewHolder>(R.layout.item_card_stored) {

        override fun convert(holder: BaseViewHolder, item: OrderDetail.OrderPay) {
            // Each row shows the card name and its formatted deducted amount.
            holder.setText(R.id.tvPayChannel, item.store_card_name)
            holder.setText(R.id.tvPrice, formatMoney(item.pay_price))
        }
    }

    private fun showSaleMan() {
        // A null pick clears the label.
        binding.tvSaleMan.text = saleMan?.username
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    private val saleManLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // The cast is to a nullable type, so a missing extra yields null instead of throwing.
            saleMan = result.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
            // 显示员工
            binding.btnSave.isEnabled = true
            showSaleMan()
        }
    }
}
