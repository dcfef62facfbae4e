/*
 * Runs the account cancellation screen, where the user requests an SMS verification code and then
 * confirms a call to viewModel.disableTenant. Button clicks validate input, show the loading
 * indicator and call the LoginViewModel. Two coroutines started in initData each watch one slice
 * of uiStateFlow and close that indicator when a result arrives. A successful cancellation stores
 * the logged-out flag, finishes the activity stack and opens LoginActivity. onCreate inflates the
 * binding before initViews and initData because both read it.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.LoginActivity
import com.brabedex.sp.base.BaseActivity
import app.core.util.ActivityStack
import com.blankj.utilcode.util.LogUtils
import app.core.util.PhoneRegexUtils
import app.datasource.LoginDataSource
import app.dialog.ConfirmDialog
import app.repository.LoginRepository
import app.ui.binding.ActivityAccountCancellationBinding
import app.util.RegistEventReporter
import app.util.VerifyCodeTimer
import app.util.getAdminPhoneKey
import app.util.dataStore
import app.util.isLoginKey
import app.util.getPreference
import app.util.putPreference
import app.util.setClickListener
import app.viewmodel.LoginViewModel
import app.viewmodel.LoginViewModel.CancellationState
import app.viewmodel.LoginViewModel.VerifyCodeState
import app.viewmodel.RepositoryViewModelFactoryA
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AccountCancellationActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityAccountCancellationBinding

    /**
     * Created lazily on first access, through a factory that wraps a LoginRepository over a new
     * LoginDataSource.
     */
    private val viewModel: LoginViewModel by viewModels {
        RepositoryViewModelFactoryA(LoginRepository(LoginDataSource()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountCancellationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        initData()
    }

    private fun initViews(){
        initActionBar("账户注销")
        // Fills in the stored admin phone when one exists, and the field stays editable; with no
        // stored value the field is left as the layout set it.
        val adminPhone = dataStore.getPreference(getAdminPhoneKey())
        if (adminPhone !=null)binding.etPhone.setText(adminPhone)

        setClickListener(binding.btnFetchCode)
        setClickListener(binding.btnCancel)

    }

    /**
     * Returns the trimmed phone or null after showing the reason in a toast. Whitespace-only input
     * trims to empty and gets the empty-input toast, not the format toast.
     */
    private fun getPhoneInput(): String? {
        val phone = binding.etPhone.text.trim().toString()
        if (phone.isEmpty()) {
            ToastUtils.showShort("请输入手机号码")
            return null
        }
        if (!PhoneRegexUtils.isMobile(phone)) {
            ToastUtils.showShort("请输入正确的手机号码")
            return null
        }
        return phone
    }

    private fun initData(){
        lifecycleScope.launch {
            viewModel.uiStateFlow
                .map { it.verifyCode }
                .distinctUntilChanged()
                .collect(object : FlowCollector<VerifyCodeState?> {
                    override suspend fun emit(verifyCodeState: VerifyCodeState?) {
                        when (verifyCodeState) {
                            is VerifyCodeState.SUCCESS -> {
                                LogUtils.i("验证码")
                                // The cooldown starts only after the server accepts the request,
                                // so a failed send leaves the button usable at once.
                                VerifyCodeTimer.startColdDown(this@AccountCancellationActivity, binding.btnFetchCode)
                                dismissLoading()
                            }

                            is VerifyCodeState.FAIL -> {
                                dismissLoading()
                                ConfirmDialog(this@AccountCancellationActivity, verifyCodeState.data.displayText).show()
                            }
                            else -> {/*ignore other type*/
                            }
                        }
                    }
                })
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow
                .map { it.cancellation }
                .distinctUntilChanged()
                .collect(object : FlowCollector<CancellationState?> {
                    override suspend fun emit(cancellationState: CancellationState?) {
                        if (cancellationState is CancellationState.FAIL) {
                            // The error is shown before the loading indicator closes, and the user
                            // stays on this screen to retry.
                            cancellationState.data.showErrorToast()
                            dismissLoading()
                        } else if (cancellationState is CancellationState.SUCCESS) {
                            dismissLoading()
                            //退出登录
                            dataStore.putPreference(isLoginKey, false)
                            ToastUtils.showShort("注销成功")
                            // The login flag is set to false before the stack is finished, so
                            // LoginActivity opens as a logged-out session.
                            ActivityStack.finishAll()
                            val intent = Intent(this@AccountCancellationActivity, LoginActivity::class.java)
                            startActivityByRightTransferAnim(intent)
                        }
                    }
                })
        }
    }

    override fun onClick(v: View) {
        if (v == binding.btnFetchCode) {

            // The timer is checked before the phone is validated, so a running countdown blocks
            // any new request whatever the input.
            if (VerifyCodeTimer.isRunning()) {
                ToastUtils.showShort("请等待倒计时结束后,再次获取验证码")
                return
            }

            val phone = getPhoneInput() ?: return

            // Every showLoading here relies on a later FAIL or SUCCESS emission in initData to
            // close it.
            showLoading()
            RegistEventReporter.instance.sendRegistCode()
            //发送请求
            viewModel.getVerifyCode(phone)

        } else if ( v== binding.btnCancel){

            // Only an empty code is rejected here; its format and length are left to the server.
            val verifyCode = binding.etVerifyCode.text.trim().toString()
            if (verifyCode.isEmpty()) {
                ToastUtils.showShort("请输入验证码")
                return
            }

            val dialog = ConfirmDialog(this, "如您的账号注销后，系统内的所有数据将无法找回。请确保您的操作符合此预期。")
            dialog.leftButton.text = "我确认注销"
            // The left button is the confirm action: the dialog closes first, and the request uses
            // the code captured when the user tapped cancel.
            dialog.leftButton.setOnClickListener {
                dialog.dismiss()
                viewModel.disableTenant(verifyCode)
            }
            dialog.rightButton.text = "不注销"
            // The empty callback leaves the right button to close the dialog without sending any
            // request.
            dialog.showWithCallback {  }
        }
    }
}
