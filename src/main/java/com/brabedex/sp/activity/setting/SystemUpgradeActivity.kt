/*
 * Shows up to three upgrade tiers as tabs with matching comparison cards and starts payment for
 * the chosen tier. On create it wires the tab listener, asks the view model for the fee list, and
 * launches five collectors on the lifecycle scope. The fee-list collector fills feeList, builds
 * the tabs and preselects one; the action button then reads the selected tab's index back into
 * feeList. Users at or below FREE_EDITION pay here through a PayTypeDialog, while others are sent
 * to SysVerDetailActivity with the fee posted as a sticky event. A WeChat payment ends through an
 * EventBus EmptyHolder and an Alipay payment through the notify state; both store the new level id
 * and finish the screen.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.config.AppConstants
import app.core.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import app.core.util.StatusBarUtils
import app.dialog.ConfirmDialog
import app.dialog.PayTypeDialog
import app.model.holder.EmptyHolder
import app.model.holder.ShopUpgradeFeeHolder
import app.network.NetworkManager
import app.repository.ShopPayRepository
import app.ui.binding.TabFeeBinding
import app.ui.binding.VersionCompareBinding
import app.util.*
import app.viewmodel.RepositoryViewModelFactoryH
import app.viewmodel.SystemPayViewModel
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.brabedex.sp.InitApp
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MainDataInfo
import com.brabedex.sp.model.PayResult
import com.brabedex.sp.model.ShopUpgradeInfo
import com.brabedex.sp.widget.VersionCompareItemView
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Only actionButton is registered with this listener, through setClickListener in initTabs, so
 * onClick handles just that view.
 */
class SystemUpgradeActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: VersionCompareBinding
    /**
     * Set on each action-button click and read later by both payment-success handlers to store the
     * purchased level id; while it is null, a success still finishes the screen but stores
     * nothing.
     */
    private var selectedFee: ShopUpgradeInfo.Fee? = null
    /**
     * Created lazily on first access, through a factory that is given a new ShopPayRepository.
     */
    private val viewModel: SystemPayViewModel by viewModels {
        RepositoryViewModelFactoryH(ShopPayRepository())
    }

    /**
     * Null until the first ShopUpgradeSuccess arrives, then holds at most three fees in the same
     * order as the tabs and compareItem1..3, so one index addresses all three.
     */
    private var feeList: List<ShopUpgradeInfo.Fee>? = null
    /**
     * Created on the first free-edition upgrade click and reused for later clicks.
     */
    private var dialogHelper: PayTypeDialog? = null

    override fun onClick(v: View?) {
        when (v) {
            binding.actionButton -> {
                // The tab's position is used below as an index into feeList, relying on tabs
                // having been added in feeList order.
                val fee = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)!!
                if (feeList==null) {
                    LogUtils.w("feeList为空")
                    return
                }
                selectedFee = feeList!![fee.position]
               if (selectedFee==null) {
                   LogUtils.w("sysFee为空")
                   return
               }
                // With no stored level id, the click does nothing further.
                dataStore.getPreference(sysLevelIdKey).let {
                    if (it!=null) {
                        val sysLevelId = it
                        val sysFee = selectedFee!!
                        val canUpgrade = sysFee.re_upgrade_fee != null
                        LogUtils.i("当前levelId:$sysLevelId ,选中的levelId:${sysFee.level_id}")
                        // Only a strictly higher level id with a non-null re_upgrade_fee can be
                        // bought; for example, stored level 2 and selected level 3 proceeds, while
                        // a selected level of 2 or lower shows the refusal toast.
                        if (sysLevelId < sysFee.level_id && canUpgrade) {
                            // Levels at or below FREE_EDITION pay in place; higher levels continue
                            // on the detail screen.
                            if (sysLevelId <= AppConstants.FREE_EDITION) {
                                if (dialogHelper==null) {
                                    dialogHelper = PayTypeDialog(this)
                                }
                                // The params are built inside the callback from selectedFee, so
                                // they describe the fee chosen on this click; a callback value of
                                // 1 or 2 picks one of the two recharge calls, and any other value
                                // does nothing.
                                dialogHelper!!.showPrice(sysFee.fee,sysFee.gift_price) {
                                    val params: Map<String, String> = mapOf("pay_intent" to "1",
                                        "target_level_id" to "${selectedFee!!.level_id}",
                                        "recharge_type" to "${selectedFee!!.pay_type}")
                                    when (it) {
                                        1 -> viewModel.chooseRechargeType(params)
                                        2 -> viewModel.wechatChooseRechargeType(params)
                                    }
                                }
                            } else {
                                val intent = Intent(this, SysVerDetailActivity::class.java)
                                // Posted as a sticky event before the activity starts, so the
                                // detail screen can still receive it after it registers; EventBus
                                // keeps only the latest sticky event of each type.
                                EventBus.getDefault().postSticky(ShopUpgradeFeeHolder(selectedFee))
                                startActivityByRightTransferAnim(intent)
                            }
                        } else {
                            ToastUtils.showShort("不可升级到-${sysFee.name}")
                        }
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VersionCompareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        StatusBarUtils.setStatusBarLightMode(this, true)

        // The tab listener must exist before initData, because the fee-list collector adds and
        // selects tabs, and those selections must update the labels and cards.
        initTabs()
        initData()

        // Registration enables onWxPaySuccess; it is undone in onDestroy so the bus does not keep
        // a reference to a destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs for any EmptyHolder posted on the default bus while this screen is registered, on the
     * posting thread, storing the selected level id and closing the screen.
     */
    @Subscribe
    fun onWxPaySuccess(holder: EmptyHolder?) {
        LogUtils.i("升级 onWxPaySuccess")
        if (selectedFee!=null) {
            dataStore.putPreference(sysLevelIdKey, selectedFee!!.level_id)
        }
        finish()
    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        // A missing stored level is treated as FREE_EDITION; the query then gets 1 for the free
        // edition and 0 for any other level.
        var levelId = dataStore.getPreference(sysLevelIdKey)
        if (levelId == null) {
            levelId = AppConstants.FREE_EDITION
        }
        viewModel.queryShopUpgradeList(if (levelId == AppConstants.FREE_EDITION) 1 else 0)

        // Each failure on the result channel shows a dialog with its description and closes the
        // screen once it is confirmed.
        lifecycleScope.launch {
            viewModel.resultChannel.collect(LicenseStateCollector())
        }
        lifecycleScope.launch {
            // Each field of uiStateFlow is mapped and deduplicated separately, so a change to one
            // payment field does not re-run the other collectors.
            viewModel.uiStateFlow.map { it.buyInfo }.distinctUntilChanged().collect(FeeListCollector())
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.wechatPay }.distinctUntilChanged().collect(WechatPayHandler)
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.aliPay }.distinctUntilChanged().collect(AlipayStateCollector())
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.alipay_notify }.distinctUntilChanged().collect(PurchaseResultCollector())
        }
    }

    private fun initTabs() {
        initActionBar("升级版本")
        setClickListener(binding.actionButton)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                LogUtils.i("onTabSelected${tab.position}")
                try {
                    // The array is built on every selection so that tab.position can index the
                    // card that matches the tab.
                    val itemViews: Array<VersionCompareItemView> = arrayOf(binding.compareItem1,
                        binding.compareItem2,
                        binding.compareItem3)

                    tab.customView?.findViewById<ImageView>(R.id.bg_image_view)?.apply {
                        visibility = View.VISIBLE
                    }
                    val index = tab.position
                    // The labels change only once feeList is loaded; any exception in this block
                    // is swallowed, leaving the tab selected with the cards unchanged.
                    val sysFee = feeList?.get (index)
                    if (sysFee!=null) {
                        binding.label2.text = sysFee.level_remark
                        binding.label5.text = sysFee.name
                        binding.label3.text = "${sysFee.accounts_count}员工"
                        binding.label4.text = "${sysFee.max_member_count}会员"
                    }
                    // selectItem also selects the tab at this index, but that tab is already
                    // selected, so TabLayout only calls onTabReselected, which is empty, and no
                    // loop follows.
                    selectItem(itemViews[index], false)
                } catch (e: Exception) {
                    // ignore
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<ImageView>(R.id.bg_image_view)?.apply {
                    visibility = View.GONE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Marks the given card as selected, clears the others and selects the tab at the same index.
     * On a card click, the tab selection calls onTabSelected, which calls back here with the same
     * card; the tab is then already selected, so the cycle stops.
     */
    private fun selectItem(view: View?, switchTab: Boolean) {
        val itemViews: Array<VersionCompareItemView> = arrayOf(binding.compareItem1,
            binding.compareItem2,
            binding.compareItem3)
        for (i in itemViews.indices) {
            val itemView = itemViews[i]
            if (itemView == view) {
                itemView.isSelected = true
                binding.tabLayout.getTabAt(i)?.select()
            } else {
                itemView.isSelected = false
            }
        }
    }

    /**
     * Collects failures from resultChannel; each one becomes a single-button dialog whose
     * confirmation finishes the activity.
     */
    private inner class LicenseStateCollector : FlowCollector<NetworkManager.ApiResult.Failure> {
        override suspend fun emit(value: NetworkManager.ApiResult.Failure) {
            handleState(value)
        }

        private fun handleState(value: NetworkManager.ApiResult.Failure) {
            ConfirmDialog(this@SystemUpgradeActivity ,value.desc).apply {
                hideLeftButton()
                showWithCallback {
                    finish()
                }
            }
        }
    }

    /**
     * Turns a successful fee query into tabs, cards and an initial selection based on the stored
     * level.
     */
    private inner class FeeListCollector : FlowCollector<SystemPayViewModel.ShopUpgradeState?> {
        override suspend fun emit(value: SystemPayViewModel.ShopUpgradeState?) {
            handleState(value)
        }

        private fun handleState(value: SystemPayViewModel.ShopUpgradeState?) {
            when (value) {
                is SystemPayViewModel.ShopUpgradeState.ShopUpgradeSuccess -> {
                    val itemViews: Array<VersionCompareItemView> = arrayOf(binding.compareItem1,
                        binding.compareItem2,
                        binding.compareItem3)
                    // Only three cards exist, so a longer list is cut to its first three entries;
                    // for example, five fees leave indices 0 to 2.
                    feeList = if (value.data.fee_list.size > 3) {
                        value.data.fee_list.subList(0, 3)
                    } else {
                        value.data.fee_list
                    }
                    // The first fee fills the labels before any tab is selected, so the header is
                    // not blank.
                    feeList?.firstOrNull()?.let {
                        binding.label2.text = it.level_remark
                        binding.label5.text = it.name
                        binding.label3.text = "${it.accounts_count}员工"
                        binding.label4.text = "${it.max_member_count}会员"
                    }
                    // For each fee, a custom tab shows its name and yearly price. Adding the first
                    // tab to an empty TabLayout selects it, which fires the initTabs listener
                    // after feeList has already been set.
                    feeList?.forEachIndexed { index, sysFee ->
                        val tabFeeBinding =
                            TabFeeBinding.inflate(layoutInflater)
                        val tab = binding.tabLayout.newTab()
                        tab.customView = tabFeeBinding.root
                        tabFeeBinding.nameText.text = sysFee.name
                        tabFeeBinding.priceText.text = "${formatMoney(sysFee.fee)}/年"

                        binding.tabLayout.addTab(tab)
                        // The card is shown, filled, and its clicks are routed through selectItem
                        // so that card and tab stay in step.
                        itemViews[index].visibility = View.VISIBLE
                        itemViews[index].setInfo(sysFee)

                        itemViews[index].setOnClickListener { selectItem(it, true) }
                    }
                    dataStore.getPreference(sysLevelIdKey).let {
                        if (it!=null) {
                            val currentLevelId = it
                            val sysLevelListInfoStr=
                                dataStore.getPreference(sysLevelListInfoKey)
                            val levelInfos =
                                sysLevelListInfoStr?.let { json ->
                                    JsonUtils.fromJson<ArrayList<MainDataInfo.SysLevelInfo>>(json, object :
                                        TypeToken<ArrayList<MainDataInfo.SysLevelInfo>>() {}.getType()
                                    )
                                }
                            if (levelInfos != null) {
                                var currentLevelInfo: MainDataInfo.SysLevelInfo? = null
                                var previousLevelInfo: MainDataInfo.SysLevelInfo? = null
                                // Finds the first stored level whose id is at or below the current
                                // one and keeps the entry just before it. With ids [3, 2, 1] and a
                                // current level of 2, the match is at index 1, so current is 2 and
                                // previous is 3.
                                for (i in levelInfos.indices) {
                                    if (currentLevelId >= levelInfos[i].level_id.toLong()) {
                                        currentLevelInfo = levelInfos[i]
                                        previousLevelInfo = levelInfos.getOrNull(i - 1)
                                        break
                                    }
                                }
                                // A previous entry moves the preselection one level up, to the
                                // first fee at or above it; continuing the example, that is the
                                // first fee with level_id of 3 or more. Without a previous entry,
                                // the current level is used.
                                val selectedFee = if (previousLevelInfo != null) {
                                    feeList?.firstOrNull { it1 -> it1.level_id.toLong() >= previousLevelInfo!!.level_id.toLong() }
                                } else {
                                    feeList?.firstOrNull { it1 -> it1.level_id.toLong() >= currentLevelInfo!!.level_id.toLong() }
                                }
                                // A fee that is not found gives -1, which falls back to the first
                                // tab.
                                var selectFeeIndex = feeList?.indexOf(selectedFee) ?: -1
                                if (selectFeeIndex == -1) {
                                    selectFeeIndex = 0
                                }
                                binding.tabLayout.getTabAt(selectFeeIndex)?.select()
                                itemViews[selectFeeIndex].isSelected = true
                            } else {
                                ToastUtils.showShort("获取版本信息异常")
                            }
                        }
                    }

                    // Added only after the tabs exist; each later selection of tab 0, 1 or 2 calls
                    // cancelNotify with that tab's own fixed id.
                    binding.tabLayout.addOnTabSelectedListener(object :
                        TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            when (tab?.position) {
                                0 -> cancelNotify(188)
                                1 -> cancelNotify(189)
                                2 -> cancelNotify(190)
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {}

                        override fun onTabReselected(tab: TabLayout.Tab?) {}
                    })
                }

                else -> {}
            }
        }
    }

    /**
     * An object rather than an inner class, because building and sending the WeChat request needs
     * no reference to the activity.
     */
    private object WechatPayHandler : FlowCollector<SystemPayViewModel.WechatPayState?> {
        override suspend fun emit(value: SystemPayViewModel.WechatPayState?) {
            handleState(value)
        }

        private fun handleState(value: SystemPayViewModel.WechatPayState?) {
            when (value) {
                is SystemPayViewModel.WechatPayState.WechatPaySuccess -> {
                    value.data.let { itData ->
                        LogUtils.dTag("wechat", "wechatChooseRechargeType $itData")
                        val wxApi = InitApp.wxApi
                        // Without the WeChat app installed, a toast is shown and no request is
                        // sent.
                        if (!wxApi.isWXAppInstalled) {
                            ToastUtils.showShort("未安装微信APP")
                            return
                        }
                        // Each field is copied from the server response into the request, and the
                        // numeric timestamp is turned into the string the request expects.
                        val request =
                            PayReq()
                        request.appId = itData.appid
                        request.partnerId = itData.partnerid
                        request.prepayId = itData.prepayid
                        request.packageValue = itData.packages
                        request.nonceStr = itData.noncestr
                        request.timeStamp = "${itData.timestamp}"
                        request.sign = itData.sign
                        // The result of the payment is not read here; this screen closes when an
                        // EmptyHolder arrives on the event bus.
                        wxApi.sendReq(request)
                    }
                }

                else -> {}
            }
        }
    }

    private inner class AlipayStateCollector : FlowCollector<SystemPayViewModel.AliPayState?> {
        override suspend fun emit(value: SystemPayViewModel.AliPayState?) {
            handleState(value)
        }

        private fun handleState(value: SystemPayViewModel.AliPayState?) {
            when (value) {
                is SystemPayViewModel.AliPayState.AliPaySuccess -> {
                    // payV2 blocks until the Alipay flow returns, so it runs on the IO dispatcher
                    // rather than the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val task = PayTask(this@SystemUpgradeActivity)
                        val result =
                            PayResult(task.payV2(value.data.pay_url, true))
                        // Only the status 9000 counts as success; the whole result string is then
                        // sent to alipaySyncNotify, whose outcome comes back through the
                        // alipay_notify state.
                        if (TextUtils.equals(result.resultStatus, "9000")) {
                            LogUtils.dTag("alipay", "支付成功:$result")
                            // This nested launch uses lifecycleScope's default main dispatcher,
                            // not the IO dispatcher of the surrounding coroutine.
                            lifecycleScope.launch {
                                viewModel.alipaySyncNotify(result.toString())
                            }
                        } else {
                            // The toast is posted to the main thread because this code is still
                            // running on the IO dispatcher.
                            launch(Dispatchers.Main) {
                                Toast.makeText(
                                    this@SystemUpgradeActivity,
                                    "支付失败",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            LogUtils.eTag("alipay", "支付失败:$result")
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Completes the Alipay path once the view model reports that the sync notify succeeded.
     */
    private inner class PurchaseResultCollector : FlowCollector<SystemPayViewModel.NotifyState?> {
        override suspend fun emit(value: SystemPayViewModel.NotifyState?) {
            handleState(value)
        }

        private fun handleState(value: SystemPayViewModel.NotifyState?) {
            when (value) {
                is SystemPayViewModel.NotifyState.NotifySuccess -> {
                    Toast.makeText(this@SystemUpgradeActivity, "支付宝支付成功", Toast.LENGTH_SHORT)
                        .show()
                    // Stores the level id of the fee chosen when the action button was last
                    // clicked, before closing the screen.
                    selectedFee?.let {
                        dataStore.putPreference(sysLevelIdKey, it.level_id)
                    }
                    finish()
                }

                else -> {}
            }
        }
    }
}
