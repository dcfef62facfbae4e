/*
 * Shows one shop upgrade tier and lets the user pay for it through Alipay or WeChat. The tier
 * arrives as a sticky ShopUpgradeFeeHolder event, which sets selectedFee and fills the detail
 * views. onClick compares the stored level id with the tier before opening the payment-type
 * dialog, and the chosen type sends a request through SystemPayViewModel. Coroutines collect the
 * view model's uiStateFlow: a WeChat order goes to the WeChat SDK, and an Alipay order runs
 * PayTask and then posts a sync notify. A successful notify, or an EmptyHolder event, saves the
 * tier's level_id to the data store and closes the screen.
 */
package com.brabedex.sp.activity.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.InitApp
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.PayResult
import com.brabedex.sp.model.ShopUpgradeInfo
import com.tencent.mm.opensdk.modelpay.PayReq
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import app.dialog.ConfirmDialog
import app.dialog.PayTypeDialog
import app.model.holder.EmptyHolder
import app.model.holder.ShopUpgradeFeeHolder
import app.repository.ShopPayRepository
import app.ui.binding.ActivitySysVerDetailBinding
import app.util.formatMoney
import app.util.dataStore
import app.util.getPreference
import app.util.putPreference
import app.util.setClickListener
import app.util.sysExpireKey
import app.util.sysLevelIdKey
import app.viewmodel.RepositoryViewModelFactoryH
import app.viewmodel.SystemPayViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SysVerDetailActivity : BaseActivity(), View.OnClickListener {


    private lateinit var binding: ActivitySysVerDetailBinding
    /**
     * Stays null until onData delivers a holder, and onClick refuses to start a payment while it
     * is null.
     */
    private var selectedFee: ShopUpgradeInfo.Fee? = null
    /**
     * Created on the first eligible buy tap and reused on later taps.
     */
    private var upgradeDialog: PayTypeDialog? = null

    private val viewModel: SystemPayViewModel by viewModels {
        RepositoryViewModelFactoryH(ShopPayRepository())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySysVerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.transparentStatusBar(this)
        setupViews()
        loadData()
        // Registration comes after loadData, so a sticky holder posted earlier is delivered only
        // once the collectors are in place.
        EventBus.getDefault().register(this)
    }

    private fun setupViews() {
        initActionBar("升级版本")
        setClickListener(binding.btnBuy)
    }

    private fun loadData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        viewModel.queryShopUpgradeList(0)
        lifecycleScope.launch {
            // Each message from resultChannel opens a one-button dialog, and confirming it
            // finishes the activity.
            viewModel.resultChannel.collect {
                ConfirmDialog(this@SysVerDetailActivity, it.desc).apply {
                    hideLeftButton()
                    showWithCallback {
                        finish()
                    }
                }
            }
        }

        /**
         * 订阅微信会员充值数据
         */
        lifecycleScope.launch {
            // distinctUntilChanged keeps changes to other fields of the UI state from resending
            // the same WeChat order.
            viewModel.uiStateFlow.map { it.wechatPay }.distinctUntilChanged().collect {
                if (it is SystemPayViewModel.WechatPayState.WechatPaySuccess) {
                    val data = it.data
                    LogUtils.iTag("wechat", "wechatChooseRechargeType $data")
                    val wxapi = InitApp.companion.initWxApi()
                    // Without WeChat installed, this emission is dropped after the toast; it is
                    // handled again only if the WeChat state changes.
                    if (!wxapi.isWXAppInstalled) {//判断 手机是否安装微信客户端
                        ToastUtils.showShort("未安装微信APP")
                        return@collect
                    }
                    val payReq = PayReq()//PayReq是微信支付自带的类
                    payReq.appId = data.appid
                    payReq.partnerId = data.partnerid
                    payReq.prepayId = data.prepayid
                    payReq.packageValue = data.packages
                    payReq.nonceStr = data.noncestr
                    // PayReq takes the timestamp as text.
                    payReq.timeStamp = data.timestamp.toString() + ""
                    payReq.sign = data.sign
                    // No result is read here; in this class the WeChat path finishes only when an
                    // EmptyHolder reaches onWxPaySuccess.
                    wxapi.sendReq(payReq)
                }
            }
        }

        /**
         * 订阅支付宝会员充值数据
         */

        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.aliPay }.distinctUntilChanged().collect {
                if (it is SystemPayViewModel.AliPayState.AliPaySuccess) {
                    // payV2 waits for the Alipay flow to end, so it runs on the IO dispatcher
                    // instead of the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val payTask = PayTask(this@SysVerDetailActivity)//new一个 PayTask
                        val payV2 = payTask.payV2(it.data.pay_url, true)//(orderInfo, true)结果
                        val payResult = PayResult(payV2)
                        // Only resultStatus "9000" takes the success branch; any other status
                        // shows the failure toast.
                        if (TextUtils.equals(payResult.resultStatus, "9000")) {// 支付成功
                            LogUtils.iTag("alipay", "支付成功:$payResult")
                            lifecycleScope.launch {
                                // This launch uses lifecycleScope's default main dispatcher, so
                                // the notify call runs off the IO thread.
                                viewModel.alipaySyncNotify(payResult.toString())
                            }
                        } else {
                            // A Toast has to be shown on the main thread, so this child coroutine
                            // of the IO job switches to Dispatchers.Main.
                            this.launch(Dispatchers.Main) {//强行让他跳主线程
                                Toast.makeText(
                                    this@SysVerDetailActivity,
                                    "支付失败",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            LogUtils.eTag("alipay", "支付失败:$payResult")
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            // NotifySuccess ends the Alipay path; the stored level then makes later onClick checks
            // compare against the new tier.
            viewModel.uiStateFlow.map { it.alipay_notify }.distinctUntilChanged().collect {
                if (it is SystemPayViewModel.NotifyState.NotifySuccess) {
                    Toast.makeText(this@SysVerDetailActivity, "支付宝支付成功", Toast.LENGTH_SHORT)
                        .show()
                    // If selectedFee is null, no level is saved, but the screen still finishes.
                    selectedFee?.apply {
                        this@SysVerDetailActivity.dataStore.putPreference(
                            sysLevelIdKey,
                            this.level_id
                        )
                    }

                    finish()
                }
            }
        }

    }

    /**
     * Does nothing until a fee has been received.
     */
    private fun showFeeDetail() {
        selectedFee?.let { fee ->
            binding.tvDetail.text = fee.level_remark
            binding.tvName.text = fee.name
            binding.tvAccounts.text = "${fee.accounts_count}员工"
            binding.tvMemberCount.text = "${fee.max_member_count}会员"
            binding.tvFee.text = fee.fee.toString() + "/年"
            // Without a re-upgrade fee the full fee is used, so the refund line is zero. With fee
            // 300 and re_upgrade_fee 120, the refund line shows 180.
            val reUpgradeFee = if (fee.re_upgrade_fee != null) {
                fee.re_upgrade_fee
            } else {
                fee.fee
            }
            binding.tvReUpgradeFee.text = reUpgradeFee.toString()
            var expireTime = ""
            // The stored expiry is multiplied by 1000 to get milliseconds; if no expiry is stored,
            // the line stays blank.
            dataStore.getPreference(sysExpireKey)?.let { time ->
                expireTime = TimeUtils.millis2String(time * 1000, "yyyy/MM/dd HH:mm")
            }
            binding.tvDetail.text = "版本名称：${fee.name}\n" +
                    "版本价格：${formatMoney(fee.fee)}\n" +
                    "到期时间：${expireTime}\n" +
                    "订单总额：${formatMoney(fee.fee)}\n" +
                    "退补金额：${formatMoney(fee.fee - reUpgradeFee!!)}\n" +
                    "*到期时间与当前版本一致"
        }
    }


    override fun onClick(v: View) {
        if (v == binding.btnBuy) {
            val fee = selectedFee
            if (fee == null) {
                LogUtils.e("sysFee为空")
                return
            }
            // If no level id is stored, the tap does nothing, with no toast.
            val currLevelId: Long? = dataStore.getPreference(sysLevelIdKey)

            currLevelId?.let { levelId ->
                val isReUpgrade = fee.re_upgrade_fee != null

                LogUtils.i("当前levelId:$levelId ,选中的levelId:${fee.level_id}")
                // With a stored level 2 and a selected level 3 that has a re-upgrade fee, the
                // dialog opens. A selected level of 2, or a tier without re_upgrade_fee, falls
                // through to the "cannot upgrade" toast.
                if (levelId < fee.level_id && isReUpgrade) {
                    if (upgradeDialog == null) {
                        upgradeDialog = PayTypeDialog(this@SysVerDetailActivity)
                    }
                    upgradeDialog?.let { dialog ->
                        val reUpgradeFee = if (isReUpgrade) fee.re_upgrade_fee else fee.fee
                        dialog.showPrice(reUpgradeFee!!) { type ->
                            val params = mapOf(
                                "pay_intent" to "1",
                                "target_level_id" to "${selectedFee!!.level_id}",
                                "recharge_type" to "${selectedFee!!.pay_type}"
                            )
                            // Type 1 calls chooseRechargeType and type 2 calls the WeChat request;
                            // any other value sends nothing.
                            when (type) {
                                1 -> {
                                    viewModel.chooseRechargeType(params)
                                }
                                2 -> {
                                    viewModel.wechatChooseRechargeType(params)
                                }
                            }
                        }
                    }
                    return
                }
                ToastUtils.showShort("不可升级到-${fee.name}")
            }
        }
    }


    /**
     * Because the subscription is sticky, a holder posted before this activity registered is still
     * delivered.
     */
    @Subscribe(sticky = true)
    fun onData(feeHolder: ShopUpgradeFeeHolder?) {
        LogUtils.i("onData:$feeHolder")
        selectedFee = feeHolder?.fee
        showFeeDetail()
        // Removing the sticky event keeps this tier from being delivered again to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(feeHolder)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops further events, including onWxPaySuccess, from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Any EmptyHolder posted while the activity is registered stores the selected level and closes
     * the screen.
     */
    @Subscribe
    fun onWxPaySuccess(holder: EmptyHolder) {
        LogUtils.i("升级 onWxPaySuccess")
        selectedFee?.apply {
            dataStore.putPreference(sysLevelIdKey, level_id)
        }
        finish()
    }

}
