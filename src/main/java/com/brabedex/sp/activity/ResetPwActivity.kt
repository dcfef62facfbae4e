/*
 * Runs a password reset on the shared login layout. The user enters a phone number, and a pre-sign
 * request checks that the account is registered and offers tenant choices. Picking a tenant opens
 * the register section, which holds the new-password and verification-code fields. Taps go through
 * one debounced listener that validates input and calls LoginViewModel, while three collectors on
 * uiStateFlow react to the pre-sign, reset and verify-code results. uiStep records the visible
 * section and decides which password field is read and what Back does. A Timer-driven countdown
 * blocks repeated code requests until it ends or the activity is destroyed.
 */
package com.brabedex.sp.activity

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import app.core.util.PhoneRegexUtils
import app.core.util.StatusBarUtils
import app.datasource.LoginDataSource
import app.dialog.TenantSelectDialog
import app.repository.LoginRepository
import app.ui.binding.ActivityLoginBinding
import app.util.cookiesKey
import app.util.dataStore
import app.util.tenantIdKey
import app.util.putPreference
import app.viewmodel.LoginViewModel
import app.viewmodel.LoginViewModel.PreSignState
import app.viewmodel.LoginViewModel.ResetPasswordState
import app.viewmodel.LoginViewModel.VerifyCodeState
import app.viewmodel.RepositoryViewModelFactoryA
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.PreSignInfo
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

class ResetPwActivity : BaseActivity() {

    /**
     * Built lazily on first access through the factory, with a LoginRepository over a new
     * LoginDataSource.
     */
    private val viewModel: LoginViewModel by viewModels {
        RepositoryViewModelFactoryA(LoginRepository(LoginDataSource()))
    }

    /**
     * Set when a tenant is first picked after pre-sign, and written to the preferences under
     * tenantIdKey at the same time.
     */
    var tenantId: Long? = null
    private var chainId: Long? = null
    private var tenantList: List<PreSignInfo.Tenant>? = null
    private var signInHelper: TenantSelectDialog? = null
    /**
     * Non-null exactly while a countdown runs; the fetch-code tap returns early while it is set.
     */
    var coldDownTimer: Timer? = null
    lateinit var binding: ActivityLoginBinding

    /**
     * Starts at INIT; showRegisterStep and showLoginStep move it, and both the password toggle and
     * password validation choose their field from it.
     */
    private var uiStep: LoginActivity.UiStep = LoginActivity.UiStep.INIT

