/*
 * Shows the shop's system renewal screen, which lists the current plan limits, the renewal fee
 * options and past renewal records, and starts payment for a chosen option. onCreate inflates the
 * layout and builds both lists in initView. initData then asks the view model to load renewal info
 * and history, and starts one collector per slice of its UI state. Picking a fee opens a
 * payment-type dialog whose choice goes to the view model. The resulting order state either runs
 * the Alipay SDK on an IO coroutine or lets WechatPayLauncher send a WeChat pay request. The
 * screen closes on Alipay NotifySuccess, on a WeChat EmptyHolder event from EventBus, or after the
 * result dialog is confirmed.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.InitApp
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.PayResult
import com.brabedex.sp.model.PayWithSysHistoryInfo
import com.brabedex.sp.model.ShopRenewalInfo
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import android.util.TypedValue
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration
import app.dialog.ConfirmDialog
import app.dialog.PayTypeDialog
import app.model.holder.EmptyHolder
import app.repository.ShopPayRepository
import app.ui.binding.GridBinding
import app.util.formatMoney
import app.viewmodel.RepositoryViewModelFactoryH
import app.viewmodel.SystemPayViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SystemRenewalActivity : BaseActivity(), View.OnClickListener {
    /**
     * The viewModels delegate builds the view model through RepositoryViewModelFactoryH, wrapping
     * a new ShopPayRepository, and keeps it across configuration changes.
     */
    private val viewModel by viewModels<SystemPayViewModel> {
        RepositoryViewModelFactoryH(ShopPayRepository())
    }

    private lateinit var mAdapter: FeeAdapter
    private lateinit var hAdapter: HistoryAdapter

    /**
     * Created on the first fee click and reused afterwards, so one dialog instance serves every
     * later click.
     */
    private var payHelper: PayTypeDialog? = null

    private lateinit var binding: GridBinding

    fun initData() {
        // Bound before the two queries start, so their loading state is shown.
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        viewModel.queryShopRenewalInfo()
        viewModel.queryPayHistoryList()

        lifecycleScope.launch {
            // Each item from resultChannel opens its own dialog with only the confirm button, and
            // confirming it closes this screen.
            viewModel.resultChannel.collect {
                ConfirmDialog(this@SystemRenewalActivity, it.desc).apply {
                    hideLeftButton()
                    showWithCallback {
                        finish()
                    }
                }
            }
        }
        //  支付续费信息
        lifecycleScope.launch {
            // Only the renewalInfo slice is watched, and distinctUntilChanged drops repeats, so
            // changes to other state slices do not re-bind the fee list and labels. Non-success
            // states leave the views as they were.
            viewModel.uiStateFlow.map {
                it.renewalInfo
            }.distinctUntilChanged().collect {
                when (it) {
                    is SystemPayViewModel.RenewalState.RenewalSuccess -> {
                        val renewalInfo = it.data
                        mAdapter.setList(renewalInfo.fee_list)

                        binding.hint.text = renewalInfo.curr_level_name
                        binding.caption.text = "多员工账号-${renewalInfo.accounts_count}个"
                        binding.subtitle.text = "多卡片设置-${renewalInfo.max_card_count}个"
                        binding.info.text = "会员管理-${renewalInfo.max_member_count}个"
                    }
                    else -> {}
                }
            }
        }
        //  续费历史记录
        lifecycleScope.launch {
            viewModel.uiStateFlow.map {
                it.history
            }.distinctUntilChanged().collect {
                when (it) {
                    is SystemPayViewModel.HistoryState.HistorySuccess -> {
                        val historyList = it.data.history_list
                        val history = historyList.firstOrNull()
                        history?.let {
                            // The upgrade entry is hidden only when the first record has a
                            // positive expiry, given in seconds, that is already past. For
                            // example, expire_ts 1000 becomes 1,000,000 ms, which is earlier than
                            // now, so the entry is GONE. An expiry of zero keeps it visible, and
                            // an empty list leaves its visibility untouched.
                            binding.note.visibility = if (it.expire_ts.toLong() > 0L && System.currentTimeMillis() > it.expire_ts.toLong() * 1000L) View.GONE else View.VISIBLE
                        }
                        hAdapter.setList(historyList)
                    }
                    else -> {}
                }
            }
        }

        //  微信支付 响应
        lifecycleScope.launch {
            // distinctUntilChanged stops an unchanged wechatPay value from sending a second pay
            // request when other parts of the state change.
            viewModel.uiStateFlow.map {
                it.wechatPay
            }.distinctUntilChanged().collect(WechatPayLauncher)


        }
        //  阿里支付 响应
        lifecycleScope.launch {
            viewModel.uiStateFlow.map {
                it.aliPay
            }.distinctUntilChanged().collect {
                when(it){
                    is SystemPayViewModel.AliPayState.AliPaySuccess->{
                       //生成订单成功，去阿里支付
                        lifecycleScope.launch(Dispatchers.IO)  {
                            // payV2 blocks until the Alipay flow ends, which is why it runs on the
                            // IO dispatcher. The result map it returns is wrapped in PayResult.
                            PayTask(this@SystemRenewalActivity).payV2(it.data.pay_url, true).also { map ->
                                val payResult = PayResult(map)
                                // Only status "9000" is taken as success and its result string is
                                // forwarded to the view model. Any other status shows a failure
                                // toast.
                                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                       // lifecycleScope runs this on the main dispatcher rather
                                       // than on the IO coroutine that called payV2.
                                       lifecycleScope.launch {
                                           viewModel.alipaySyncNotify(payResult.toString())
                                       }
                                } else {
                                   // The toast has to be shown from the main thread, so it is
                                   // switched off the IO coroutine.
                                   launch(Dispatchers.Main){
                                       Toast.makeText(this@SystemRenewalActivity, "支付失败", Toast.LENGTH_SHORT).show()
                                   }
                                }
                                LogUtils.iTag("app_pay","调起支付宝支付${payResult}")
                            }
                        }
                    }
                    else->{}
                }

            }
        }

        lifecycleScope.launch {
            // NotifySuccess is reached after alipaySyncNotify reports back, and it shows a success
            // toast and closes the screen.
            viewModel.uiStateFlow.map {
                it.alipay_notify
            }.distinctUntilChanged().collect {

                when(it){
                    is SystemPayViewModel.NotifyState.NotifySuccess->{
                             Toast.makeText(this@SystemRenewalActivity, "支付宝支付成功", Toast.LENGTH_SHORT).show()
                             finish()
                    }
                    else->{}
                }

            }
        }
    }

    override fun onClick(v: View?) {
        // Only the upgrade view is wired to this listener, and clicks on any other view fall
        // through.
        when (v) {
            binding.note -> {//立即升级
                startActivityByRightTransferAnim(Intent(this, SystemUpgradeActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GridBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView must run before initData, so the lateinit adapters exist before any collector
        // calls setList on them.
        initView()
        initData()
        // 注册微信支付的订阅
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so that EventBus drops its reference to the
        // finished activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 微信支付结果回调
     */
    @Subscribe
    fun onWxPaySuccess(event: EmptyHolder) {
        // Any EmptyHolder event posted to the default EventBus while this screen is registered
        // closes it. The event carries no data.
        LogUtils.i("续费 onWxPaySuccess")
        finish()
    }


    fun initView() {
        // ActionBar
        initActionBar("续费 ")

        binding.note.setOnClickListener(this)

        mAdapter = FeeAdapter()
        // The item-child click only fires for the select view registered in FeeAdapter.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            //弹窗选择支付方式
            onFeeItemClick(position)
        }
        binding.second.apply {
            // Both lists get the same 1dp divider in the list_divider colour and a vertical linear
            // layout.
            DividerDecoration.builder(this@SystemRenewalActivity)
                .colorRes(R.color.list_divider)
                .size(1, TypedValue.COMPLEX_UNIT_DIP)
                .build().addTo(this)
            setLayoutManager(LinearLayoutManager(this@SystemRenewalActivity))
            adapter = mAdapter
        }

        hAdapter = HistoryAdapter()
        binding.sub.apply {
            DividerDecoration.builder(this@SystemRenewalActivity)
                .colorRes(R.color.list_divider)
                .size(1, TypedValue.COMPLEX_UNIT_DIP)
                .build().addTo(this)
            setLayoutManager(LinearLayoutManager(this@SystemRenewalActivity))
            adapter = hAdapter
        }
    }

    private fun onFeeItemClick(position: Int) {
        val item = mAdapter.getItem(position)

        if (null == payHelper) {
            payHelper = PayTypeDialog(this)
        }
        // The dialog shows item.fee and reports the chosen type. Type 1 goes to chooseRechargeType
        // and type 2 to wechatChooseRechargeType. Both get pay_intent "2" and the fee's pay_type
        // as a string, so pay_type 3 becomes "3". Any other type does nothing.
        payHelper?.showPrice(item.fee) { type ->
            val map = mapOf("pay_intent" to "2", "recharge_type" to ("" + item.pay_type))
            when (type) {
                1 -> {
                    viewModel.chooseRechargeType(map)
                }
                2 -> {
                    viewModel.wechatChooseRechargeType(map)
                }
            }
        }
    }


    /**
     * Renders each fee option as a day count and a price. Only the select child view raises the
     * item-child click handled in initView.
     */
    class FeeAdapter : BaseQuickAdapter<ShopRenewalInfo.Fee, BaseViewHolder>(R.layout.renewal_select_fee_list_item) {
        init {
            addChildClickViewIds(R.id.select)
        }

        override fun convert(holder: BaseViewHolder, item: ShopRenewalInfo.Fee) {

            // A day value of 30, for example, shows as "30天".
            holder.setText(R.id.day, item.day.toString() + "天")
            val fee = item.fee
            // The price is run through formatMoney and prefixed with ￥.
            holder.setText(R.id.fee, "￥" + formatMoney(fee))
        }
    }


    class HistoryAdapter : BaseQuickAdapter<PayWithSysHistoryInfo.History, BaseViewHolder>(R.layout.renewal_history_list_item) {
        override fun convert(holder: BaseViewHolder, item: PayWithSysHistoryInfo.History) {
            // Timestamps are in seconds and are multiplied by 1000 because millis2String expects
            // milliseconds.
            holder.setText(R.id.date, TimeUtils.millis2String(item.recharge_ts.toLong() * 1000L, "yyyy/MM/dd"))
            // The expiry row is hidden when type_id equals 2001. Its text is still set in every
            // case.
            holder.setGone(R.id.expire, item.type_id == 2001L)
            holder.setText(R.id.expire, "到期时间:" + TimeUtils.millis2String(item.expire_ts.toLong() * 1000L, "yyyy/MM/dd"))
            holder.setText(R.id.pay_type, "充值类型:" + item.desc)
            holder.setText(R.id.fee, formatMoney(item.fee) + "元")
        }
    }


    /**
     * A stateless collector for the wechatPay slice. On WechatPaySuccess it copies the prepay
     * reply into a PayReq and hands it to the WeChat API, and it ignores every other state.
     */
    private object WechatPayLauncher : FlowCollector<SystemPayViewModel.WechatPayState?> {
        override suspend fun emit(value: SystemPayViewModel.WechatPayState?) {
            when (value) {
                is SystemPayViewModel.WechatPayState.WechatPaySuccess -> {
                    val wechatPrepayReply = value.data
                    LogUtils.iTag("app_pay", "wechatChooseRechargeType ${wechatPrepayReply}")
                    //唤醒微信支付
                    val wx: IWXAPI = InitApp.companion.initWxApi()
                    // Without the WeChat app nothing is sent. A short toast is shown and the
                    // method returns for this value only, so later values are still handled.
                    if (!wx.isWXAppInstalled) {
                        ToastUtils.showShort("未安装微信APP")
                        return
                    }
                    wx.also {
                        val request = PayReq()
                        request.appId = wechatPrepayReply.appid
                        request.partnerId = wechatPrepayReply.partnerid
                        request.prepayId = wechatPrepayReply.prepayid
                        request.packageValue = wechatPrepayReply.packages
                        request.nonceStr = wechatPrepayReply.noncestr
                        // PayReq takes the timestamp as a String, so the numeric value is
                        // converted by concatenation.
                        request.timeStamp = "" + wechatPrepayReply.timestamp
                        request.sign = wechatPrepayReply.sign
                        it.sendReq(request)
                    }
                }
                else -> {}
            }
        }
    }

}
