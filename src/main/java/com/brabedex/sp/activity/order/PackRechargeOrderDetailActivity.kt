/*
 * Shows one pack recharge order, whose id comes from the launching intent, and lets the user void
 * it, print it or save a new salesman for it. onCreate inflates the binding, reads the id, wires
 * the views and then starts collectors before the detail query is issued. Each collector watches
 * one slice of the shared view model state. A loaded detail is stored in packOrderDetail and
 * rendered, and if it has a member id it triggers a member card query that fills the top info
 * block. A salesman picked through saleManLauncher is kept in user, which is handed to the view
 * model only when save is pressed.
 */
package com.brabedex.sp.activity.order

import android.util.TypedValue
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DateUtils
import app.dialog.ConfirmDialog
import app.http.OrderRepository
import app.ui.binding.ActivityPackRechargeOrderDetailBinding
import app.util.bindMemberInfo
import app.util.formatMoney
import app.util.joinSalesmanNames
import app.util.launchWithAnim
import app.util.setClickListener
import app.viewmodel.FirstPageRepoViewModelFactory
import app.viewmodel.OrderDetailViewModel
import app.viewmodel.PrinterViewModel
import app.viewmodel.SettleViewModel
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
import com.fondesa.recyclerviewdivider.DividerDecoration
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.math.abs

class PackRechargeOrderDetailActivity : BaseActivity(), View.OnClickListener {


    /**
     * Assigned in onCreate before initView and initData run; onClick and every collector read it,
     * so nothing may touch it earlier.
     */
    private lateinit var binding:ActivityPackRechargeOrderDetailBinding

    /**
     * Filled only by a successful member query, so it stays null for orders without a member and
     * is then passed to printing as null.
     */
    private var memberInfo:MemberInfo? = null

    /**
     * Holds the last detail passed to showDetail; the void handler mutates this same object, and
     * printing returns early while it is null.
     */
    private var packOrderDetail:PackOrderDetail? = null

    private var payAdapter:BaseQuickAdapter<OrderDetail.OrderPay,BaseViewHolder>? = null

    private var cardAdapter:BaseQuickAdapter<PackOrderDetail.CardFlow,BaseViewHolder>? = null

    /**
     * Salesman chosen in EmployeeListActivity; it is copied into orderViewModel.user only at the
     * moment save is clicked.
     */
    private var user: UserInfo? = null

    private val orderViewModel: OrderDetailViewModel by viewModels {
        FirstPageRepoViewModelFactory(OrderRepository())
    }

    /**
     * -1 is the sentinel for a missing EXTRA_ORDER_ID extra.
     */
    private var orderId = -1L

    private val printerViewModel: PrinterViewModel by viewModels()