    private fun initUIState() {
        // launchWhenStarted suspends collection while the activity is below STARTED, and map plus
        // distinctUntilChanged means only a change in the preSign part of the state triggers this
        // block.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map { it.preSign }.distinctUntilChanged().collect { v ->
                when (v) {
                    is PreSignState.SUCCESS -> {
                        val data = v.data
                        dismissLoading()
                        // Any value other than 1 shows the toast saying this account is not yet
                        // registered and keeps the user on the phone step.
                        if (data.is_register == 1) { //已注册
                            tenantList = data.tenant_list
                            // The dialog is built once and reused by the tvChain tap. Until
                            // pre-sign succeeds, that tap does nothing.
                            if (signInHelper == null) {
                                signInHelper =
                                    TenantSelectDialog(this@ResetPwActivity, false)
                            }
                            // The callback gets the chosen tenant and an optional chain; it stores
                            // the tenant, shows its name on tvChain and only then switches to the
                            // register step.
                            signInHelper?.showTenants(data.tenant_list) { t1, t2 ->
                                tenantId = t1.tenant_id
                                chainId = t2?.chain_id
                                dataStore.putPreference(tenantIdKey, tenantId)
                                binding.tvChain.text = t1.tenant_name
                                showRegisterStep()
                            }
                        } else {
                            ToastUtils.showShort("该账号还未注册")
                        }
                    }
                    is PreSignState.FAIL -> {
                        dismissLoading()
                        v.data.showErrorToast()
                    }
                    else -> {}
                }
            }
        }

        // Plain launch, unlike the other two collectors, so this one keeps collecting while the
        // activity is stopped; on success it toasts that the password was reset and closes the
        // screen.
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.resetPw }.distinctUntilChanged().collect { v ->
                when (v) {
                    is ResetPasswordState.SUCCESS -> {
                        dismissLoading()
                        ToastUtils.showShort("密码重置成功")
                        finish()
                    }
                    is ResetPasswordState.FAIL -> {
                        dismissLoading()
                        v.data.showErrorToast()
                    }
                    else -> {}
                }
            }
        }

        // Success only hides the loading indicator, because the countdown was already started when
        // the code was requested.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map { it.verifyCode }.distinctUntilChanged().collect { v ->
                when (v) {
                    is VerifyCodeState.SUCCESS -> {
                        dismissLoading()
                    }
                    is VerifyCodeState.FAIL -> {
                        dismissLoading()
                        v.data.showErrorToast()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Reuses the login layout, so both action buttons are relabelled to read reset password and
     * the new-password hint is set here.
     */
    private fun initViews() {
        binding.layoutInit.visibility = View.VISIBLE
        binding.layoutRegister.visibility = View.GONE
        binding.layoutLogin.visibility = View.GONE
        binding.layoutLoginExtra.visibility = View.GONE
        binding.btnRegister.text = "重置密码"
        binding.btnNext.text = "重置密码"
        binding.registerPassword.etPassword.hint = "请输入新密码"

    }

    private fun bindClickListeners() {
        // One listener serves all five views, dispatching by view identity, and the 500 ms
        // debounce drops a second tap inside that window.
        val clickAction = object : ClickUtils.OnDebouncingClickListener(500) {
            override fun onDebouncingClick(v: View) {
                if (v == binding.btnNext) { //第一次下一步
                    val phone = getValidPhone() ?: return
                    dataStore.putPreference(cookiesKey, "") //先重置掉Cookies
                    showLoading()
                    viewModel.preSign(phone)
                } else if (v == binding.btnFetchCode) { //获取验证码
                    // A running countdown blocks a second request before the phone is even
                    // checked.
                    if (coldDownTimer != null) return
                    val phone = getValidPhone() ?: return
                    showLoading()
                    viewModel.getVerifyCode(phone)
                    // The countdown starts as soon as the request is sent, so a failed request
                    // still blocks another try until the countdown ends.
                    startColdDown()
                } else if (v == binding.registerPassword.ivPasswordToggle) { //显示/隐藏密码按钮
                    val wp = v as ImageView
                    togglePasswordVisibility(wp)
                } else if (v == binding.btnRegister) { //重置密码
                    // Checks run in the order phone, password, code, and the first failure toasts
                    // and stops; getValidPassword returns null at INIT, so nothing is sent before
                    // the register step.
                    val phone = getValidPhone() ?: return
                    val pw = getValidPassword() ?: return
                    val code = getVerifyCodeInput() ?: return
                    // These key names are the request body passed unchanged to resetPassword.
                    val entity = mapOf(
                        "phonenum" to phone,
                        "password" to pw,
                        "verify_code" to code
                    )
                    showLoading()
                    viewModel.resetPassword(entity)
                } else if (v == binding.tvChain) {
                    // Reopens the dialog with the list saved at pre-sign; this path writes the
                    // tenant id only to the preferences and does not change uiStep.
                    signInHelper?.showTenants(tenantList) { t1, t2 ->
                        chainId = t2?.chain_id
                        dataStore.putPreference(tenantIdKey, t1.tenant_id)
                        binding.tvChain.text = t1.tenant_name
                    }
                }
            }
        }
        binding.btnFetchCode.setOnClickListener(clickAction)
        binding.registerPassword.ivPasswordToggle.setOnClickListener(clickAction)
        binding.btnNext.setOnClickListener(clickAction)
        binding.btnRegister.setOnClickListener(clickAction)
        binding.tvChain.setOnClickListener(clickAction)
    }

    //开始执行倒计时
    private fun startColdDown() {
        binding.btnFetchCode.isEnabled = false
        binding.btnFetchCode.paint.flags = Paint.ANTI_ALIAS_FLAG
        binding.btnFetchCode.setTextColor(Color.BLACK)
        binding.btnFetchCode.text = "30s"
        // The tag holds the remaining seconds as an Int, read and decremented by each timer tick.
        binding.btnFetchCode.tag = 30
        // Daemon timer with the first run at delay 0, so the first tick fires at once: 30 becomes
        // 29 and "30s" is replaced by "29 s" almost immediately, and 0 is reached about 29 seconds
        // later.
        val timer = Timer("colddown", true)
        timer.schedule(object : TimerTask() {
            override fun run() {
                var num = binding.btnFetchCode.tag as Int
                binding.btnFetchCode.tag = --num
                // run executes on the timer thread, so the view text and state changes are handed
                // to lifecycleScope to run on the main thread.
                lifecycleScope.launch {
                    binding.btnFetchCode.text = "${num} s"
                    // At zero the button is enabled again, the timer is dropped, and the label and
                    // style go back to the fetch look.
                    if (num <= 0) {
                        binding.btnFetchCode.isEnabled = true
                        // Clearing coldDownTimer is what lets btnFetchCode request a new code
                        // again.
                        coldDownTimer?.cancel()
                        coldDownTimer = null
                        binding.btnFetchCode.text = "获取"
                        // Replacing the flags with the underline flag also drops the anti-alias
                        // flag set when the countdown started.
                        binding.btnFetchCode.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                        binding.btnFetchCode.setTextColor(
                            ContextCompat.getColor(
                                this@ResetPwActivity,
                                R.color.primary_color
                            )
                        )
                    }
                }
            }
        }, 0, 1000)
        coldDownTimer = timer
    }

    //显示登录变量
    private fun showLoginStep() {
        // Returns to the phone step: the phone field becomes editable again and the tenant row is
        // hidden.
        uiStep = LoginActivity.UiStep.INIT
        binding.etPhone.isEnabled = true
        binding.layoutInit.visibility = View.VISIBLE
        binding.layoutRegister.visibility = View.GONE
        binding.layoutLogin.visibility = View.GONE
        binding.layoutChain.visibility = View.GONE
        binding.layoutLoginExtra.visibility = View.GONE
    }

    //显示第一次登录的变量
    private fun showRegisterStep() {
        uiStep = LoginActivity.UiStep.SHOW_REGISTER
        // Locking the phone field keeps the number checked by pre-sign as the one getValidPhone
        // reads for the reset request.
        binding.etPhone.isEnabled = false
        binding.layoutInit.visibility = View.GONE
        binding.layoutRegister.visibility = View.VISIBLE
        binding.layoutChain.visibility = View.VISIBLE
        binding.layoutLogin.visibility = View.GONE
        binding.layoutLoginExtra.visibility = View.GONE
    }

    //切换显示/隐藏密码
    private fun togglePasswordVisibility(imgView: ImageView) {
        // At INIT there is no password field on screen, so the tap changes neither the icon state
        // nor any field.
        val tv = when (uiStep) {
            LoginActivity.UiStep.INIT -> {
                return
            }
            LoginActivity.UiStep.SHOW_REGISTER -> {
                binding.registerPassword.etPassword
            }
            LoginActivity.UiStep.SHOW_LOGIN -> {
                binding.loginPassword.etPassword
            }
        }
        // Each tap flips the selected state. Selected shows plain text and unselected masks it,
        // both matching the state after the flip.
        val isSe = imgView.isSelected
        if (isSe) {
            tv.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            tv.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        imgView.isSelected = !isSe
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from touching the views of a destroyed activity.
        coldDownTimer?.cancel()
        coldDownTimer = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // From the register or login step, Back returns to the phone step instead of closing; only
        // at INIT does it leave the screen.
        when (uiStep) {
            LoginActivity.UiStep.INIT -> {
                super.onBackPressed()
            }
            LoginActivity.UiStep.SHOW_REGISTER -> {
                showLoginStep()
            }
            LoginActivity.UiStep.SHOW_LOGIN -> {
                showLoginStep()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        // The binding must exist before initViews, the listeners and the collectors, since all
        // three use it.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        bindClickListeners()
        initUIState()
    }

    // 获取有效的手机号
    private fun getValidPhone(): String? {
        val phone = binding.etPhone.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtils.showShort("请输入手机号码")
            return null
        }
        // The number is rejected unless PhoneRegexUtils.isMobile returns true for the trimmed
        // text.
        if (!PhoneRegexUtils.isMobile(phone)) {
            ToastUtils.showShort("请输入正确的手机号码")
            return null
        }
        return phone
    }

    // 获取有效的密码
    private fun getValidPassword(): String? {
        val tv = when (uiStep) {
            LoginActivity.UiStep.INIT -> {
                return null
            }
            LoginActivity.UiStep.SHOW_REGISTER -> {
                binding.registerPassword.etPassword
            }
            LoginActivity.UiStep.SHOW_LOGIN -> {
                binding.loginPassword.etPassword
            }
        }
        // Despite its name, phone holds the trimmed password text.
        val phone = tv.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtils.showShort("请输入密码")
            return null
        }
        // Six characters is the minimum: "12345" is rejected with a toast and "123456" is
        // returned.
        if (phone.length < 6) {
            ToastUtils.showShort("请输入6位以上的密码")
            return null
        }
        return phone
    }

    // 获取验证码
    private fun getVerifyCodeInput(): String? {
        // Only emptiness is checked; the code's length and format are left to the server request.
        val code = binding.etVerifyCode.text.toString().trim()
        if (code.isEmpty()) {
            ToastUtils.showShort("请输入验证码")
            return null
        }
        return code
    }
}
