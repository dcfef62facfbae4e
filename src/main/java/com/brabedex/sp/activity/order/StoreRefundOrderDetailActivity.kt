/*
 * Shows one stored-value refund order and lets the user change its salesman and remark, void it,
 * save it or print it. onCreate reads the order id and wires the clicks, then loadData subscribes
 * to fields of the two view models' UI state flows and requests the order. A successful detail
 * result starts the member card query and binds the views. The orderDetail, memberInfo and saleMan
 * fields carry data between the collectors, the click handler and the picker result. Saving closes
 * the screen, while voiding updates the cached order in place and binds it again.
 */
package com.brabedex.sp.activity.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.UserInfo
import app.core.util.DateUtils
import app.dialog.ConfirmDialog
import app.dialog.RemarkDialog
import app.http.OrderRepository
import app.ui.binding.DetailDialogBinding
import app.util.bindMemberInfo
import app.util.joinSalesmanNames
import app.util.formatMoney
import app.util.launchWithAnim
import app.util.setClickListener
import app.viewmodel.FirstPageRepoViewModelFactory
import app.viewmodel.OrderDetailViewModel
import app.viewmodel.PrinterViewModel
import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 查看充值退款单-单个
 * 操作有 绩效、备注、作废、保存、打印
 */
class StoreRefundOrderDetailActivity : BaseActivity(), View.OnClickListener{

    private lateinit var binding: DetailDialogBinding
    private var remarkDialog: RemarkDialog? = null
    /**
     * -1 means no order id was passed in the intent.
     */
    private var orderId: Long = -1
    /**
     * Set only by bindOrderDetail; the print click does nothing while it is null.
     */
    private var orderDetail: OrderDetail? = null
    private var memberInfo: MemberInfo? = null
    /**
     * Set only from the employee picker result and handed to the view model just before saving.
     */
    private var saleMan: UserInfo? = null

