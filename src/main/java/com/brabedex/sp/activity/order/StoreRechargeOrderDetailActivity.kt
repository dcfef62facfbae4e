/*
 * Shows one stored-value recharge order fetched by id, and lets the user void it, print it, or
 * pick a salesman and save. onCreate reads the order id from the intent and builds the views, then
 * initData starts collectors on the two view models' state flows before requesting the order. A
 * successful order load binds the detail and, when the order has a member, triggers a member card
 * query whose result fills the top member panel. Void, save and print go through the view models,
 * and their results return through the same flows to rebind the views or close the screen.
 */
package com.brabedex.sp.activity.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.main.databinding.ActivityStoreRechargeOrderDetailBinding
import app.dialog.ConfirmDialog
import app.http.OrderRepository
import app.util.bindMemberInfo
import app.util.formatMoney
import app.util.joinSalesmanNames
import app.util.launchWithAnim
import app.util.setClickListener
import app.viewmodel.FirstPageRepoViewModelFactory
import app.viewmodel.OrderDetailViewModel
import app.viewmodel.PrinterViewModel
import app.viewmodel.SettleViewModel
import app.core.util.DateUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.UserInfo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class StoreRechargeOrderDetailActivity : BaseActivity(), View.OnClickListener{

    private lateinit var binding: ActivityStoreRechargeOrderDetailBinding

    private val rechargeViewModel : OrderDetailViewModel by viewModels(
        factoryProducer = { FirstPageRepoViewModelFactory(OrderRepository()) }
    )

    /**
     * -1 marks a missing id; onCreate finishes the activity when the intent carries no
     * EXTRA_ORDER_ID.
     */
    private var orderId : Long = -1

    private var orderDetail: OrderDetail? = null

    private var payInfoAdapter: BaseQuickAdapter<OrderDetail.OrderPay, BaseViewHolder>? = null

    private val printViewModel : PrinterViewModel by viewModels()

    private var memberInfo: MemberInfo? = null

    private var saleMan: UserInfo? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val saleManLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onSaleManResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreRechargeOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        orderId = intent.getLongExtra("EXTRA_ORDER_ID",-1L)
        if(orderId == -1L){
            finish()
        }
        initView()
        initData()
    }

    private fun initData() {
        initDefaultLoadingShow(rechargeViewModel.loadingStateFlow)
        initDefaultLoadingShow(printViewModel.loadingStateFlow)
        lifecycleScope.launch {
            // map plus distinctUntilChanged makes this react only when the member part of the UI
            // state changes, not on every state update.
            rechargeViewModel.uiStateFlow.map { it.member }.distinctUntilChanged().collect {
                when (it) {
                    is SettleViewModel.MemberResult.SUCCESS -> {
                        memberInfo = it.data.member_info
                        memberInfo?.member_level_info = it.data.member_level_info
                        // The shown total is the sum of remain_value over all store cards, e.g.
                        // cards holding 100.0 and 50.5 give 150.5; a null card list leaves it at
                        // 0.0.
                        var totalPrice = 0.0
                        it.data.store_card_list?.forEach { storeCardSimple ->
                            totalPrice += storeCardSimple.remain_value
                        }
                        // Binding is skipped entirely when the response has no member_info.
                        memberInfo?.let { info ->
                            info.total_price = totalPrice
                            bindMemberInfo(memberInfo,binding.topInfo)
                        }
                    }
                    else -> {

                    }
                }
            }
        }

        lifecycleScope.launch {
            rechargeViewModel.uiStateFlow.map { it.storeRechargeDetail }.distinctUntilChanged().collect {
                when (it) {
                    is OrderDetailViewModel.DetailState.SUCCESS -> {
                        // A null or zero member_id means the order has no member, so no card query
                        // is made and the member panel keeps its layout defaults.
                        if(it.data.member_id != null&&it.data.member_id!=0L){
                            rechargeViewModel.queryMemberCardList(it.data.member_id!!)
                        }
                        bindOrderDetail(it.data)
                    }
                    else -> {

                    }
                }
            }
        }

        lifecycleScope.launch {
            rechargeViewModel.uiStateFlow.map { it.disableStoreRecharge }.distinctUntilChanged().collect{
                when(it){
                    is OrderDetailViewModel.DisableState.SUCCESS ->{
                        ToastUtils.showShort("作废成功")
                        // Marks the cached detail as voided locally and rebinds it, which shows
                        // the void tag and hides the void and print buttons without refetching the
                        // order.
                        orderDetail?.disable = 1
                        orderDetail?.let {
                            bindOrderDetail(it)
                        }
                    }
                    else ->{

                    }
                }
            }
        }

        lifecycleScope.launch {
            // Without distinctUntilChanged, this collector reacts to every emission of the mapped
            // print value, not only to changes.
            printViewModel.uiStateFlow.map { it.print }.collect {
                when (it) {
                    is PrinterViewModel.PrintState.Idle -> {
                        ToastUtils.showShort("打印错误，请稍后重试")
                    }

                    is PrinterViewModel.PrintState.Printing -> {
                        ToastUtils.showShort("打印完成")
                    }

                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            // A successful save closes the screen, so no rebind follows.
            rechargeViewModel.uiStateFlow.map { it.updateStoreRecharge }.distinctUntilChanged().collect {
                when (it) {
                    is OrderDetailViewModel.UpdateState.SUCCESS -> {
                        ToastUtils.showShort("保存成功")
                        finish()
                    }
                    else -> {

                    }
                }
            }
        }

        // The query is issued after the collectors are launched, so the detail result reaches the
        // collectors above.
        rechargeViewModel.queryStoreRechargeOrder(orderId)
    }

    private fun initView(){
        initActionBar("储值充值单")
        setClickListener(binding.btnVoid)
        setClickListener(binding.btnPrint)
        setClickListener(binding.btnSave)
        setClickListener(binding.tvSaleMan)
        payInfoAdapter = PayInfoAdapter()
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.setAdapter(payInfoAdapter)
    }

    private fun bindOrderDetail(detail: OrderDetail){
        // Caching the detail here lets the void and print handlers work on the most recently bound
        // order.
        orderDetail = detail
        payInfoAdapter?.setList(detail.pay_info)
        binding.tvSaleMan.text = joinSalesmanNames(detail.sales_list)
        binding.tvStoreCardName.text = detail.store_card_name
        binding.tvOrderType.text = "储值充值"
        binding.tvPayPrice.text = formatMoney(detail.pay_price)

        // disable == 1 means voided; any other value, including 0, is treated as active.
        if(detail.disable != 1){
            binding.topInfo.disableTag.visibility = View.GONE
            binding.btnVoid.visibility = View.VISIBLE
            binding.btnPrint.visibility = View.VISIBLE
        }else{
            binding.topInfo.disableTag.visibility = View.VISIBLE
            binding.btnVoid.visibility = View.GONE
            binding.btnPrint.visibility = View.GONE
        }

        // create_ts is in seconds and is scaled to milliseconds for formatting, e.g. 1700000000
        // becomes 1700000000000; null or 0 leaves the create time text as it was.
        if (detail.create_ts != null && detail.create_ts != 0L){
            binding.timeInfo.tvCreateTime.text =
                DateUtils.format(
                    detail.create_ts!! * 1000,
                    "yyyy/MM/dd HH:mm"
                )
        }

    }

    override fun onClick(view: View) {
        if (view == binding.tvSaleMan) {
            val intent = Intent(this, EmployeeListActivity::class.java)
            // Passes mode 1 to the employee list, whose result comes back through saleManLauncher.
            intent.putExtra("EXTRA_MODE", 1)
            saleManLauncher.launchWithAnim(this, intent)
        } else if(view == binding.btnVoid){
            // Voiding is requested only after the user confirms in the dialog.
            ConfirmDialog(this,"是否确认作废此单据?").showWithCallback {
                rechargeViewModel.disableStoreRechargeOrder(orderId)
            }
        }else if(view == binding.btnSave){
            val params = mapOf(
                "order_id" to "$orderId"
            )
            // The chosen salesman is handed to the view model before submitting; it is null if no
            // salesman has been picked.
            rechargeViewModel.user = saleMan
            rechargeViewModel.submitStoreRecharge(params)
        }else if(view == binding.btnPrint){
            // Printing does nothing until an order detail has been loaded; memberInfo is null for
            // orders without a member.
            orderDetail?.apply {
                printViewModel.printByLastPrinter(this@StoreRechargeOrderDetailActivity, 3, this, memberInfo)
            }
        }

    }

    private fun onSaleManResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A missing extra yields null, but the save button is still enabled and the salesman
            // label is cleared.
            saleMan = it.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
            binding.btnSave.isEnabled = true
            updateSaleManName()
        }
    }

    private fun updateSaleManName() {
        binding.tvSaleMan.text = saleMan?.username
    }

    /**
     * Binds each payment entry of the order to one row showing its pay type name and formatted
     * amount.
     */
    class PayInfoAdapter : BaseQuickAdapter<OrderDetail.OrderPay,BaseViewHolder>(R.layout.settle_pay_method_item){
        override fun convert(holder: BaseViewHolder, item: OrderDetail.OrderPay) {
            holder.setText(R.id.tv_pay_name,item.pay_type_name)
            holder.setText(R.id.tv_charge_value, formatMoney(item.pay_price))
        }
    }
}
