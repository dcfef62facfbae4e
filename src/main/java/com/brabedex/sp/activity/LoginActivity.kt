/*
 * Drives phone-number sign-in and sign-up on one screen that switches between three layouts.
 * onCreate reads the preference store and then does one of two things. A user who has agreed to
 * the privacy policy and is logged in goes straight to the main screen; anyone else gets the views
 * built, with the privacy dialog first when agreement is missing, and that dialog's callback
 * starts an upload retried with growing delays. Button taps validate input and call the view
 * model's preSign, getVerifyCode, register or login, and four collectors on its state flow react
 * to each result. The pre-sign result opens either the register layout or a tenant picker that
 * leads to the login layout, and uiStep records which layout shows so that password reading, the
 * visibility toggle and back handling use the right fields.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.guide.IndustryGuideActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.PreSignInfo
import com.brabedex.sp.model.RegisterInfo
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DeviceUtils
import app.core.util.PhoneRegexUtils
import app.core.util.StatusBarUtils
import com.blankj.utilcode.util.LogUtils
import app.activation.ActiveDataUploader
import app.ui.binding.ActivityLoginBinding
import app.datasource.LoginDataSource
import app.dialog.ConfirmDialog
import app.dialog.PrivacyPolicyDialog
import app.dialog.TenantSelectDialog
import app.repository.LoginRepository
import app.util.agreePrivacyKey
import app.util.isLoginKey
import app.util.loginPhoneKey
import app.util.RegistEventReporter
import app.util.VerifyCodeTimer
import app.util.cookiesKey
import app.util.dataStore
import app.util.deviceUuidKey
import app.util.getPreference
import app.util.putPreference
import app.util.saveLoginInfo
import app.util.tenantIdKey
import app.viewmodel.LoginViewModel
import app.viewmodel.RepositoryViewModelFactoryA
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity() , View.OnClickListener{


    companion object{
        /**
         * Upper bound for requestPermissionWithRetry, which returns once failCount exceeds it, so
         * with 3 the upload runs at most four times (failCount 1 to 4).
         */
        private val FALL_COUNT = 3

    }


    private lateinit var binding: ActivityLoginBinding

    /**
     * The factory builds the view model over a repository wrapping a login data source; viewModels
     * keeps one instance across configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels {
        RepositoryViewModelFactoryA(LoginRepository(LoginDataSource()))
    }


    /**
     * Created on the first pre-sign that reports a registered number and reused afterwards,
     * including from tvChain; while it is still null, a tap on tvChain does nothing.
     */
    private var tenantPicker: TenantSelectDialog? = null
    /**
     * Chain picked in the tenant picker; the login button refuses to send a request while this is
     * null.
     */
    private var chainId: Long? = null
    /**
     * Tenant list from the last pre-sign with is_register 1, reused when the picker is reopened
     * from tvChain.
     */
    private var tenantList: List<PreSignInfo.Tenant>? = null
    /**
     * Holds the delayed upload retries; its queue is cleared in onDestroy.
     */
    private val handler = Handler()
    /**
     * Number of upload attempts so far, also the multiplier for the retry delay.
     */
    private var failCount = 0

    enum class UiStep {
        INIT, SHOW_REGISTER, SHOW_LOGIN
    }

    /**
     * Set only by the three show*Layout methods and read by getPassword, togglePasswordVisibility
     * and onBackPressed to choose fields and back behaviour.
     */
    private var uiStep: UiStep= UiStep.INIT


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preference access suspends, so start-up runs in a coroutine and views are inflated only
        // after the stored flags are known.
        lifecycleScope.launch {
            dataStore.edit { spf ->

                if (spf[agreePrivacyKey]==true){

                    // Both flags must be true; returning from the edit block skips initView, so
                    // binding is never inflated on this path.
                    if (spf[isLoginKey] == true) {

                        startMainActivity()
                        return@edit
                    }
                }else{
                    // The dialog's callback starts the activation upload; initView still runs
                    // below, so the layouts are built behind the dialog.
                    PrivacyPolicyDialog(this@LoginActivity) {
                        requestPermissionWithRetry()
                    }.show()
                    LogUtils.i("show PrivacyPolicyDialog")
                }

                // Reached on every path except auto-login, including a user who agreed but is not
                // logged in.
                initView()
                // Prefills the last saved phone; must follow initView because binding is inflated
                // there.
                spf[loginPhoneKey]?.let { binding.etPhone.setText(it) }
            }
        }
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        StatusBarUtils.setStatusBarLightMode(this, true)

        // Must precede bindClickListeners and showDefaultViews, which both read binding.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindClickListeners()
        showDefaultViews()

        observeUiState()
    }

    /**
     * 通用处理：
     * - preSign
     * - verifyCode
     * - register
     * - login
     */
    private fun observeUiState() {
            lifecycleScope.launchWhenStarted { //生命周期必须为started以上
                // Mapping to the preSign slice plus distinctUntilChanged means changes in other
                // slices don't re-run this block and an equal state isn't handled twice; null
                // means no pre-sign result yet.
                viewModel.uiStateFlow.map { it.preSign }.distinctUntilChanged().collect { state ->
                    state ?: return@collect

                    when (state) {
                        is LoginViewModel.PreSignState.SUCCESS -> {
                            val data = state.data
                            // 这里处理成功

                            when (data.is_register) {

                                // A value of 0 opens the register layout; values other than 0 or 1
                                // change no layout but still reach dismissLoading below.
                                0 -> {
                                    RegistEventReporter.instance.sendRegistInit()

                                    showRegisterLayout()
                                }

                                1 -> {
                                    tenantList = data.tenant_list

                                    // The picker is built once, so its register callback is
                                    // attached only at creation.
                                    if (tenantPicker == null) {
                                        tenantPicker = TenantSelectDialog(this@LoginActivity, true).apply {
                                            setOnRegisterClickListener {
                                                showRegisterLayout()
                                            }
                                        }
                                    }

                                    // can_register equal to 1 enables the picker's register entry;
                                    // any other value disables it.
                                    tenantPicker?.setRegisterEnabled(data.can_register == 1)

                                    // On a choice the chain id is kept for login, the tenant id is
                                    // stored and the login layout opens; a null chain leaves
                                    // chainId null, so a later login tap only shows a toast.
                                    tenantPicker?.showTenants(tenantList) { retailInnerInfo, chain ->
                                        chainId = chain?.chain_id

                                        dataStore.putPreference(tenantIdKey, (retailInnerInfo.tenant_id))
                                        binding.tvChain.text = chain?.chain_name
                                        showLoginLayout()
                                    }

                                }
                            }
                            // Runs after either is_register branch and for unmatched values alike.
                            dismissLoading()


                        }
                        is LoginViewModel.PreSignState.FAIL -> {
                            // 这里处理失败
                            dismissLoading()

                            val  str = state.data.desc
                            val dialog = ConfirmDialog(this@LoginActivity, state.data.displayText)

                            // The pre-sign failure dialog shows only one button, while the
                            // verify-code and register failure dialogs keep both.
                            dialog.leftButton.isVisible = false

                            dialog.show()
                        }
                    }
                }
            }

        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map { it.verifyCode }.distinctUntilChanged().collect { state ->
                state ?: return@collect

                when (state) {
                    is LoginViewModel.VerifyCodeState.SUCCESS -> {
                        LogUtils.i("验证码" + state.data.verify_code)

                        // Starts the cooldown on the fetch button; onClick checks
                        // VerifyCodeTimer.isRunning and refuses a new request until it ends.
                        VerifyCodeTimer.startColdDown(this@LoginActivity, binding.btnFetchCode)

                        dismissLoading()

                    }
                    is LoginViewModel.VerifyCodeState.FAIL -> {
                        // 这里处理失败
                        dismissLoading()

                        val dialog = ConfirmDialog(this@LoginActivity, state.data.displayText)

                        dialog.show()
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // No null check here: null and any unlisted state fall to the empty else branch.
            viewModel.uiStateFlow.map { it.register }.distinctUntilChanged().collect { state ->
                when (state) {
                    is LoginViewModel.RegisterState.SUCCESS -> {
                        // A completed sign-up: the returned data is saved and the user leaves
                        // this screen.
                        RegistEventReporter.instance.sendRegistDone()

                        // onLoginSuccess calls finish, so dismissLoading runs after the activity
                        // is already finishing; the login collector dismisses first.
                        onLoginSuccess(state.data)

                        dismissLoading()
                    }
                    is LoginViewModel.RegisterState.NEEDPRESIGN -> {
                        // The server asks for a new pre-sign, so the user returns to the
                        // phone-entry layout.
                        showInitLayout()

                        dismissLoading()
                    }
                    is LoginViewModel.RegisterState.FAIL -> {
                        // 这里处理失败
                        dismissLoading()

                        val dialog = ConfirmDialog(this@LoginActivity, state.data.displayText)

                        dialog.show()
                    }

                    else -> {
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map { it.login }.distinctUntilChanged().collect { state ->
                when (state) {
                    is LoginViewModel.LoginResultState.SUCCESS -> {
                        val data = state.data

                        dismissLoading()

                        onLoginSuccess(data)
                    }
                    is LoginViewModel.LoginResultState.FAIL -> {
                        // 这里处理失败
                        dismissLoading()

                        val dialog = ConfirmDialog(this@LoginActivity, state.data.displayText)

                        dialog.leftButton.isVisible = false
                        dialog.show()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 设置默认的 View 状态
     */
    private fun showDefaultViews() {
        // Only the three main layouts are set; layoutChain keeps its inflated state until
        // showInitLayout or showLoginLayout sets it.
        binding.layoutInit.isVisible = true
        binding.layoutRegister.isGone = true
        binding.layoutLogin.isGone = true
    }

    /**
     * 绑定需要点击监听的控件
     */
    private fun bindClickListeners() {
        // Single debouncing drops repeated taps on the same view within the library's window, so a
        // double tap sends one pre-sign, register or login request.
        ClickUtils.applySingleDebouncing(binding.btnNext, this)
        ClickUtils.applySingleDebouncing(binding.registerPassword.ivPasswordToggle, this)
        ClickUtils.applySingleDebouncing(binding.loginPassword.ivPasswordToggle, this)
        ClickUtils.applySingleDebouncing(binding.btnFetchCode, this)
        ClickUtils.applySingleDebouncing(binding.btnRegister, this)
        ClickUtils.applySingleDebouncing(binding.btnLogin, this)
        ClickUtils.applySingleDebouncing(binding.tvForgetPassword, this)
        ClickUtils.applySingleDebouncing(binding.tvChain, this)
        ClickUtils.applySingleDebouncing(binding.tvRegisterShop,this)
    }

    /*******************************************界面UI部分********************************************/

    private fun showInitLayout() {
        // The phone field is editable only in this step; the other two steps lock it so the number
        // cannot change after pre-sign.
        uiStep = UiStep.INIT
        binding.etPhone.isEnabled = true
        binding.layoutInit.isVisible = true
        binding.apply {
            layoutRegister.isGone = true
            layoutLogin.isGone = true
            layoutChain.isGone = true
        }
        binding.tvForgetPassword.isVisible = true
    }


    private fun showLoginLayout() {
        uiStep = UiStep.SHOW_LOGIN
        binding.etPhone.isEnabled = false
        binding.layoutInit.isGone = true
        binding.layoutRegister.isGone = true
        binding.layoutLogin.isVisible = true
        binding.layoutChain.isVisible = true
        binding.tvForgetPassword.isVisible = true
    }


    /**
     * No tenant applies when registering, so the chain row and the forgot-password link are
     * hidden.
     */
    private fun showRegisterLayout() {
        uiStep = UiStep.SHOW_REGISTER
        binding.etPhone.isEnabled = false
        binding.layoutInit.isGone = true
        binding.layoutRegister.isVisible = true
        binding.layoutLogin.isGone = true
        binding.layoutChain.isGone = true
        binding.tvForgetPassword.isGone = true
    }

    /*******************************************动作部分********************************************/
    private fun getPhone(): String? {
        // Returns null after a toast when empty or rejected by PhoneRegexUtils.isMobile, so every
        // caller just returns on null.
        val phone = binding.etPhone.text.toString().trim()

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

    private fun getPassword(): String? {
        val psw =
            when (uiStep) {
                // INIT has no password field, so null is returned without a toast.
                UiStep.INIT -> return null
                UiStep.SHOW_REGISTER ->{
                    binding.registerPassword.etPassword.text.toString().trim()
                }
                UiStep.SHOW_LOGIN ->{
                    binding.loginPassword.etPassword.text.toString().trim()
                }
            }

        if (psw.isEmpty()) {
            ToastUtils.showShort("请输入密码")
            return null
        }

        // Trimmed length must be at least 6: a five-character entry is rejected and a
        // six-character one passes.
        if (psw.length < 6) {
            ToastUtils.showShort("请输入6位以上的密码")
            return null
        }
        return psw
    }

    private fun getVerifyCode(): String? {
        val verifyCode = binding.etVerifyCode.text.toString().trim()
        if (verifyCode.isEmpty()) {
            ToastUtils.showShort("请输入验证码")
            return null
        }
        return verifyCode
    }

    override fun onClick(view: View?) {
        if (view == binding.btnNext) {

            val phone = getPhone() ?: return

            showLoading()
            // Empties the stored cookie value before each pre-sign starts.
            dataStore.putPreference(cookiesKey, "")

            viewModel.preSign(phone)
        } else if (view == binding.btnFetchCode) {

            // A running cooldown blocks the request before the phone is even validated.
            if (VerifyCodeTimer.isRunning()) {
                ToastUtils.showShort("请等待倒计时结束后,再次获取验证码")
                return
            }

            val phone = getPhone() ?: return

            showLoading()
            RegistEventReporter.instance.sendRegistCode()


            viewModel.getVerifyCode(phone)

        } else if (view == binding.registerPassword.ivPasswordToggle || view == binding.loginPassword.ivPasswordToggle) {
            // Both toggles share one handler, which picks the field by uiStep rather than by which
            // icon was tapped.
            togglePasswordVisibility(view as ImageView)

        } else if (view == binding.btnRegister) {

            // Checks run phone, then code, then password; the first failure shows its toast and
            // stops the tap.
            val phone = getPhone() ?: return

            val verifyCode = getVerifyCode() ?: return

            val password = getPassword() ?: return

            val deviceUUid = dataStore.getPreference(deviceUuidKey, "")!!

            val deviceName = DeviceUtils.getModel()
            val channel = Build.BRAND

            // Every value is a string: device_os is fixed at "0", device_platform carries the
            // build brand and device_model the model.
            val params = mapOf(
                "phonenum" to phone,
                "password" to password,
                "device_os" to "0",
                "verify_code" to verifyCode,
                "device_uuid" to deviceUUid,
                "device_platform" to channel,
                "device_model" to deviceName,
                "channel_name" to "huawei")

            showLoading()
            RegistEventReporter.instance.sendRegistGo()
            viewModel.register(params)

        } else if (view == binding.btnLogin) {

            val phone = getPhone() ?: return

            val password = getPassword() ?: return

            // A null or empty stored UUID becomes "", so the map never holds null.
            val deviceUUid = dataStore.getPreference(deviceUuidKey)
                .let { if (it.isNullOrEmpty()) "" else it }

            // Without a chain chosen from the picker the login request is not sent.
            val id = chainId
            if (id==null){
                ToastUtils.showShort("chainID 为空，请刷新后重试")

                return
            }

            val deviceName = DeviceUtils.getModel()
            val channel = Build.BRAND

            val params = mapOf(

                "phonenum" to phone,
                "password" to password,
                "device_os" to "0",
                "device_uuid" to deviceUUid,
                "device_platform" to channel,
                "device_model" to deviceName,
                "chain_id" to  chainId.toString())

            showLoading()
            viewModel.login(params)
        } else if (view == binding.tvForgetPassword) {
            startActivityByRightTransferAnim(Intent(this, ResetPwActivity::class.java))

        }else if (view==binding.tvRegisterShop){ //注册店铺

            startActivityByRightTransferAnim(Intent(this,RegisterNewShopActivity::class.java))

        } else if (view == binding.tvChain) {
            // Reopening the picker updates the chain, tenant id and label but keeps the current
            // layout, unlike the pre-sign callback, which also opens the login layout.
            tenantPicker?.showTenants(tenantList) { retailInnerInfo, chain ->

                chainId = chain?.chain_id

                dataStore.putPreference(tenantIdKey, (retailInnerInfo.tenant_id))

                binding.tvChain.text = chain?.chain_name
            }
        }
    }

    private fun onLoginSuccess(data: RegisterInfo) {

        LogUtils.iTag("test","loginSuccess")
        // Saved before either branch navigates away.
        saveLoginInfo(dataStore, data)

        // The guide opens only when is_admin is 1 and bootstrapping is not 1: is_admin 1 with
        // bootstrapping 0 goes to the guide, while bootstrapping 1 or is_admin 0 goes to the main
        // screen.
        if (data.is_admin == 1&&data.bootstrapping !=1) {
            LogUtils.iTag("test","start2Guide")

            startGuideActivity()
            finish()
        } else{
            // 跳转到下一个页面的逻辑
            val intent = Intent(this, MainActivity::class.java)
            LogUtils.iTag("test","start2Main")

            startActivityByRightTransferAnim(intent)
            finish()
        }
    }


    private fun startGuideActivity() {
        startActivityByRightTransferAnim(Intent(this, IndustryGuideActivity::class.java))
    }


    private fun startMainActivity() {
        val intent = Intent(this@LoginActivity, MainActivity::class.java)

        // FLAG_ACTIVITY_FORWARD_RESULT hands any result requested of this activity on to
        // MainActivity.
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        startActivity(intent)
        finish()

        // 禁用右进右出动画
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Back leaves the screen only from INIT; from the login or register layout it returns to
        // phone entry.
        when(uiStep){
            UiStep.INIT-> super.onBackPressed()

            UiStep.SHOW_LOGIN-> showInitLayout()

            UiStep.SHOW_REGISTER-> showInitLayout()
        }
    }

    override fun onDestroy() {
        // Drops pending retry posts so no delayed requestPermissionWithRetry runs after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // 上报失败时按次数递增延迟重试
    private fun requestPermissionWithRetry() {

        // The check precedes the increment, so failCount values 0 to 3 pass and 4 stops.
        if (failCount > FALL_COUNT) return

        failCount++

        ActiveDataUploader.upload(this, "huawei") { errorCode ->
            if (errorCode != 0 && !isDestroyed) {

                // Delay is failCount times 3 s: after failures it is 3, 6, 9 and then 12 s, and
                // the call after the fourth failure returns at once; retries happen only for a
                // non-zero errorCode while the activity is alive.
                handler.postDelayed({
                    requestPermissionWithRetry()
                }, failCount * 3000L)

            }
        }
    }


    fun togglePasswordVisibility(imgView: ImageView) {

        val editText = when (uiStep) {
            UiStep.INIT -> return
            UiStep.SHOW_REGISTER ->binding.registerPassword.etPassword
            UiStep.SHOW_LOGIN -> binding.loginPassword.etPassword
        }

        // The icon's selected state marks a visible password, so a tap while selected hides it
        // again.
        if (imgView.isSelected) {
            editText.transformationMethod = PasswordTransformationMethod.getInstance() // 隐藏密码
        } else {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance() // 显示密码
        }

        editText.setSelection(editText.text.length) // 保持光标在末尾

        // Flipped last so the next tap takes the opposite branch.
        imgView.isSelected = !imgView.isSelected
    }

}
