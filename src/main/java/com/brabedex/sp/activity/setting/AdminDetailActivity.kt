/*
 * Shows an administrator's name and phone number and lets the user change the administrator, the
 * name, the phone number or the password. onCreate works out the employee id, initViews routes the
 * debounced clicks to onClick, and initData queries the details and collects two slices of the
 * view model's uiStateFlow. Child screens started through refreshLauncher report back to
 * onRefreshResult, which re-queries the details. setResult(RESULT_OK) tells this screen's caller
 * that data may have changed.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.AdminChangePhoneActivity
import com.brabedex.sp.activity.AdminChangePwActivity
import com.brabedex.sp.activity.ChangeAdminActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.UserInfo
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import app.dialog.AdminNameDialog
import app.repository.AccountRepository
import app.main.core.databinding.ActivityAdminDetailBinding
import app.util.cancelNotify
import app.util.getAdminPhoneKey
import app.util.dataStore
import app.util.isAdminKey
import app.util.getPreference
import app.util.userIdKey
import app.util.launchWithAnim
import app.util.putPreference
import app.viewmodel.RepositoryViewModelFactoryK
import app.viewmodel.UpdateAdminViewModel
import app.viewmodel.UpdateAdminViewModel.UpdateResult
import app.viewmodel.UpdateAdminViewModel.UserDetailResult
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 管理员详情
 */
class AdminDetailActivity : BaseActivity(), View.OnClickListener {

    companion object

    private lateinit var binding: ActivityAdminDetailBinding
    private var userInfo: UserInfo? = null
    /**
     * -1 means no employee was resolved, and onCreate closes the screen if it stays at -1.
     */
    private var employeeId: Long = -1

    private val viewModel by viewModels<UpdateAdminViewModel> {
        RepositoryViewModelFactoryK(AccountRepository())
    }

    /**
     * Registered as a field initializer, before the activity is created, as the Activity Result
     * API requires; all three child screens return through it.
     */
    private val refreshLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult -> onRefreshResult(result) }

    /**
     * RESULT_OK is set for the caller whatever the child returned. A child's RESULT_OK reloads the
     * details so the edits show, and code 444 closes this screen as well.
     */
    private fun onRefreshResult(result: ActivityResult) {
        setResult(RESULT_OK)
        if (result.resultCode == RESULT_OK) {
            viewModel.queryUserInfo(employeeId)
        }
        if (result.resultCode == 444) {
            finish()
        }
        LogUtils.i("launch2Refresh: $result")
    }

   override fun onClick(v: View?) {
        // Each branch first cancels the notification with its own id, then opens its editor.
        if (v == binding.adminCard.changeButton) {
            cancelNotify(0x5C)
            // 更换管理员
            val intent = Intent(this, ChangeAdminActivity::class.java)
            // If the details have not loaded yet, userInfo is null and the extra is null.
            intent.putExtra("EXTRA_USER_NAME", userInfo?.username)
            refreshLauncher.launchWithAnim(this, intent)
        } else if (v == binding.nameText) {
            cancelNotify(0x5D)
            // 编辑管理员名称
            AdminNameDialog(this, null).showWithName(userInfo?.username)
            { adminName -> viewModel.updateAdminName(adminName) }
        } else if (v == binding.phoneRow) {
            cancelNotify(0x5E)
            // 修改手机号码
            val intent = Intent(this, AdminChangePhoneActivity::class.java)
            intent.putExtra("EXTRA_USER_NAME", userInfo?.username)
            refreshLauncher.launchWithAnim(this, intent)
        } else if (v == binding.passwordRow) {
            cancelNotify(0x5F)
            // 修改登录密码
            val intent = Intent(this, AdminChangePwActivity::class.java)
            intent.putExtra("EXTRA_USER_NAME", userInfo?.username)
            refreshLauncher.launchWithAnim(this, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdminDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 获取参数的员工ID
        employeeId = intent.getLongExtra("EXTRA_EMPLOYEE_ID", -1)
        // 无参数 且 管理员
        if (employeeId == -1L
            && dataStore.getPreference(isAdminKey) == true
        ) {
            // 从缓存的登录信息中获取当前登录用户ID
            employeeId = dataStore.getPreference(userIdKey, -1L)!!
        }
        // For example, no extra and a non-admin user leave the id at -1, so the screen finishes
        // before any view is wired.
        if (employeeId == -1L) {
            LogUtils.e("无效 employeeId")
            finish()
            return
        }
        initViews()
        initData()
    }

    private fun initData() {
        viewModel.queryUserInfo(employeeId)
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        lifecycleScope.launch {
            // There is no distinctUntilChanged here, so each Success emission rewrites the views
            // and the cached phone number.
            viewModel.uiStateFlow.map { it.detail }
                .collect {
                    if (it is UserDetailResult.Success) {
                        userInfo = it.data
                        // 缓存管理员手机号
                        dataStore.putPreference(this@AdminDetailActivity.getAdminPhoneKey(), userInfo!!.phonenum)
                        binding.nameText.text = userInfo!!.username
                        binding.phoneText.text = userInfo!!.phonenum
                        // Only a fixed mask is shown; the real password is never put in a view.
                        binding.passwordText.text = "********"
                    }
                }
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.update }
                .distinctUntilChanged()
                .collect {
                    if (it is UpdateResult.Success) {
                        viewModel.queryUserInfo(employeeId)
                        setResult(RESULT_OK)
                        // The message mentions the name because updateAdminName is the only update
                        // this screen starts.
                        ToastUtils.showShort("编辑管理员名称成功")
                    }
                }
        }
    }

    private fun initViews() {
        initActionBar("管理员详情")
        binding.adminCard.changeButton.visibility = View.VISIBLE
        binding.adminCard.changeButton.text = "更换"
        // Debouncing drops quick repeat taps, so a double tap cannot open two screens or dialogs.
        ClickUtils.applySingleDebouncing(binding.adminCard.changeButton, this)
        ClickUtils.applySingleDebouncing(binding.nameText, this)
        ClickUtils.applySingleDebouncing(binding.phoneRow, this)
        ClickUtils.applySingleDebouncing(binding.passwordRow, this)
    }
}
