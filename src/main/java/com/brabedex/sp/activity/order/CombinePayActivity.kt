/*
 * Lets the user split an order's payable amount across several payment rows and submit them as one
 * settlement. The amount, mode, fast flag and optional member arrive as intent extras, while the
 * order parameters arrive later as a sticky EventBus event that is pushed into the view model's
 * orderParamsFlow. The add button opens a dialog for the still-unpaid remainder and puts the
 * chosen row in the adapter. The settle button checks that the rows add up to the amount, adds
 * them as pay_info JSON and calls the create, fast-create or update request for the mode. Three
 * collectors started in initData watch the results; on success they close the settle screens and
 * open the done screen.
 */
package com.brabedex.sp.activity.order

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.shop.core.binding.CombinePayBinding
import app.http.OrderRepository
import app.dialog.CombinePaySelectPayDialog
import app.model.holder.StringMapHolder
import app.util.cancelNotify
import app.util.formatMoney
import app.util.setClickListener
import app.util.startOrderDone
import app.viewmodel.OrderDetailViewModel.UpdateState
import app.viewmodel.SettleViewModel
import app.viewmodel.SettleViewModel.OrderResult
import app.viewmodel.RepositoryMemberViewModelFactoryA
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.CombinePayItemInfo
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.UploadOrderPayInfo
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CombinePayActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created lazily through a factory that wraps a new OrderRepository; the settle click and the
     * three result collectors all share this one instance.
     */
    private val viewModel: SettleViewModel by viewModels {
        RepositoryMemberViewModelFactoryA(OrderRepository())
    }


    /**
     * Matches the clicked view by identity against the two bound views; any other view is ignored.
     */
    override fun onClick(v: View?) {
        if (v == binding.ivAddPay) {
            cancelNotify(180)
            if (settleHelper == null) {
                // Built once and reused, so it keeps the memberInfo, payAmount and fastMode values
                // it had on the first click.
                settleHelper = CombinePaySelectPayDialog(this, memberInfo, payAmount, fastMode)
            }
            var number = 0.0
            mAdapter.data.forEach {
                number += it.price
            }
            // Example: payAmount 100 with rows of 30 and 20 gives a remainder of 50 to offer in
            // the dialog.
            val remain = payAmount - number
            settleHelper?.showForAmount(remain) {
                var has = false
                mAdapter.data.forEachIndexed { index, item ->
                    // a non-card payment of the same type replaces the existing entry
                    if (item.payBean.is_store_pay != 1 && item.payBean.pay_type_id == it.payBean.pay_type_id) {
                        has = true
                        mAdapter.setData(index, it)
                        // Leaving the lambda here skips addData below; store-card rows
                        // (is_store_pay == 1) never match, so each card pick adds a new row.
                        return@showForAmount
                    }
                }
                if (!has) {
                    mAdapter.addData(it)
                }
            }
        } else if (v == binding.btnSettle) {


            // The adapter's live list; an empty list stops here before anything is sent.
            val allSendData = mAdapter.data
            if (allSendData.isEmpty()) {
                ToastUtils.showShort("请选择结算方式")
                return
            }

            cancelNotify(182)


            // One pass both sums the row prices and builds the upload list; store-card rows carry
            // their store_card_id, and all other rows send 0 as the card id.
            var number = 0.0
            val uploadOrderPayInfos = ArrayList<UploadOrderPayInfo>()
            allSendData.forEach {
                number += it.price
                if (it.payBean.is_store_pay == 1) {
                    uploadOrderPayInfos.add(
                        UploadOrderPayInfo(
                            it.store_card_id,
                            it.payBean.pay_type_id,
                            it.price
                        )
                    )
                } else {
                    uploadOrderPayInfos.add(
                        UploadOrderPayInfo(
                            0,
                            it.payBean.pay_type_id,
                            it.price
                        )
                    )
                }
            }
            // Compares the formatted strings, not the raw doubles, so the sum only has to match as
            // far as formatMoney shows it.
            if (formatMoney(number) != formatMoney(payAmount)) {
                ToastUtils.showShort("结算金额与应付金额不同,不能结算")
                return
            }

            lifecycleScope.launch {
                viewModel.orderParamsFlow.collectLatest { params ->
                    val newParams = params
                    val json = GsonUtils.toJson(uploadOrderPayInfos)
                    newParams["pay_info"] = json
                    // MODE_DEBT updates the existing order; an unknown mode sends nothing, yet the
                    // collector is still cancelled.
                    when (mode) {
                        MODE_SETTLE -> {
                            if (fastMode == 1) {
                                viewModel.createFastOrder(newParams)
                            } else {
                                viewModel.createOrder(newParams)
                            }

                        }
                        MODE_DEBT -> {
                            viewModel.updateCollectOrder(newParams)
                        }
                    }
                    // only the first parameter set is submitted
                    this.cancel()
                }
            }


        }
    }

    /**
     * Chooses between MODE_SETTLE and MODE_DEBT on settle; read from the intent, with MODE_SETTLE
     * as the default.
     */
    private var mode = MODE_SETTLE           //进入的模式
    private var memberInfo: MemberInfo? = null
    private lateinit var binding: CombinePayBinding
    private var settleHelper: CombinePaySelectPayDialog? = null
    /**
     * Amount due; every added row is counted against it, and settlement is allowed only when the
     * rows match it.
     */
    private var payAmount: Double = 0.0
    private var fastMode: Int = 0
    private lateinit var mAdapter: BaseQuickAdapter<CombinePayItemInfo, BaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CombinePayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mode = intent.getIntExtra(EXTRA_MODE, MODE_SETTLE)
        // -1.0 marks a missing extra; in that case onCreate returns early and skips initView,
        // initData and the EventBus registration.
        payAmount = intent.getDoubleExtra(EXTRA_ORDER_PAY, -1.0)
        if (payAmount == -1.0) {
            LogUtils.e("缺少 应付金额")
            return
        }
        fastMode = intent.getIntExtra(EXTRA_IS_FAST, 0)
        // Member info is optional; without it tvMember keeps its layout text.
        val serializableExtra = intent.getSerializableExtra(EXTRA_MEMBER_INFO)
        if (serializableExtra != null) {
            memberInfo = serializableExtra as MemberInfo
        }
        memberInfo?.let {
            binding.tvMember.text = "姓名: ${it.name}" + "余额: ${formatMoney(it.total_price)}"
        }
        binding.tvAmount.text = "￥" + formatMoney(payAmount)
        initView()
        initData()
        // Registering last means a sticky StringMapHolder posted before this screen opened is
        // delivered only after the view model and the collectors are set up.
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true)
    fun onData(data: StringMapHolder) {
        // Removing the sticky event stops it from being delivered again to later subscribers.
        viewModel.orderParamsFlow.tryEmit(data.params)
        EventBus.getDefault().removeStickyEvent(data)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        lifecycleScope.launch {
            // Mapping to a single field and dropping repeats means the collector reacts only when
            // createOrder itself changes, not on every uiState emission.
            viewModel.uiStateFlow.map { it.createOrder }
                .distinctUntilChanged()
                .collect { result ->
                    when (result) {
                        is OrderResult.SUCCESS -> {
                            //这里关闭页面
                            ActivityUtils.finishActivity(ProjectSettleActivity::class.java)     //关闭结算页
                            ActivityUtils.finishActivity(FastSettleActivity::class.java)     //关闭结算页
                            ActivityUtils.finishActivity(DebtOrderDetailActivity::class.java)    //关闭欠款详情
                            ToastUtils.showShort("结算完成")
                            finish()
                            // Here finish() runs before startOrderDone, while the other two
                            // collectors start the done screen first.
                            startOrderDone(result.data.order_id.toLong(),
                                MODE_SETTLE,
                                formatMoney(payAmount) + "元",
                                memberInfo
                            )
                        }
                        else -> {

                        }
                    }
                }
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.createFastOrder }
                .distinctUntilChanged()
                .collect {
                    // Same success handling as createOrder, but the done screen gets 2, the value
                    // of MODE_DEBT.
                    when (it) {
                        is OrderResult.SUCCESS -> {
                            //这里关闭页面
                            ActivityUtils.finishActivity(ProjectSettleActivity::class.java)     //关闭结算页
                            ActivityUtils.finishActivity(FastSettleActivity::class.java)     //关闭结算页
                            ActivityUtils.finishActivity(DebtOrderDetailActivity::class.java)    //关闭欠款详情
                            ToastUtils.showShort("结算完成")
                            startOrderDone(it.data.order_id.toLong(),
                                2,
                                formatMoney(payAmount) + "元",
                                memberInfo
                            )
                            finish()
                        }
                        else -> {

                        }
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.update }
                .distinctUntilChanged()
                .collect {
                    // Result of updateCollectOrder from debt mode; the done screen still gets
                    // MODE_SETTLE.
                    when (it) {
                        is UpdateState.SUCCESS -> {
                            //这里关闭页面
                            ActivityUtils.finishActivity(ProjectSettleActivity::class.java)     //关闭结算页
                            ActivityUtils.finishActivity(FastSettleActivity::class.java)     //关闭结算页
                            ActivityUtils.finishActivity(DebtOrderDetailActivity::class.java)    //关闭欠款详情
                            ToastUtils.showShort("结算完成")
                            startOrderDone(it.data.order_id.toLong(),
                                MODE_SETTLE,
                                formatMoney(payAmount) + "元",
                                memberInfo
                            )
                            finish()
                        }
                        else -> {

                        }
                    }
                }
        }
    }

    private fun initView() {
        initActionBar("组合支付")
        setClickListener(binding.btnSettle)
        setClickListener(binding.ivAddPay)
        mAdapter = CombinePayAdapter()
        // Only ivDelete is registered as a child click view, so this only removes a row; the
        // remainder is worked out again the next time the add button is pressed.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            cancelNotify(181)
            mAdapter.removeAt(position)
        }
        binding.rvPay.layoutManager = LinearLayoutManager(this)
        binding.rvPay.adapter = mAdapter
        // Shown while no payment rows have been added.
        mAdapter.setEmptyView(R.layout.layout_empty)
    }

    class CombinePayAdapter :
        BaseQuickAdapter<CombinePayItemInfo, BaseViewHolder>(R.layout.item_order_combine_pay) {
        init {
            addChildClickViewIds(R.id.ivDelete)
        }

        override fun convert(holder: BaseViewHolder, item: CombinePayItemInfo) {
            // A row with a store_card_id shows the card name; any other row shows the pay type
            // name.
            holder.setText(
                R.id.tvType,
                if (item.store_card_id != null) item.cardName else item.payBean.name
            )
            holder.setText(R.id.tvAmount, "" + formatMoney(item.price))
            // The edit icon is hidden on every row; rows can only be deleted or replaced.
            holder.setGone(R.id.ivEdit, true)
        }
    }

    companion object {
        const val EXTRA_MODE = "EXTRA_MODE"
        const val EXTRA_ORDER_PAY = "EXTRA_ORDER_PAY"
        const val EXTRA_IS_FAST = "EXTRA_IS_FAST"
        const val EXTRA_MEMBER_INFO = "EXTRA_MEMBER_INFO"
        /**
         * Values for EXTRA_MODE that choose the request sent on settle.
         */
        const val MODE_SETTLE = 1
        const val MODE_DEBT = 2
    }

}
