/*
 * Shows one fast-consumption order, fetched by the id passed in the intent, and lets the user
 * change its salesman and remark, void it, or print it. onCreate reads the id and sets up the
 * views, then initData subscribes to view-model state flows and asks for the order. When the order
 * has a member, the detail result triggers a member query. Both results fill the shared memberInfo
 * and orderDetail fields, which the print and void paths read later. Editing the salesman or
 * remark enables saving; a successful save closes the screen, and a successful void rebinds the
 * cached order as disabled.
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
import app.ui.binding.FastOrderDetailBinding
import app.util.bindMemberInfo
import app.util.formatMoney
import app.util.joinSalesmanNames
import app.util.launchWithAnim
import app.util.setClickListener
import app.viewmodel.FirstPageRepoViewModelFactory
import app.viewmodel.SettleViewModel.MemberResult
import app.viewmodel.OrderDetailViewModel
import app.viewmodel.OrderDetailViewModel.DetailState
import app.viewmodel.OrderDetailViewModel.DisableState
import app.viewmodel.OrderDetailViewModel.UpdateState
import app.viewmodel.PrinterViewModel
import app.viewmodel.PrinterViewModel.PrintState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FastOrderDetailActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: FastOrderDetailBinding
    /**
     * Filled only by a successful member query and passed to printing; stays null for orders
     * without a member.
     */
    private var memberInfo: MemberInfo? = null
    /**
     * The last order bound to the views; it stays null until the detail loads, so print clicks
     * before that do nothing.
     */
    private var orderDetail: OrderDetail? = null
    private var payAdapter: BaseQuickAdapter<OrderDetail.OrderPay, BaseViewHolder>? = null

    /**
     * Salesman picked from the employee list; it is null until a result arrives, and save hands it
     * to the view model as is.
     */
    private var saleMan: UserInfo? = null
    private var remarkDialog: RemarkDialog? = null

    /**
     * -1 marks that no order id extra was supplied.
     */
    private var orderId: Long = -1L

    private val detailViewModel: OrderDetailViewModel by viewModels { FirstPageRepoViewModelFactory(OrderRepository()) }
    private val printViewModel: PrinterViewModel by viewModels()


    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started.
     */
    private val saleManLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSaleManResult(result)
    }

    private fun onSaleManResult(result: ActivityResult) {
        // A cancelled pick leaves the previous salesman and the save button state untouched.
        if (result.resultCode == RESULT_OK) {
            // A result with no data or no extra gives a null salesman, and refreshSaleMan then
            // clears the label.
            saleMan = result.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
            binding.btnSave.isEnabled = true
            refreshSaleMan()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.tvSaleMan -> {
                val intent = Intent(this, EmployeeListActivity::class.java)
                intent.putExtra("EXTRA_MODE", 1)
                saleManLauncher.launchWithAnim(this, intent)
            }

            binding.etRemark -> {
                // Created lazily on first tap and reused afterwards.
                if (remarkDialog == null) {
                    remarkDialog = RemarkDialog(this, null)
                }
                // Pre-fills the dialog with the current trimmed remark; the callback writes the
                // edited text back and enables saving.
                remarkDialog?.showWithRemark(binding.etRemark.text.toString().trim()) {
                    binding.etRemark.setText(it)
                    binding.btnSave.isEnabled = true
                }
            }

            binding.btnVoid -> {
                val confirmDialog = ConfirmDialog(this, "是否确认作废此单据?")
                // Voiding only happens after confirmation; the outcome arrives through the
                // disableFastOrder state collected in initData.
                confirmDialog.showWithCallback {
                    detailViewModel.disableFastOrder(orderId)
                }
            }

            binding.btnSave -> {
                // Only the id and the trimmed remark go in the map; the salesman travels through
                // the view model's user property, which must be set before submit.
                val params = mapOf("order_id" to orderId.toString(), "remark" to binding.etRemark.text.toString().trim())
                detailViewModel.user = saleMan
                detailViewModel.submitFastOrder(params)
            }

            binding.btnPrint -> {
                // Printing needs a loaded order, so taps before the detail arrives are ignored.
                val printReq = orderDetail ?: return
                printViewModel.printByLastPrinter(this, 2, printReq, memberInfo)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FastOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        orderId = intent.getLongExtra("EXTRA_ORDER_ID", -1L)
        if (orderId == -1L) {
            finish()
        }


        initViews()
        initData()
    }

    private fun initData() {
        initDefaultLoadingShow(detailViewModel.loadingStateFlow)
        initDefaultLoadingShow(printViewModel.loadingStateFlow)

        lifecycleScope.launch {
            // Each collector maps out one slice of the shared UI state and applies
            // distinctUntilChanged, so it reacts only when its own slice changes, not when another
            // slice updates.
            detailViewModel.uiStateFlow.map {
                it.member
            }.distinctUntilChanged().collect {
                if (it is MemberResult.SUCCESS) {
                    memberInfo = it.data.member_info
                    // When member_info is null, the safe calls skip setting the level and the card
                    // total.
                    memberInfo?.member_level_info = it.data.member_level_info
                    // Sums the remaining value of every stored-value card; cards holding 100 and
                    // 50.5 give 150.5, and a null card list leaves 0.0.
                    var storeCardTotalPrice = 0.0
                    it.data.store_card_list?.forEach { storeCardItem ->
                        storeCardTotalPrice += storeCardItem.remain_value.toDouble()
                    }
                    memberInfo?.total_price = storeCardTotalPrice
                    bindMemberInfo(memberInfo, binding.topInfo)
                }
            }
        }

        lifecycleScope.launch {
            detailViewModel.uiStateFlow.map {
                it.fastDetail
            }.distinctUntilChanged().collect {
                when (it) {
                    is DetailState.SUCCESS -> {
                        // a member id of 0 means the order has no member to query
                        if (it.data.member_id == null || it.data.member_id == 0L) {
                            bindMemberInfo(memberInfo, binding.topInfo)
                        } else {
                            // The member is bound later, when the member collector above receives
                            // this query's result.
                            detailViewModel.queryMemberCardList(it.data.member_id)
                        }

                        bindOrderDetail(it.data)
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            detailViewModel.uiStateFlow.map {
                it.updateFast
            }.distinctUntilChanged().collect {
                when (it) {
                    is UpdateState.SUCCESS -> {
                        ToastUtils.showShort("保存成功")
                        finish()
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            detailViewModel.uiStateFlow.map {
                it.disableFastOrder
            }.distinctUntilChanged().collect {
                when (it) {
                    is DisableState.SUCCESS -> {
                        ToastUtils.showShort("作废成功")
                        // Marks the cached order as voided locally and rebinds it, which shows the
                        // disabled tag and hides void and print without reloading.
                        orderDetail?.let { detail ->
                            detail.disable = 1
                            bindOrderDetail(detail)
                        }
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            printViewModel.uiStateFlow.map {
                it.print
            }.collect {
                when (it) {
                    is PrintState.Idle -> {
                        ToastUtils.showShort("打印错误，请稍后重试")
                    }
                    is PrintState.Printing -> ToastUtils.showShort("打印完成")
                }
            }
        }


        // The order is requested only after all collectors are launched; its result is read from
        // the state flows.
        detailViewModel.queryFastOrder(orderId)
    }

    private fun initViews() {
        initActionBar("快速消费单")
        setClickListener(binding.etRemark)
        setClickListener(binding.btnVoid)
        setClickListener(binding.btnSave)
        setClickListener(binding.btnPrint)
        setClickListener(binding.tvSaleMan)

        payAdapter = PayAdapter()

        binding.rvPay.run {
            layoutManager = LinearLayoutManager(this@FastOrderDetailActivity)
            adapter = payAdapter
        }
    }

    private fun bindOrderDetail(data: OrderDetail) {
        orderDetail = data
        payAdapter?.setList(data.pay_info)
        // The shown paid total adds the amount score to the pay price, so a pay_price of 80 with
        // an amount_score of 20 shows 100.
        binding.tvPayPrice.text = formatMoney(data.pay_price.toDouble() + data.amount_score)
        binding.tvAmountScore.text = formatMoney(data.amount_score)
        binding.tvGenScore.text = formatMoney(data.gen_score)
        // Rebinding, for example after a void, overwrites any unsaved remark edit with the order's
        // stored remark.
        binding.etRemark.setText(data.remark)
        // Shows the order's salesmen until a new pick replaces the label through refreshSaleMan.
        binding.tvSaleMan.text = joinSalesmanNames(data.sales_list)

        // A disable value of 1 means the order is voided; any other value keeps the void and print
        // buttons available.
        if (data.disable != 1) {
            binding.topInfo.disableTag.visibility = View.GONE
            binding.btnVoid.visibility = View.VISIBLE
            binding.btnPrint.visibility = View.VISIBLE
        } else {
            binding.topInfo.disableTag.visibility = View.VISIBLE
            binding.btnVoid.visibility = View.GONE
            binding.btnPrint.visibility = View.GONE
        }

        if (data.create_ts != null && data.create_ts != 0L) {
            // create_ts is in seconds and is multiplied by 1000 for a millisecond time; a null or
            // 0 timestamp leaves the label unchanged.
            binding.timeInfo.tvCreateTime.text = DateUtils.format(data.create_ts * 1000, "yyyy/MM/dd HH:mm")
        }
    }

    private fun refreshSaleMan() {
        binding.tvSaleMan.text = saleMan?.username
    }

    class PayAdapter
        : BaseQuickAdapter<OrderDetail.OrderPay, BaseViewHolder>(R.layout.item_fast_order_detail_pay) {
        // Binds one payment row, with the payment method name and its formatted amount.
        override fun convert(holder: BaseViewHolder, item: OrderDetail.OrderPay) {
            holder.setText(R.id.tv_pay_way, item.pay_type_name)
            holder.setText(R.id.tv_pay_price, formatMoney(item.pay_price))
        }

    }
}
