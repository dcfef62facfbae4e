/*
 * Shows the completion screen for a finished order and prints the order's receipt when the user
 * asks for it. onCreate reads the order id, order type, member info and price from the launching
 * intent and builds the status text. It then registers the two buttons and starts the flow
 * collectors. Pressing print runs one query on printViewModel, chosen by orderType. Whichever
 * detail field of its uiStateFlow reaches SUCCESS is passed to setOrderDetail, which prints that
 * detail through orderViewModel. The print state is then shown back to the user as a toast.
 */
package com.brabedex.sp.activity.order

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.http.OrderRepository
import app.ui.binding.OrderDoneBinding
import app.util.cancelNotify
import app.util.setClickListener
import app.viewmodel.FirstPageRepoViewModelFactory
import app.viewmodel.OrderDetailViewModel
import app.viewmodel.PrinterViewModel
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.OrderDetail
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class OrderDoneActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: OrderDoneBinding

    /**
     * Holds the last detail delivered by any detail collector; it stays null until the first
     * SUCCESS, and refreshOrder does nothing while it is null.
     */
    private var orderDetail: OrderDetail? = null
    private var memberInfo: MemberInfo? = null
    /**
     * -1 is the fallback used when the intent has no EXTRA_ORDER_ID, and onCreate finishes the
     * activity in that case.
     */
    private var orderId: Long = -1
    /**
     * Chooses both the label prefix built in onCreate and the query run in onPrintClick; 1 and 101
     * run the same collect-order query.
     */
    private var orderType: Int = 1
    private val orderViewModel by viewModels<PrinterViewModel>()

    private val printViewModel: OrderDetailViewModel by viewModels {
        FirstPageRepoViewModelFactory(OrderRepository())
    }

    /**
     * Only the two buttons registered in initView are handled; clicks from any other view are
     * ignored.
     */
    override fun onClick(v: View?) {
        if (v == binding.btnDone) {
            cancelNotify(184)
            finish()
        }
        else if (v == binding.btnPrint) {
            cancelNotify(185)
            onPrintClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderDoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        orderId = intent.getLongExtra("EXTRA_ORDER_ID", -1)
        if (orderId == -1L){
            finish()
        }
        orderType = intent.getIntExtra("EXTRA_ORDER_TYPE", 1)
        // The extra is cast only when present, so memberInfo stays null when the intent carries no
        // member.
        val serializableExtra = intent.getSerializableExtra("EXTRA_MEMBER_INFO")
        if (serializableExtra!=null){
            this.memberInfo = serializableExtra as MemberInfo?
        }
        val price = intent.getStringExtra("EXTRA_PRICE")
        var title = "结算完成"
        // For example, type 101 replaces both the title and the prefix, types 7 and 4 keep the
        // default title with their own prefix, and any other type such as 1 gets the default title
        // and the payment prefix; a missing EXTRA_PRICE is appended as the text "null".
        val tvPayStr = when (orderType) {
            101 -> {
                title = "挂账完成"
                "挂账金额: "
            }
            7 -> {
                "次卡扣次: "
            }
            4 -> {
                "退款金额: "
            }
            else -> {
                "支付金额: "
            }
        }
        binding.tvStatus.text = title+ "\n "+ tvPayStr +price
        initView()
        initData()
    }

    fun initData() {
        initDefaultLoadingShow(orderViewModel.loadingStateFlow)
        initDefaultLoadingShow(printViewModel.loadingStateFlow)
        lifecycleScope.launch {
            // Without distinctUntilChanged, every emission of uiStateFlow whose print value is
            // Idle or Printing shows the toast again, even when only other fields changed.
            orderViewModel.uiStateFlow.map { it.print }.collect {
                when (it){
                    is PrinterViewModel.PrintState.Idle -> {
                        ToastUtils.showShort("打印错误，请稍后重试")
                    }
                    is PrinterViewModel.PrintState.Printing ->{
                        ToastUtils.showShort("打印完成")
                    }
                    else -> {
                    }
                }
            }
        }
        lifecycleScope.launch {
            // distinctUntilChanged stops an unchanged SUCCESS that is re-emitted alongside other
            // state changes from sending the same detail to the printer a second time.
            printViewModel.uiStateFlow.map { it.detail }.distinctUntilChanged().collect {
                when (it){
                    is OrderDetailViewModel.DetailState.SUCCESS ->{
                        setOrderDetail(it.data)
                    }
                    else -> {
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Each detail field gets its own collector, so the field that receives a result
            // depends on which query onPrintClick issued.
            printViewModel.uiStateFlow.map { it.fastDetail }.distinctUntilChanged().collect {
                when (it){
                    is OrderDetailViewModel.DetailState.SUCCESS ->{
                        setOrderDetail(it.data)
                    }
                    else -> {
                    }
                }
            }
        }
        lifecycleScope.launch {
            printViewModel.uiStateFlow.map { it.packPayDetail }.distinctUntilChanged().collect {
                // The pack states use PackDetailState instead of DetailState, but their SUCCESS
                // data is still an OrderDetail and follows the same path to printing.
                when (it){
                    is OrderDetailViewModel.PackDetailState.SUCCESS ->{
                        setOrderDetail(it.data)
                    }
                    else -> {
                    }
                }
            }
        }
        lifecycleScope.launch {
            printViewModel.uiStateFlow.map { it.packRechargeDetail }.distinctUntilChanged().collect {
                when (it){
                    is OrderDetailViewModel.PackDetailState.SUCCESS ->{
                        setOrderDetail(it.data)
                    }
                    else -> {
                    }
                }
            }
        }
        lifecycleScope.launch {
            printViewModel.uiStateFlow.map { it.storePayDetail }.distinctUntilChanged().collect {
                when (it){
                    is OrderDetailViewModel.DetailState.SUCCESS ->{
                        setOrderDetail(it.data)
                    }
                    else -> {
                    }
                }
            }
        }
        lifecycleScope.launch {
            printViewModel.uiStateFlow.map { it.storeRefundDetail }.distinctUntilChanged().collect {
                when (it){
                    is OrderDetailViewModel.DetailState.SUCCESS ->{
                        setOrderDetail(it.data)
                    }
                    else -> {
                    }
                }
            }
        }
        lifecycleScope.launch {
            printViewModel.uiStateFlow.map { it.storeRechargeDetail }.distinctUntilChanged().collect {
                when (it){
                    is OrderDetailViewModel.DetailState.SUCCESS ->{
                        setOrderDetail(it.data)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun initView() {
        // 101 is the order type charged to account
        if (orderType == 101){
            initActionBar("挂账完成")
        }
        else{
            initActionBar("结算完成")
        }
        setClickListener(binding.btnDone)
        setClickListener(binding.btnPrint)
    }

    private fun setOrderDetail(detail: OrderDetail) {
        this.orderDetail = detail
        refreshOrder()
    }

    /**
     * The callback passed to printByLastPrinter is empty, so the outcome reaches the user only
     * through the print state collected in initData.
     */
    private fun refreshOrder() {
        if (orderDetail==null) return
        orderViewModel.printByLastPrinter(this, orderType, orderDetail!!, memberInfo) {

        }
    }

    /**
     * For example, orderType 2 calls queryFastOrder, and its result reaches setOrderDetail through
     * the matching collector in initData; a type outside 1 to 7 and 101 issues no query, so the
     * button prints nothing.
     */
    fun onPrintClick() {
        when (orderType){
            1 -> {
                printViewModel.queryCollectOrder(orderId)
            }
            2 ->{
                printViewModel.queryFastOrder(orderId)
            }
            3 ->{
                printViewModel.queryStoreRechargeOrder(orderId)
            }
            4 ->{
                printViewModel.queryStoreRefundOrder(orderId)
            }
            5 ->{
                printViewModel.queryStorePayOrder(orderId)
            }
            6 ->{
                printViewModel.queryPackRechargeOrder(orderId)
            }
            7 ->{
                printViewModel.queryPackPayOrder(orderId)
            }
            101 -> {
                printViewModel.queryCollectOrder(orderId)
            }
        }
    }

    companion object
}