    private val refundViewModel: OrderDetailViewModel by viewModels {
        FirstPageRepoViewModelFactory(OrderRepository())
    }
    private val printViewModel: PrinterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        orderId = intent.getLongExtra("EXTRA_ORDER_ID", -1L)
        // A missing extra yields -1, which closes the screen.
        if (orderId == -1L){
            finish()
        }
        initViews()
        loadData()
    }

    private fun loadData() {

        // The loading flags of both view models go to the base class loading helper.
        initDefaultLoadingShow(refundViewModel.loadingStateFlow)
        initDefaultLoadingShow(printViewModel.loadingStateFlow)

        //会员信息和会员充值卡列表
        lifecycleScope.launch {
            // distinctUntilChanged on the member field keeps emissions of other fields from
            // binding the member panel again.
            refundViewModel.uiStateFlow
                .map { it.member }
                .distinctUntilChanged()
                .collect { state ->
                    if (state is SettleViewModel.MemberResult.SUCCESS){
                        memberInfo = state.data.member_info
                        memberInfo?.member_level_info = state.data.member_level_info
                        // The total is the sum of remain_value over all store cards, so cards
                        // holding 30.0 and 20.5 give 50.5; a null list leaves 0.0.
                        var total = 0.0
                        state.data.store_card_list?.forEach {
                            total += it.remain_value
                        }
                        // The panel is bound only when member_info is non-null.
                        memberInfo?.let {
                            it.total_price = total
                            bindMemberInfo(memberInfo, binding.infoPanel)
                        }
                    }
                }
        }

        //查询
        lifecycleScope.launch {
            refundViewModel.uiStateFlow
                .map { it.storeRefundDetail }
                .distinctUntilChanged()
                .collect { state ->
                    if (state is OrderDetailViewModel.DetailState.SUCCESS){
                        val memberId = state.data.member_id
                        // A null or zero member id means the order has no member, so no card query
                        // is made and the member panel stays empty.
                        if (memberId != null && memberId != 0L){
                            refundViewModel.queryMemberCardList(memberId)
                        }
                        bindOrderDetail(state.data)
                    }
                }
        }

        //修改
        lifecycleScope.launch {
            refundViewModel.uiStateFlow
                .map { it.updateStoreRefund }
                .distinctUntilChanged()
                .collect { state ->
                    if (state is OrderDetailViewModel.UpdateState.SUCCESS){
                        // A successful save shows a toast and closes the screen.
                        ToastUtils.showShort("保存成功")
                        finish()
                    }
                }
        }

        //作废
        lifecycleScope.launch {
            refundViewModel.uiStateFlow
                .map { it.disableStoreRefund }
                .distinctUntilChanged()
                .collect { state ->
                    if (state is OrderDetailViewModel.DisableState.SUCCESS){
                        ToastUtils.showShort("作废成功")
                        // Marking the cached order as voided and binding it again shows the tag
                        // and hides the void and print buttons without reloading.
                        orderDetail?.let {
                            it.disable = 1
                            bindOrderDetail(it)
                        }
                    }
                }
        }

        //打印
        lifecycleScope.launch {
            // There is no distinctUntilChanged here, so every emitted print state is handled;
            // states other than Idle and Printing show no toast.
            printViewModel.uiStateFlow
                .map { it.print }
                .collect { state ->
                    if (state is PrinterViewModel.PrintState.Idle){
                        ToastUtils.showShort("打印错误，请稍后重试")
                    }else if (state is PrinterViewModel.PrintState.Printing){
                        ToastUtils.showShort("打印完成")
                    }
                }
        }

        // Starts the detail load, whose success also triggers the member card query.
        refundViewModel.queryStoreRefundOrder(orderId)
    }

    private fun initViews() {
        initActionBar("储值退款单")
        setClickListener(binding.label11)
        setClickListener(binding.secondaryButton)
        setClickListener(binding.primaryButton)
        setClickListener(binding.label8)
        setClickListener(binding.label10)
    }

    override fun onClick(v: View) {
        // label10 opens the employee picker, label11 edits the remark, secondaryButton voids,
        // primaryButton saves and label8 prints.
        if (v == binding.label10){
            val intent = Intent(this, EmployeeListActivity::class.java).apply {
                putExtra("EXTRA_MODE", 1)
            }
            saleManLauncher.launchWithAnim(this, intent)
        }else if (v == binding.label11) {
            // The remark dialog is created on first use and reused afterwards.
            if (remarkDialog == null) {
                remarkDialog = RemarkDialog(this, null)
            }
            // The edited remark goes into label11 and enables the save button.
            remarkDialog?.showWithRemark(binding.label11.text.trim().toString()) { remark: String ->
                binding.label11.text = remark
                binding.primaryButton.isEnabled = true
            }
        }else if (v == binding.secondaryButton) {
            //作废
            val dialog = ConfirmDialog(this, "是否确认作废此单据?")
            // The void request is sent only after the user confirms.
            dialog.showWithCallback {
                refundViewModel.disableStoreRefundOrder(orderId)
            }
        }else if (v == binding.primaryButton) {
            // The saved remark is the trimmed text of label11, not the remark loaded with the
            // order.
            val remark = binding.label11.text.trim().toString()
            //修改
            val queryParams = mapOf(
                "order_id" to "${orderId}",
                "remark" to remark
            )
            // The salesman is passed through a view model property rather than the map, and it is
            // null if none was picked on this screen.
            refundViewModel.user = saleMan
            //修改订单
            refundViewModel.submitStoreRefund(queryParams)
        } else if (v == binding.label8) {
            // Printing needs a loaded order; memberInfo may still be null.
            val orderDetail = orderDetail ?: return
            printViewModel.printByLastPrinter(
                this,
                4,
                orderDetail,
                memberInfo
            )
        }
    }

    private fun bindOrderDetail(orderDetail: OrderDetail) {
        this.orderDetail = orderDetail
        // Only the first payment entry feeds the card name and amount; with no entries those
        // labels keep their old text.
        val pay = orderDetail.pay_info.firstOrNull()
        pay?.let {
            binding.label1.text = it.store_card_name
            binding.label4.text = formatMoney(it.pay_price)
        }
        // Shows all salesmen of the order joined into one label.
        binding.label10.text = joinSalesmanNames(orderDetail.sales_list)
        binding.label9.text = orderDetail.pay_type_name
        binding.label11.text = orderDetail.remark
        binding.label11.text = orderDetail.remark
        //作废状态
        if (orderDetail.disable != null && orderDetail.disable == 1){
            binding.infoPanel.disableTag.visibility = View.VISIBLE
            binding.secondaryButton.visibility = View.GONE
            binding.label8.visibility = View.GONE
        }else{
            binding.infoPanel.disableTag.visibility = View.GONE
            binding.secondaryButton.visibility = View.VISIBLE
            binding.label8.visibility = View.VISIBLE
        }
        // create_ts is in seconds and is multiplied by 1000 for milliseconds, so 1,000 becomes
        // 1,000,000; a null or zero value leaves the time text unchanged.
        if (orderDetail.create_ts != null && orderDetail.create_ts != 0L){
            binding.statusPanel.tvCreateTime.text = DateUtils.format(orderDetail.create_ts * 1000, "yyyy/MM/dd HH:mm")
        }
    }

    private fun refreshSaleMan(){
        // Replaces the joined salesman names with only the picked user's username.
        binding.label10.text = saleMan?.username
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity is started, as
     * registerForActivityResult requires.
     */
    private val saleManLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The picked user is read as a serializable extra; the nullable cast yields null
                // if the extra is absent.
                saleMan = result.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
                binding.primaryButton.isEnabled = true
                refreshSaleMan()
            }
        }
}
