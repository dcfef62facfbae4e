/*
 * Shows one income order, loaded by an id from the intent, with its project lines, payments,
 * totals, member summary and salesman, and lets the user change salesman or remark and save, void
 * the order, reorder it or print it. onCreate reads the id, initView builds the clickable views
 * and the two list adapters, and initData starts collectors on the view models' UI state before
 * requesting the order. The detail collector rebinds the screen through bindDetail, which caches
 * the order in orderDetail, and asks for the member's card list when the order names a member.
 * That result fills memberInfo, which reorder and print later reuse. onClick dispatches on which
 * bound view was tapped.
 */
package com.brabedex.sp.activity.order

import android.util.TypedValue
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.blankj.utilcode.util.TimeUtils
import com.fondesa.recyclerviewdivider.DividerDecoration
import app.dialog.ConfirmDialog
import app.dialog.RemarkDialog
import app.model.holder.OrderDetailHolder
import app.ui.binding.OrderDetailBinding
import app.util.bindMemberInfo
import app.util.formatMoney
import app.util.joinSalesmanNames
import app.util.launchWithAnim
import app.util.setClickListener
import app.viewmodel.FirstPageRepoViewModelFactory
import app.viewmodel.OrderDetailViewModel
import app.viewmodel.PrinterViewModel
import app.viewmodel.SettleViewModel
import app.http.OrderRepository
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class InComeOrderDetailActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: OrderDetailBinding

    /**
     * Set only by the employee picker result; null until a salesman is picked, and save hands
     * whatever it holds to the view model.
     */
    private var saleMan: UserInfo? = null
    /**
     * Filled only by a successful member query, so it stays null for orders without a member.
     */
    private var memberInfo: MemberInfo? = null
    /**
     * Created on the first remark tap and reused for later taps.
     */
    private var remarkDialog: RemarkDialog? = null

    /**
     * Last order passed to bindDetail; a successful void changes its disable flag in place and
     * rebinds it.
     */
    private var orderDetail: OrderDetail? = null
    private var payAdapter: BaseQuickAdapter<OrderDetail.OrderPay, BaseViewHolder>? = null
    private var projectAdapter: BaseQuickAdapter<OrderDetail.OrderProject, BaseViewHolder>? = null

    /**
     * -1 marks that no order id extra was passed.
     */
    private var orderId: Long = -1

    private val viewModel: OrderDetailViewModel by viewModels {
        FirstPageRepoViewModelFactory(OrderRepository())
    }

    private val printerViewModel: PrinterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra yields the -1 default, which makes the screen call finish().
        orderId = intent.getLongExtra("EXTRA_ORDER_ID", -1)
        if (orderId == -1L) finish()
        initView()
        initData()
    }


    private fun initData() {
        // Both view models drive the shared loading indicator.
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        initDefaultLoadingShow(printerViewModel.loadingStateFlow)
        lifecycleScope.launch {
            // Each collector maps one slice of the UI state, and distinctUntilChanged reacts only
            // when that slice changes, so an update to another slice does not rebind the member.
            viewModel.uiStateFlow.map { it.member }
                .distinctUntilChanged()
                .collect { state ->
                    if (state is SettleViewModel.MemberResult.SUCCESS) {
                        memberInfo = state.data.member_info
                        memberInfo?.member_level_info = state.data.member_level_info
                        // total_price is the sum of remain_value over all store cards, e.g. cards
                        // holding 100.0 and 50.5 give 150.5; a null card list leaves 0.0.
                        var totalPrice = 0.0
                        state.data.store_card_list?.forEach {
                            totalPrice += it.remain_value
                        }
                        memberInfo?.total_price = totalPrice
                        bindMemberInfo(memberInfo, binding.topInfo)
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.detail }
                .distinctUntilChanged()
                .collect { state ->
                    if (state is OrderDetailViewModel.DetailState.SUCCESS) {
                        // A null or 0 member_id means the order has no member, so the current
                        // memberInfo is bound directly; otherwise the member collector above binds
                        // it once the card query succeeds.
                        if (state.data.member_id != null && state.data.member_id != 0L) {
                            viewModel.queryMemberCardList(state.data.member_id!!)
                        } else {
                            bindMemberInfo(memberInfo, binding.topInfo)
                        }
                        bindDetail(state.data)
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.update }
                .distinctUntilChanged()
                .collect { state ->
                    if (state is OrderDetailViewModel.UpdateState.SUCCESS) {
                        // A successful save closes the screen.
                        ToastUtils.showShort("保存成功")
                        finish()
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.disableCorder }
                .distinctUntilChanged()
                .collect { state ->
                    if (state is OrderDetailViewModel.DisableState.SUCCESS) {
                        ToastUtils.showShort("作废成功")
                        // The voided state is applied locally and rebound, so the buttons switch
                        // without reloading the order.
                        orderDetail?.disable = 1
                        orderDetail?.let { bindDetail(it) }
                    }
                }
        }

        lifecycleScope.launch {
            // Unlike the collectors above there is no distinctUntilChanged, so each emission
            // toasts. Null is ignored, Idle shows the error toast and Printing shows the
            // completion toast.
            printerViewModel.uiStateFlow.map { it.print }
                .collect { state ->
                    if (state == null) return@collect
                    if (state is PrinterViewModel.PrintState.Idle) {
                        ToastUtils.showShort("打印错误，请稍后重试")
                    } else if (state is PrinterViewModel.PrintState.Printing) {
                        ToastUtils.showShort("打印完成")
                    }
                }
        }

        // Issued after every collector has been launched.
        viewModel.queryCollectOrder(orderId)
    }

    private fun initView() {
        initActionBar("项目消费单")
        setClickListener(binding.tvSaleMan)
        setClickListener(binding.etRemark)
        setClickListener(binding.btnVoid)
        setClickListener(binding.btnSave)
        setClickListener(binding.btnAgain)
        setClickListener(binding.btnPrint)
        // Project rows show the name, the count and the consumed amount, both through formatMoney,
        // and always hide the source code view.
        projectAdapter = object :
            BaseQuickAdapter<OrderDetail.OrderProject, BaseViewHolder>(R.layout.item_order_project) {
            override fun convert(holder: BaseViewHolder, item: OrderDetail.OrderProject) {
                holder.setText(R.id.tv_title, item.project_name)
                holder.setText(R.id.tv_count, formatMoney(item.count))
                holder.setText(R.id.tv_amount, formatMoney(item.consume_price))
                holder.setGone(R.id.tv_source_code, true)
            }
        }
        // Only the project list gets a 1dp divider between rows.
        binding.rvProjects.apply {
            // row divider
            DividerDecoration.builder(this@InComeOrderDetailActivity)
                .colorRes(R.color.divider)
                .size(1, TypedValue.COMPLEX_UNIT_DIP)
                .build()
                .addTo(this)
            layoutManager = LinearLayoutManager(this@InComeOrderDetailActivity)
            adapter = projectAdapter
        }
        // Payment rows show the payment type name and the paid amount.
        payAdapter = object :
            BaseQuickAdapter<OrderDetail.OrderPay, BaseViewHolder>(R.layout.item_order_pay) {
            override fun convert(holder: BaseViewHolder, item: OrderDetail.OrderPay) {
                holder.setText(R.id.tv_title, item.pay_type_name)
                holder.setText(R.id.tv_pay_price, formatMoney(item.pay_price))
            }
        }
        binding.rvPays.apply {
            layoutManager = LinearLayoutManager(this@InComeOrderDetailActivity)
            adapter = payAdapter
        }
    }

    /**
     * Caches the order, fills both lists, and sums count and consume_price over project_info for
     * the total line. For example, lines with counts 1 and 2 priced 30.0 and 45.0 pass 3.0 and
     * 75.0 to formatMoney.
     */
    private fun bindDetail(detailInfo: OrderDetail) {
        orderDetail = detailInfo
        projectAdapter?.setList(detailInfo.project_info)
        payAdapter?.setList(detailInfo.pay_info)
        var projectCount = 0.0
        var amount = 0.0
        detailInfo.project_info.forEach { data ->
            projectCount += data.count
            amount += data.consume_price
        }
        binding.tvTotal.text = "合计${formatMoney(projectCount)}项，金额${formatMoney(amount)}元"
        // The gift amount is written only when consume_price is non-zero; otherwise the view keeps
        // its previous text.
        if (detailInfo.consume_price != 0.0) {
            binding.tvGift.text = formatMoney(detailInfo.gift_price)
        }
        binding.tvAmountScore.text = formatMoney(detailInfo.amount_score)
        binding.tvGenScore.text = formatMoney(detailInfo.gen_score)
        binding.tvSaleMan.text = joinSalesmanNames(detailInfo.sales_list)
        binding.etRemark.setText(detailInfo.remark)
        // disable == 1 marks a voided order: it shows the record and reorder buttons and hides
        // void and print, and the else branch does the reverse.
        if (detailInfo.disable == 1) {
            binding.btnRecord.visibility = View.VISIBLE
            binding.btnAgain.visibility = View.VISIBLE
            binding.btnVoid.visibility = View.GONE
            binding.btnPrint.visibility = View.GONE
        } else {
            binding.btnRecord.visibility = View.GONE
            binding.btnAgain.visibility = View.GONE
            binding.btnVoid.visibility = View.VISIBLE
            binding.btnPrint.visibility = View.VISIBLE
        }
        // The record time is written only for a non-null, non-zero timestamp, in seconds, scaled
        // to milliseconds, e.g. 1700000000 becomes 1700000000000.
        if (detailInfo.record_ts != null && detailInfo.record_ts != 0L) {
            // record_ts is in seconds
            binding.includeRecord.tvRecordTime.text =
                TimeUtils.millis2String(detailInfo.record_ts!! * 1000, "yyyy/MM/dd HH:mm")
        }
    }

    /**
     * A null saleMan puts null text into the view.
     */
    private fun showSaleMan() {
        binding.tvSaleMan.text = saleMan?.username
    }

    /**
     * Registered as a property initializer so registration happens while the activity is being
     * created. Only RESULT_OK replaces saleMan and enables save.
     */
    private val saleManLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            saleMan = data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
            binding.btnSave.isEnabled = true
            showSaleMan()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.tvSaleMan -> {
                // The mode extra is passed as 1 to the employee list.
                val intent = Intent(this, EmployeeListActivity::class.java).apply {
                    putExtra("EXTRA_MODE", 1)
                }
                saleManLauncher.launchWithAnim(this, intent)
            }
            binding.etRemark -> {
                if (remarkDialog == null) {
                    remarkDialog = RemarkDialog(this, null)
                }
                // The dialog starts from the trimmed current remark; a confirmed edit writes it
                // back and enables save.
                remarkDialog?.showWithRemark(binding.etRemark.text.trim().toString()) {
                    binding.etRemark.setText(it)
                    binding.btnSave.isEnabled = true
                }
            }
            binding.btnVoid -> {
                // The void request is sent only after the user confirms.
                ConfirmDialog(this, "是否确认作废此单据?").showWithCallback {
                    viewModel.disableCollectOrder(orderId)
                }
            }
            binding.btnSave -> {
                // Save sends the order id, order_intent "1" and the trimmed remark, with the
                // picked salesman set on the view model just before submitting.
                val params = mutableMapOf<String, String>()
                params["order_id"] = (orderId).toString()
                params["order_intent"] = "1"
                params["remark"] = binding.etRemark.text.trim().toString()
                viewModel.user = saleMan
                viewModel.submitCollectOrder(params)
            }
            binding.btnAgain -> {
                val intent = Intent(this, ProjectSettleActivity::class.java)
                // The order goes out as a sticky EventBus event so ProjectSettleActivity can read
                // it after it starts; this branch needs orderDetail to be loaded.
                EventBus.getDefault().postSticky(OrderDetailHolder(orderDetail!!))
                intent.putExtra("EXTRA_MEMBER_INFO", memberInfo)
                intent.putExtra("EXTRA_ALLOW_DISCOUNT", orderDetail!!.allow_discount)
                startActivityByRightTransferAnim(intent)
            }
            binding.btnPrint -> {
                // Printing does nothing until an order has been bound.
                orderDetail ?: return
                printerViewModel.printByLastPrinter(
                    this,
                    1,
                    orderDetail!!,
                    memberInfo
                )
            }
        }
    }

    companion object {
    }
}
