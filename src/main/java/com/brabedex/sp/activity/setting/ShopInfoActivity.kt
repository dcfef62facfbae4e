/*
 * Shows and edits the shop's profile, version level and expiry, and routes the user to the upgrade
 * or renewal screens. Each onResume shows loading and asks AccountInfoViewModel for shop data. Two
 * collectors on its uiStateFlow, started in onCreate, react to the query result and to the save
 * result, and dismiss the loading indicator. A successful query fills the editable fields, caches
 * ChainInfo and SystemInfo for later comparison, and writes level, expiry and shop name to the
 * dataStore. Button clicks decide between renewal and upgrade by reading the label text the query
 * result set.
 */
package com.brabedex.sp.activity.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.blankj.utilcode.util.ToastUtils
import app.core.util.CacheUtils
import com.blankj.utilcode.util.ClickUtils
import app.core.util.DateUtils
import app.core.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.ContactUsInfo
import com.brabedex.sp.model.ShopInfo
import app.config.AppConstants
import com.shop.app.databinding.ActivityShopInfoBinding
import app.dialog.ConfirmDialog
import app.dialog.ContactUsDialog
import app.repository.HomeRepository
import app.util.cancelNotify
import app.util.dataStore
import app.util.getPreference
import app.util.shopNameKey
import app.util.sysExpireKey
import app.util.sysLevelIdKey
import app.util.putPreference
import app.viewmodel.AccountInfoViewModel
import app.viewmodel.RepositoryViewModelFactoryC
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ShopInfoActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityShopInfoBinding
    /**
     * Stays null until the first successful query, so Save does nothing before then; afterwards it
     * holds the server values that edits are compared against.
     */
    private var chainInfo: ShopInfo.ChainInfo? = null
    private var systemInfo: ShopInfo.SystemInfo? = null

    private val viewModel: AccountInfoViewModel by viewModels { RepositoryViewModelFactoryC(HomeRepository()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityShopInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        showLoading()
        // Runs on every resume, so coming back from the upgrade or renewal screens re-reads level
        // and expiry.
        viewModel.queryShopData()
    }

    private fun initView() {
        initActionBar("商家信息")
        binding.titleBar.tvActionRBtn.visibility = View.VISIBLE
        binding.titleBar.tvActionRBtn.text = "续期"
        // Debouncing lets repeated taps within the debounce window reach onClick only once.
        ClickUtils.applySingleDebouncing(binding.titleBar.tvActionRBtn, this)
        ClickUtils.applySingleDebouncing(binding.levelButton, this)
        ClickUtils.applySingleDebouncing(binding.saveButton, this)

        // 客服支持 Button
        lifecycleScope.launch {
            // The support button is only configured when the cached JSON parses to a non-null
            // object; otherwise it keeps its layout visibility and gets no click listener.
            val contactUsInfo = JsonUtils.fromJson(CacheUtils.getInstance().getString("CACHE_KEY_SUPPORT_OSS"), ContactUsInfo::class.java)
            if (contactUsInfo != null) {
                binding.supportButton.visibility = if (contactUsInfo.enable_shop_support == 1) View.VISIBLE else View.GONE
                ClickUtils.applySingleDebouncing(binding.supportButton, this@ShopInfoActivity)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        lifecycleScope.launch {
            // whenStarted suspends collection while the activity is below STARTED, so views are
            // not updated in the background.
            whenStarted {
                // distinctUntilChanged keeps this collector from re-running when only other parts
                // of the UI state, such as updateShop, change.
                viewModel.uiStateFlow.map { it.shop }.distinctUntilChanged().collect {
                    if (it is AccountInfoViewModel.ShopResult.FAIL) {
                        dismissLoading()
                        it.data.showErrorToast()
                    } else if (it is AccountInfoViewModel.ShopResult.SUCCESS) {
                        chainInfo = it.data.chain_info
                        systemInfo = it.data.system_info

                        var outOfDate = false

                        systemInfo?.apply {
                            val levelId = level_id
                            dataStore.putPreference(sysLevelIdKey, levelId)
                            binding.levelName.text = "版本信息: $level_name"
                            binding.runDays.text = "运行天数: ${run_days}天"
                            expire_ts?.apply {
                                dataStore.putPreference(sysExpireKey, this)
                                // expire_ts is treated as seconds, and 0 means it never expires;
                                // for example 1000 becomes 1000000 ms, which is in the past, so
                                // outOfDate becomes true.
                                val time = if (this != 0L) {
                                    this * 1000
                                } else {
                                    null
                                }
                                if (time != null && time < System.currentTimeMillis()) {
                                    outOfDate = true
                                }
                                binding.expireTime.text = "到期时间: ${if (time != null) DateUtils.format(time, "yyyy/MM/dd") else "永久有效"}"
                            }
                            // A paid level shows renew on the level button and upgrade in the
                            // title bar; the free level swaps them.
                            if (levelId > AppConstants.FREE_EDITION) {
                                // 不是免费版
                                binding.levelButton.text = "续期"
                                binding.titleBar.tvActionRBtn.text = "升级"
                            } else {
                                // 免费版
                                binding.levelButton.text = "升级"
                                binding.titleBar.tvActionRBtn.text = "续期"
                            }
                            // 到期了就显示续期
                            if (outOfDate) {
                                binding.levelButton.text = "续期"
                            }
                        }

                        chainInfo?.run {
                            // Fields are overwritten on every successful query, so unsaved edits
                            // are lost when the activity resumes.
                            binding.tvShopName.setText(chain_name)
                            binding.tvAddress.setText(chain_addr)
                            binding.tvTel.setText(chain_tel)

                            dataStore.putPreference(shopNameKey, chain_name)
                        }

                        dismissLoading()
                    }
                }
            }
        }

        lifecycleScope.launch {
            whenStarted {
                viewModel.uiStateFlow.map { it.updateShop }.distinctUntilChanged().collect {
                    if (it is AccountInfoViewModel.UpdateShopResult.FAIL) {
                        dismissLoading()
                        it.data.showErrorToast()
                    } else if (it is AccountInfoViewModel.UpdateShopResult.SUCCESS) {
                        ToastUtils.showShort("保存成功")
                        dismissLoading()
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v == binding.titleBar.tvActionRBtn) {
            // The action depends on the label text, so these strings must match the ones set in
            // initData exactly.
            if (binding.titleBar.tvActionRBtn.text == "续期") {
               goRenew()
            } else {
                cancelNotify(186)
                // 系统升级
                startActivityByRightTransferAnim(Intent(this, SystemUpgradeActivity::class.java))
            }
        } else if (v == binding.levelButton) {
            if (binding.levelButton.text == "续期") {
                goRenew()
            } else {
                cancelNotify(186)
                // 系统升级
                startActivityByRightTransferAnim(Intent(this, SystemUpgradeActivity::class.java))
            }
        } else if (v == binding.saveButton) {
            chainInfo?.apply {
                // Trimmed input is compared with the last loaded values, and only changed keys are
                // sent; editing just the phone number sends a single chain_tel entry.
                val shopName = binding.tvShopName.text.trim().toString()
                val address = binding.tvAddress.text.trim().toString()
                val tel = binding.tvTel.text.trim().toString()

                val map = mutableMapOf<String, String>()
                if (shopName != chain_name) {
                    map["chain_name"] = shopName
                }
                if (address != chain_addr) {
                    map["chain_addr"] = address
                }
                if (tel != chain_tel) {
                    map["chain_tel"] = tel
                }

                // With no differences the request is skipped and no loading indicator is shown, so
                // there is nothing left to dismiss.
                if (map.isEmpty()) return
                LogUtils.i("updateShopData: $map")
                showLoading()
                // The result arrives through the updateShop collector, which shows the toast and
                // dismisses loading.
                viewModel.updateShopData(map)
            }
        } else if (v == binding.supportButton) {
            ContactUsDialog(this).show()
        }
    }

    /**
     * 续期
     */
    private fun goRenew() {
        cancelNotify(187)
        // 免费版本无需续期，提示去升级
        val levelId = dataStore.getPreference(sysLevelIdKey) as Long? ?: AppConstants.FREE_EDITION
        // Free or unknown levels get a dialog whose confirm button opens the upgrade screen
        // instead of renewal.
        if (levelId <= AppConstants.FREE_EDITION) {
            ConfirmDialog(this, "您的版本无需续费").run {
                this.rightButton.text = "去升级"
                this.showWithCallback {
                    startActivityByRightTransferAnim(Intent(this@ShopInfoActivity, SystemUpgradeActivity::class.java))
                }
            }
            return
        }
        // 跳转到续期页面
        startActivityByRightTransferAnim(Intent(this, SystemRenewalActivity::class.java))
    }
}
