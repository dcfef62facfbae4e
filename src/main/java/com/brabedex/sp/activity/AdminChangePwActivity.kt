/*
 * Screen where an admin changes the password of the account whose user name arrives in the
 * launching intent. Submit checks both password fields and passes them to
 * UpdateAdminViewModel.changePw. A coroutine watches the view model's UI state, and on a Success
 * result the screen shows a toast, returns result code 444 and closes.
 */
package com.brabedex.sp.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import app.dialog.AdminerResetPwDialog
import app.repository.AccountRepository
import app.ui.binding.ActivityAdminChangePwBinding
import app.viewmodel.RepositoryViewModelFactoryK
import app.viewmodel.UpdateAdminViewModel
import app.viewmodel.UpdateAdminViewModel.ChangePwResult
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.base.BaseActivity
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 管理员修改账号密码
 */
class AdminChangePwActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityAdminChangePwBinding

    // 用户名
    private var userName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAdminChangePwBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing or empty name ends the activity before any views or view model observers are
        // set up.
        userName = intent.getStringExtra("EXTRA_USER_NAME")
        if (userName.isNullOrEmpty()) {
            LogUtils.i("无效 userName")
            finish()
            return
        }

        initViews()
        initData()
    }

    /**
     * Created lazily on first access in initData, through a factory that builds a fresh
     * AccountRepository.
     */
    val viewModel: UpdateAdminViewModel by viewModels {
        RepositoryViewModelFactoryK(AccountRepository())
    }

    private fun initData() {
        // 绑定加载状态
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        lifecycleScope.launch {

            // Collects for as long as lifecycleScope is active; results other than Success are
            // ignored, so the screen stays open.
            viewModel.uiStateFlow.map { it.changePw }.collect { res ->
                if (res is ChangePwResult.Success) {
                    ToastUtils.showShort("修改成功")
                    // Callers can check for code 444 to learn the password was changed.
                    setResult(444)
                    finish()
                }
            }

        }
    }

    private fun initViews() {
        initActionBar("管理员修改密码")

        binding.tvUserName.text = userName

        // Single debouncing keeps rapid repeated taps from firing onClick more than once.
        ClickUtils.applySingleDebouncing(binding.btnVerify, this)
        ClickUtils.applySingleDebouncing(binding.btnSubmit, this)
    }

    override fun onClick(view: View?) {
        if (view == binding.btnVerify) {
            AdminerResetPwDialog(this).showWithCallback { s, s2 ->

            }
        } else if (view == binding.btnSubmit) {
            // Trimming first means input that is only whitespace counts as empty and is rejected.
            val oldPassword = binding.etOldPw.text.trim().toString()
            if (oldPassword.isEmpty()) {
                ToastUtils.showShort("请填写密码")
                return
            }

            val newPassword = binding.etNewPw.text.trim().toString()
            if (newPassword.isEmpty()) {
                ToastUtils.showShort("请填写新密码")
                return
            }

            viewModel.changePw(oldPassword, newPassword)
        }
    }

}
