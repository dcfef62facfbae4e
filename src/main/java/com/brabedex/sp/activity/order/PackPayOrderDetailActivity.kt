/*
 * Shows one pack-card deduction order and lets the user change its salesman and remark, void it,
 * or print it. onCreate reads the order id and wires the views, then observeData starts collectors
 * on the two view models' state flows and finally requests the order. A loaded order triggers a
 * member card query when the order has a member, and both results fill the header and the card
 * list. The loaded order, member info and picked salesman are kept in fields that the click
 * handlers read later. Saving puts the picked salesman on the order view model just before
 * submitting.
 */
package com.brabedex.sp.activity.order

import android.util.TypedValue
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.PackOrderDetail
import com.brabedex.sp.model.UserInfo
import app.http.OrderRepository
import app.shared.core.databinding.ActivityPackPayOrderDetailBinding
import app.dialog.ConfirmDialog
import app.dialog.RemarkDialog
import app.util.bindMemberInfo
import app.util.formatMoney
import app.util.joinSalesmanNames
import app.util.launchWithAnim
import app.util.setClickListener
import app.viewmodel.FirstPageRepoViewModelFactory
import app.viewmodel.OrderDetailViewModel
import app.viewmodel.PrinterViewModel
import app.viewmodel.SettleViewModel
import com.blankj.utilcode.util.TimeUtils
import com.fondesa.recyclerviewdivider.DividerDecoration
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PackPayOrderDetailActivity : BaseActivity(), View.OnClickListener {

    private val orderViewModel: OrderDetailViewModel by viewModels { FirstPageRepoViewModelFactory(OrderRepository()) }
    private val printViewModel: PrinterViewModel by viewModels()
    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. On RESULT_OK it reads the serialized UserInfo from the result, enables
     * Save and shows the name. If the extra is missing, saleMan becomes null and the salesman text
     * is cleared.
     */
    private val saleManLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            saleMan = result.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
            binding.btnSave.setEnabled(true)
            showSaleMan()
        }
    }

    /**
     * -1 marks an absent EXTRA_ORDER_ID; onCreate checks for it.
     */
    private var orderId: Long = -1
    private var saleMan: UserInfo? = null
    private var memberInfo: MemberInfo? = null
    /**
     * Set by showOrderDetail; the void-success and print paths do nothing while it is null.
     */
    private var orderDetail: PackOrderDetail? = null

    private lateinit var binding: ActivityPackPayOrderDetailBinding
    private var cardAdapter: BaseQuickAdapter<PackOrderDetail.CardFlow, BaseViewHolder>? = null
    private var remarkDialog: RemarkDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackPayOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        orderId = intent.getLongExtra("EXTRA_ORDER_ID", -1)
        if (orderId == -1L) {
            finish()
        }
        initViews()
        observeData()
    }

    private fun observeData() {
        initDefaultLoadingShow(orderViewModel.loadingStateFlow)
        initDefaultLoadingShow(printViewModel.loadingStateFlow)
        lifecycleScope.launch {
            // distinctUntilChanged makes this block run only when the member part of the state
            // changes, not on every update to other parts of the ui state.
            orderViewModel.uiStateFlow.map { it.member }.distinctUntilChanged().collect() {
                if (it is SettleViewModel.MemberResult.SUCCESS) {
                    memberInfo = it.data.member_info
                    memberInfo?.let { info ->
                        info.member_level_info = it.data.member_level_info
                    }
                    // Sums remain_value over every store card, for example 30.0 and 20.5 give
                    // 50.5. A null list gives 0.0. The sum is stored as total_price before the
                    // header is bound.
                    var allMoneyTotal = 0.0
                    if (it.data.store_card_list != null) {
                        for (packCard in it.data.store_card_list!!) {
                            allMoneyTotal += packCard.remain_value
                        }
                    }
                    memberInfo?.let { info ->
                        info.total_price = allMoneyTotal
                        bindMemberInfo(memberInfo, binding.topInfo)
                    }
                }
            }
        }
        lifecycleScope.launch {
            orderViewModel.uiStateFlow.map { it.packPayDetail }.distinctUntilChanged().collect() {
                when (it) {
                    is OrderDetailViewModel.PackDetailState.SUCCESS -> {
                        // A null or zero member_id means the order has no member, so no card query
                        // is sent and the member header is never bound.
                        if (it.data.member_id != null && it.data.member_id != 0L) {
                            orderViewModel.queryMemberCardList(it.data.member_id!!)
                        }
                        // Also stores the order in the orderDetail field, which void and print
                        // depend on.
                        showOrderDetail(it.data)
                    }
                    else -> {
                    }
                }
            }
        }
        lifecycleScope.launch {
            // A successful save closes the screen. Failure states fall through with no message.
            orderViewModel.uiStateFlow.map { it.updatePackPay }.distinctUntilChanged().collect() {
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
        lifecycleScope.launch {
            orderViewModel.uiStateFlow.map { it.disablePackPay }.distinctUntilChanged().collect() {
                when (it) {
                    is OrderDetailViewModel.DisableState.SUCCESS -> {
                        ToastUtils.showShort("作废成功")
                        // The void result is applied to the local copy and re-rendered without
                        // reloading the order. Setting disable to 1 hides the Void and Print
                        // buttons and shows the disabled tag.
                        orderDetail?.let {
                            it.disable = 1
                            showOrderDetail(it)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Only the Idle and Printing states produce a toast; all other print states are
            // ignored.
            printViewModel.uiStateFlow.map { it.print }.collect() {
                when (it) {
                    is PrinterViewModel.PrintState.Idle -> {
                        ToastUtils.showShort("打印错误，请稍后重试")
                    }
                    is PrinterViewModel.PrintState.Printing -> {
                        ToastUtils.showShort("打印完成")
                    }
                    else -> {
                    }
                }
            }
        }

        // Sent after every collector has been launched, so the loaded order goes through the
        // collectors set up above.
        orderViewModel.queryPackPayOrder(orderId);
    }

    private fun initViews() {
        initActionBar("次卡扣次单")
        setClickListener(binding.etRemark)
        setClickListener(binding.btnVoid)
        setClickListener(binding.btnSave)
        setClickListener(binding.btnPrint)
        setClickListener(binding.tvSaleMan)
        cardAdapter = CardAdapter()
        // Item divider for the card list
        DividerDecoration.builder(this)
            .colorRes(R.color.divider_color)
            .size(1, TypedValue.COMPLEX_UNIT_DIP)
            .build()
            .addTo(binding.cardList);
        binding.cardList.layoutManager = LinearLayoutManager(this);
        binding.cardList.adapter = cardAdapter;
    }

    override fun onClick(v: View?) {
        if (v === binding.tvSaleMan) {
            val intent = Intent(this, EmployeeListActivity::class.java)
            intent.putExtra("EXTRA_MODE", 1)
            saleManLauncher.launchWithAnim(this, intent)
        } else if(v === binding.etRemark) {
            // Created on first tap and reused on later taps, so it keeps its dialog instance.
            if (remarkDialog == null) {
                remarkDialog = RemarkDialog(this, null)
            }
            // The dialog is seeded with the current trimmed remark. Its callback writes the edited
            // text back and enables Save, just as choosing a salesman does.
            remarkDialog?.showWithRemark(binding.etRemark.text.trim().toString(), {
                binding.etRemark.text = it
                binding.btnSave.isEnabled = true
            })
        } else if (v === binding.btnVoid) {
            val confirmDialog = ConfirmDialog(this, "是否确认作废此单据?");
            confirmDialog.showWithCallback {
                orderViewModel.disablePackPayOrder(orderId);
            }
        } else if (v === binding.btnSave) {
            // Only the order id and the trimmed remark go in the map. The salesman goes to the
            // view model through its user field.
            val remark = binding.etRemark.text.trim().toString()
            val commitParams = mapOf(
                "order_id" to orderId.toString(),
                "remark" to remark
            )
            // saleMan stays null unless a salesman was picked in this session, and null is passed
            // through unchanged.
            orderViewModel.user = saleMan
            orderViewModel.submitPackPay(commitParams)
        } else if(v === binding.btnPrint) {
            // Printing needs a loaded order. memberInfo may still be null when the order has no
            // member or the card query has not returned.
            orderDetail?.let {
                printViewModel.printByLastPrinter(this, 7, it, memberInfo)
            }
        }
    }

    /**
     * Called on first load and again after a void, so each visibility branch below must fully
     * reset the state of the other.
     */
    private fun showOrderDetail(orderDetail: PackOrderDetail) {
        this@PackPayOrderDetailActivity.orderDetail = orderDetail
        cardAdapter?.setList(orderDetail.card_list)
        // Shows the names recorded on the order. A salesman picked later replaces this text
        // through showSaleMan.
        binding.tvSaleMan.text = joinSalesmanNames(orderDetail.sales_list)
        binding.etRemark.text = orderDetail.remark

        // Only a disable value of exactly 1 counts as voided. Null and any other value show the
        // active layout.
        if (orderDetail.disable != null && orderDetail.disable == 1) {
            binding.topInfo.disableTag.visibility = View.VISIBLE
            binding.btnVoid.visibility = View.GONE
            binding.btnPrint.visibility = View.GONE
        } else {
            binding.topInfo.disableTag.visibility = View.GONE
            binding.btnVoid.visibility = View.VISIBLE
            binding.btnPrint.visibility = View.VISIBLE
        }

        // Example: create_ts 1,000 seconds becomes 1,000,000 ms before formatting. A null or zero
        // value leaves the create-time view unchanged.
        if (orderDetail.create_ts != null && orderDetail.create_ts != 0L) {
            // create_ts is in seconds
            binding.timeInfo.tvCreateTime.text = TimeUtils.millis2String(
                orderDetail.create_ts!! * 1000, "yyyy/MM/dd HH:mm"
            )
        }
    }

    private fun showSaleMan() {
        binding.tvSaleMan.text = saleMan?.username
    }

    /**
     * Each card row binds its own nested list. A new inner adapter and layout manager are created
     * on every bind, so a recycled row never keeps the previous card's flows.
     */
    private class CardAdapter: BaseQuickAdapter<PackOrderDetail.CardFlow, BaseViewHolder>(R.layout.item_store_card_recharge_order) {
        override fun convert(holder: BaseViewHolder, item: PackOrderDetail.CardFlow) {
            holder.setText(R.id.tv_tag, item.card_name)
            val flowAdapter = CardFlowAdapter(item.item_list)
            val cardFlow = holder.getView<RecyclerView>(R.id.list_flow)
            cardFlow.layoutManager = LinearLayoutManager(cardFlow.context)
            cardFlow.adapter = flowAdapter
        }

        /**
         * One row per flow item shows the item name and its formatted value. The coupon sign and
         * deduction views are always hidden in this layout.
         */
        class CardFlowAdapter(listData: MutableList<OrderDetail.CardFlowInfo>?) : BaseQuickAdapter<OrderDetail.CardFlowInfo, BaseViewHolder>(R.layout.layout_order_card_flow_pay, listData) {
            override fun convert(holder: BaseViewHolder, item: OrderDetail.CardFlowInfo) {
                holder.setText(R.id.tv_project_name, item.flow_item_name)
                holder.setText(R.id.tv_final_price, formatMoney(item.flow_value))
                holder.setGone(R.id.btn_coupon_sign, true)
                holder.setGone(R.id.deduction, true);
            }
        }
    }
}
