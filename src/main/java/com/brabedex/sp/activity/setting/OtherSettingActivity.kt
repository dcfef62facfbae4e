/*
 * A settings screen that sends taps on its panel rows to the feedback, privacy policy and
 * more-settings screens, and handles logout. The view model is built lazily through ViewModelLazy,
 * using this activity's store, a factory backed by a repository and the default extras. A logout
 * tap first asks for confirmation and then calls the view model. The result comes back through the
 * UI state flow collected in initData, which clears the login flag, finishes the activity stack
 * and opens the login screen. onCreate must inflate the binding before initViews and initData,
 * since both read it.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.core.util.ActivityStack
import app.dialog.ConfirmDialog
import app.ui.binding.ActionPanelBinding
import app.util.cancelNotify
import app.util.dataStore
import app.util.isLoginKey
import app.util.putPreference
import app.viewmodel.AccountInfoViewModel
import app.viewmodel.AccountInfoViewModel.LogoutResult
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.LoginActivity
import com.brabedex.sp.base.BaseActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class OtherSettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Resolved on first access. A view model already held in this activity's store is reused
     * rather than created again through the factory.
     */
    private val viewModel: AccountInfoViewModel by ViewModelLazy(
        AccountInfoViewModel::class,
        ViewModelStoreGetter(this),
        ViewModelFactoryProvider,
        CreationExtrasGetter(null, this)
    )

    private lateinit var binding: ActionPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActionPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        initData()
    }

    private fun initData() {
        // After logging out, clear the login flag and return to the login screen
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow
                .map { it.logout }
                .distinctUntilChanged()
                .collect {
                    if(it == LogoutResult.LoggedOut){
                        dataStore.putPreference(isLoginKey, false)
                        ToastUtils.showShort("已退出登录")
                        ActivityStack.finishAll()
                        val intent = Intent(this@OtherSettingActivity, LoginActivity::class.java)
                        startActivityByRightTransferAnim(intent)
                    }
                }
        }
    }

    private fun initViews() {
        initActionBar("其他设置")
        binding.titleText.setOnClickListener(this)
        binding.label3.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        binding.label2.setOnClickListener(this)
    }

    /**
     * Views are matched by reference against the binding fields. Each branch clears a notification
     * by id before acting, and a view that matches none of them does nothing.
     */
    override fun onClick(v: View?) {

        if(v == binding.titleText){
            cancelNotify(86)
            startActivityByRightTransferAnim(Intent(this@OtherSettingActivity,FeedBackActivity::class.java))
        }else if(v == binding.label3){
            cancelNotify(87)
            startActivityByRightTransferAnim(Intent(this@OtherSettingActivity,PrivacyPolicyActivity::class.java))
        }else if(v == binding.label2){
            cancelNotify(88)
            startActivityByRightTransferAnim(Intent(this@OtherSettingActivity,MoreSettingActivity::class.java))
        }else if(v == binding.actionButton){
            cancelNotify(89)
            // Logout is requested only from the confirmation callback. Its outcome is handled by
            // the collector in initData, not here.
            ConfirmDialog(this@OtherSettingActivity, "确认退出登录吗？").showWithCallback {
                viewModel.logout()
            }
        }

    }
}