    /**
     * Registered in a field initializer because result launchers have to be registered before the
     * activity reaches STARTED.
     */
    private val saleManLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSaleManResult(result)
        }

    override fun onClick(view: View?) {
        if (view == binding.tvSaleMan){
            val intent = Intent(this, EmployeeListActivity::class.java)
                .apply {
                    putExtra("EXTRA_MODE", 1)
                }
            saleManLauncher.launchWithAnim(this, intent)
        }
        else if(view == binding.btnVoid){
            // Voiding happens only after confirmation; the outcome arrives later through the
            // disablePackRecharge collector, not here.
            ConfirmDialog(this,"是否确认作废此单据?").showWithCallback {
                orderViewModel.disablePackRechargeOrder(orderId)
            }
        }
        else if(view == binding.btnSave){
            // The order id is sent as a string value under order_id.
            val map = mapOf("order_id" to "$orderId")
            orderViewModel.user = user
            orderViewModel.submitPackRecharge(map)
        }
        else if(view == binding.btnPrint){
            // Without a loaded detail there is nothing to print, so the click is ignored.
            packOrderDetail?:return
            printerViewModel.printByLastPrinter(this,6,packOrderDetail!!,memberInfo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackRechargeOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        orderId = intent.getLongExtra("EXTRA_ORDER_ID", -1)
        if(orderId == -1L) finish()
        initView()
        initData()
    }

    private fun initData(){
        initDefaultLoadingShow(orderViewModel.loadingStateFlow)
        initDefaultLoadingShow(printerViewModel.loadingStateFlow)
        lifecycleScope.launch {
            // distinctUntilChanged keeps emissions that change only other slices of uiStateFlow
            // from rebinding the member block.
            orderViewModel.uiStateFlow.map { it.member }.distinctUntilChanged().collect {
                val state = it?:return@collect
                if (state is SettleViewModel.MemberResult.SUCCESS){
                    memberInfo = state.data.member_info
                    memberInfo?.member_level_info = state.data.member_level_info
                    // Remaining values of all stored cards are summed, e.g. remain_value "20" and
                    // "30.5" give total_price 50.5; a null card list leaves 0.0.
                    var remain = 0.0
                    state.data.store_card_list?.forEach { store->
                        remain+=store.remain_value.toDouble()
                    }
                    memberInfo?.let {
                        it.total_price = remain
                        this@PackRechargeOrderDetailActivity.bindMemberInfo(it, binding.topInfo)
                    }
                }
            }
        }

        lifecycleScope.launch {
            orderViewModel.uiStateFlow.map { it.packRechargeDetail }.distinctUntilChanged().collect {
                val state = it?:return@collect
                if (state is OrderDetailViewModel.PackDetailState.SUCCESS){
                    // A null or 0 member_id means no member, so no card query is made and the top
                    // info is left unbound.
                    if (state.data.member_id != null && state.data.member_id != 0L){
                        orderViewModel.queryMemberCardList(state.data.member_id)
                    }

                    showDetail(state.data)
                }
            }
        }

        lifecycleScope.launch {
            orderViewModel.uiStateFlow.map { it.disablePackRecharge }.distinctUntilChanged().collect {
                val state = it?:return@collect
                if (state is OrderDetailViewModel.DisableState.SUCCESS){
                    ToastUtils.showShort("作废成功")

                    // On success the local copy is flagged with disable = 1 instead of being
                    // reloaded, so showDetail shows the void tag and hides the void and print
                    // buttons.
                    packOrderDetail?.apply {
                        disable = 1
                        showDetail(this)

                    }

                }
            }
        }

        lifecycleScope.launch {
            // Unlike the other collectors there is no distinctUntilChanged here, so every emitted
            // print state produces its toast again.
            printerViewModel.uiStateFlow.map { it.print }.collect {
                val state = it?:return@collect
                if (state is PrinterViewModel.PrintState.Idle){
                    ToastUtils.showShort("打印错误，请稍后重试")
                }else if (state is PrinterViewModel.PrintState.Printing){
                    ToastUtils.showShort("打印完成")
                }
            }
        }

        lifecycleScope.launch {
            // A successful save closes the screen immediately after the toast.
            orderViewModel.uiStateFlow.map { it.updatePackRecharge }.distinctUntilChanged().collect {
                val state = it?:return@collect
                if (state is OrderDetailViewModel.UpdateState.SUCCESS){
                    ToastUtils.showShort("保存成功")
                    finish()
                }
            }
        }

        // The query is issued only after all collectors have been launched, so its result has
        // observers.
        orderViewModel.queryPackRechargeOrder(orderId)
    }

    private fun initView(){
        initActionBar("次卡充值单")

        setClickListener(binding.btnVoid)

        setClickListener(binding.btnPrint)

        setClickListener(binding.tvSaleMan)

        setClickListener(binding.btnSave)

        cardAdapter = CardFlowAdapter()
        binding.cardList.apply {
            // 1x1 divider between card rows
            DividerDecoration.builder(this@PackRechargeOrderDetailActivity)
                .colorRes(R.color.transparent)
                .size(1, TypedValue.COMPLEX_UNIT_DIP).build().addTo(this)

            layoutManager = LinearLayoutManager(this@PackRechargeOrderDetailActivity)
            adapter = cardAdapter
        }

        payAdapter = PayAdapter()
        binding.payList.apply {
            layoutManager = LinearLayoutManager(this@PackRechargeOrderDetailActivity)
            adapter = payAdapter
        }

    }


    /**
     * Every call rewrites tvSaleMan from detail.sales_list, so a redraw after voiding replaces a
     * name picked locally, while the user field keeps the pick.
     */
    private fun showDetail(detail: PackOrderDetail){
        packOrderDetail = detail
        binding.apply {
            //销售人员
            tvSaleMan.text = this@PackRechargeOrderDetailActivity.joinSalesmanNames(detail.sales_list)
            cardAdapter?.setList(detail.card_list)

            payAdapter?.setList(detail.pay_info)

            if (detail.disable == 1){
                topInfo.disableTag.visibility = View.VISIBLE
                btnVoid.visibility = View.GONE
                btnPrint.visibility = View.GONE
            }else{
                topInfo.disableTag.visibility = View.GONE
                btnVoid.visibility = View.VISIBLE
                btnPrint.visibility = View.VISIBLE
            }

            if (detail.create_ts != null && detail.create_ts != 0L){
                // create_ts is in seconds and is multiplied by 1000 for a millisecond time; a null
                // or 0 value leaves the previous text in place.
                createInfo.tvCreateTime.text = DateUtils.format(detail.create_ts * 1000,"yyyy/MM/dd HH:mm")
            }

        }
    }


    /**
     * 销售人员的回调
     */
    private fun onSaleManResult(result: ActivityResult){
        // A cancelled pick leaves the earlier user and the save button state untouched.
        if (result.resultCode != Activity.RESULT_OK)return

        val data = result.data

        // The nullable cast turns a missing extra into a null user, yet the save button is still
        // enabled and the name view is cleared.
        val users = data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
        user = users
        binding.btnSave.isEnabled = true
        showSaleMan()
    }


    private fun showSaleMan(){
        binding.apply {
            tvSaleMan.text = user?.username
        }
    }


    /**
     * Renders each card flow as a name plus a nested list of its flow items.
     */
    class CardFlowAdapter : BaseQuickAdapter<PackOrderDetail.CardFlow,BaseViewHolder>(R.layout.item_pack_order_detail){
        override fun convert(holder: BaseViewHolder, item: PackOrderDetail.CardFlow) {

            holder.setText(R.id.card_name,item.card_name)

            // A new ItemAdapter and LayoutManager are created on every bind, including when a
            // recycled row is bound again.
            val itemAdapter = ItemAdapter(item.item_list)

            holder.getView<RecyclerView>(R.id.rv).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = itemAdapter
            }

        }


        /**
         * Lists the flow items of one card; a null list yields an empty adapter.
         */
        class ItemAdapter(list: MutableList<OrderDetail.CardFlowInfo>?) : BaseQuickAdapter<OrderDetail.CardFlowInfo,BaseViewHolder>(R.layout.item_pack_order_flow_info, list){
            override fun convert(holder: BaseViewHolder, item: OrderDetail.CardFlowInfo) {
                holder.setText(R.id.name,item.flow_item_name)

                //不要负号
                holder.setText(R.id.number, formatMoney(abs(item.flow_value.toDouble())))

                // The unit and most_number views from the shared row layout are hidden for these
                // rows.
                holder.setGone(R.id.unit,true)
                holder.setGone(R.id.most_number,true)
            }
        }
    }


    /**
     * Lists each payment line as its pay type name and formatted amount.
     */
    class PayAdapter : BaseQuickAdapter<OrderDetail.OrderPay,BaseViewHolder>(R.layout.item_order_receipt_info){

        override fun convert(holder: BaseViewHolder, item: OrderDetail.OrderPay) {
            holder.setText(R.id.name,item.pay_type_name)
            holder.setText(R.id.price,formatMoney(item.pay_price))
        }

    }

}
