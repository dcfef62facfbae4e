/*
 * Drives a merchant sign-up screen that first checks a phone number, then turns one form into
 * either a registration step or a login step for an existing store. onClick validates input and
 * calls LoginViewModel. Four coroutines started in initUiState each watch one slice of uiStateFlow
 * and route its result to a handler, which shows dialogs, changes the form step or leaves the
 * screen. uiStep is the shared state: showRegisterState, showLoginState and resetUiState set it
 * together with group visibility, and the password readers and onBackPressed read it. A tenant
 * picked in TenantSelectDialog fills chainId, which the login request requires.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.guide.IndustryGuideActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.PreSignInfo
import com.brabedex.sp.model.RegisterInfo
import app.core.util.ActivityStack
import com.blankj.utilcode.util.DeviceUtils
import app.core.util.PhoneRegexUtils
import app.util.setClickListener
import app.ui.binding.EditFormBinding
import app.dialog.ConfirmDialog
import app.dialog.TenantSelectDialog
import app.datasource.LoginDataSource
import app.repository.LoginRepository
import app.viewmodel.LoginViewModel
import app.viewmodel.RepositoryViewModelFactoryA
import app.util.dataStore
import app.util.deviceUuidKey
import app.util.cookiesKey
import app.util.tenantIdKey
import app.util.getPreference
import app.util.putPreference
import app.util.saveLoginInfo
import app.util.RegistEventReporter
import app.util.VerifyCodeTimer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * 商家注册
 */
class RegisterNewShopActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in initBinding during onCreate; every handler and click branch reads it.
     */
    private lateinit var binding: EditFormBinding
    /**
     * Current form step. It is changed only by showRegisterState, showLoginState and resetUiState,
     * and it decides which password row is used and what Back does.
     */
    private var uiStep = UiStep.INIT
    /**
     * Tenants from the last successful pre-sign whose is_register was 1. It stays null until then
     * and is passed to the tenant dialog unchanged.
     */
    private var tenantList: List<PreSignInfo.Tenant>? = null
    /**
     * Chain of the tenant picked in the tenant dialog. It stays null until a pick, and the login
     * branch refuses to send while it is null.
     */
    private var chainId: Long? = null

    /**
     * Created lazily on first access through the factory, which wraps a repository around a new
     * login data source.
     */
    private val viewModel: LoginViewModel by viewModels {
        RepositoryViewModelFactoryA(
            LoginRepository(
                LoginDataSource()
            )
        )
    }

    /**
     * Created on the first showTenantDialog call and reused afterwards; until then the footer
     * click does nothing because of the safe call.
     */
    private var tenantDialog: TenantSelectDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBinding()
    }

    /**
     * The layout must be inflated and set first, because the listeners, the visibility setup and
     * the flow collectors all touch binding.
     */
    private fun initBinding() {
        binding = EditFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initListeners()
        initViewVisibility()
        initUiState()
    }

    /**
     * The starting layout shows group A, the phone-entry section, and hides groups B and C.
     */
    private fun initViewVisibility() {
        binding.groupA.visibility = View.VISIBLE
        binding.groupC.visibility = View.GONE
        binding.groupB.visibility = View.GONE
    }

    private fun initUiState() {
        // Each collector maps uiStateFlow to a single field and applies distinctUntilChanged, so a
        // handler runs only when its own field changes, not when another part of the state
        // updates. launchWhenStarted suspends collection while the activity is below STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow
                .map { state -> state.preSign }
                .distinctUntilChanged()
                .collect(::handleTenantState)
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow
                .map { state -> state.verifyCode }
                .distinctUntilChanged()
                .collect(::handleVerifyCode)
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map { it.register }.distinctUntilChanged().collect(::handleRegisterEvent)
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow
                .map { it.login }
                .distinctUntilChanged()
                .collect(::handleRegisterInfoState)
        }
    }

    /**
     * Handles the pre-sign result for the entered phone. is_register 0 opens the registration form
     * directly. With 1, only tenants whose is_admin is 1 count: if there are none, registration
     * opens as well; otherwise a dialog lists those tenants and offers either registering a new
     * store or logging in. Any other is_register value only dismisses loading.
     */
    private fun handleTenantState(preSignState: LoginViewModel.PreSignState?) {
        when (preSignState) {
            is LoginViewModel.PreSignState.SUCCESS -> {
                val preSignInfo = preSignState.data
                when (preSignInfo.is_register) {
                    0 -> {
                        RegistEventReporter.instance.sendRegistInit()
                        showRegisterState()
                    }

                    1 -> {
                        tenantList = preSignInfo.tenant_list
                        // Example: three tenants with is_admin 1, 0 and 1 leave two entries, so
                        // the dialog lists two shop names.
                        val data = tenantList?.filter { it.is_admin == 1 }
                        if (data.isNullOrEmpty()) {
                            RegistEventReporter.instance.sendRegistInit()
                            showRegisterState()
                        } else {
                            // Each name gets two line breaks and a bullet in front, so names A and
                            // B produce two bulleted lines separated by blank lines.
                            var shopNames = ""
                            data.forEach {
                                shopNames += "\n\n  •" + it.tenant_name
                            }
                            val message = "您已经是以下门店管理员:$shopNames"
                            val spannable = SpannableStringBuilder(message)
                            // The span runs from character offset 11 to the end of message, with
                            // the true flag meaning 18 is in dp. It therefore covers the tail of
                            // the fixed prefix and every appended shop name.
                            spannable.setSpan(AbsoluteSizeSpan(18, true), 11, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val confirmDialog = ConfirmDialog(this, spannable)
                            confirmDialog.messageView.run { gravity = Gravity.START }
                            confirmDialog.leftButton.text = "注册新门店"
                            confirmDialog.leftButton.setOnClickListener {
                                confirmDialog.dismiss()
                                // Any can_register other than 1 blocks another registration: a
                                // single-button dialog sends the user to the tenant picker
                                // instead. Only 1 opens the registration form.
                                if (preSignInfo.can_register != 1) {
                                    val otherConfirmDialog =
                                        ConfirmDialog(this, "")
                                    otherConfirmDialog.leftButton.visibility = View.GONE
                                    otherConfirmDialog.rightButton.text = "前往登录"
                                    otherConfirmDialog.setMessage("您当前已有一家免费门店")
                                    otherConfirmDialog.rightButton.setOnClickListener {
                                        otherConfirmDialog.dismiss()
                                        showTenantDialog()
                                    }
                                    otherConfirmDialog.show()
                                }else{
                                    RegistEventReporter.instance.sendRegistInit()
                                    showRegisterState()
                                }
                            }
                            confirmDialog.rightButton.text = "去登录"
                            // The lambda given to showWithCallback opens the tenant picker, which
                            // leads toward the login step.
                            confirmDialog.showWithCallback {
                                showTenantDialog()
                            }
                        }
                    }
                }
                // Reached for every is_register value, so loading is dismissed even when no branch
                // matched.
                dismissLoading()
            }

            is LoginViewModel.PreSignState.FAIL -> {
                dismissLoading()
                // On failure, a single-button dialog shows the error's displayText and uiStep is
                // left unchanged.
                val confirmDialog = ConfirmDialog(this@RegisterNewShopActivity, preSignState.data.displayText)
                confirmDialog.leftButton.visibility = View.GONE
                confirmDialog.show()
            }

            else -> {}
        }
    }

    private fun handleVerifyCode(state: LoginViewModel.VerifyCodeState?) {
        when (state) {
            is LoginViewModel.VerifyCodeState.SUCCESS -> {
                // The countdown on textHint is what VerifyCodeTimer.isRunning reports in onClick,
                // and it blocks a new code request until the countdown ends.
                VerifyCodeTimer.startColdDown(this, binding.textHint)
                dismissLoading()
            }

            is LoginViewModel.VerifyCodeState.FAIL -> {
                dismissLoading()
                ConfirmDialog(this, state.data.displayText).show()
            }

            else -> {}
        }
    }

    private fun handleRegisterEvent(state: LoginViewModel.RegisterState?) {
        when (state) {
            is LoginViewModel.RegisterState.SUCCESS -> {
                // Registration is finished and the user leaves the screen through
                // onRegisterInfo. On NEEDPRESIGN, the form only returns to phone entry.
                RegistEventReporter.instance.sendRegistDone()
                onRegisterInfo(state.data)
                dismissLoading()
            }

            is LoginViewModel.RegisterState.NEEDPRESIGN -> {
                // resetUiState sets uiStep back to INIT and re-enables the phone field, so the
                // user can run pre-sign again.
                resetUiState()
                dismissLoading()
            }

            is LoginViewModel.RegisterState.FAIL -> {
                dismissLoading()
                // The form keeps its current step, so the inputs can be corrected and sent again.
                ConfirmDialog(this, state.data.displayText).show()
            }

            else -> {}
        }
    }

    /**
     * Handles the result of the login sent from the buttonBack branch. On success it uses the same
     * onRegisterInfo exit as registration.
     */
    private fun handleRegisterInfoState(state: LoginViewModel.LoginResultState?) {
        when (state) {
            is LoginViewModel.LoginResultState.SUCCESS -> {
                dismissLoading()
                onRegisterInfo(state.data)
            }

            is LoginViewModel.LoginResultState.FAIL -> {
                dismissLoading()
                val confirmDialog = ConfirmDialog(this, state.data.displayText)
                confirmDialog.leftButton.visibility = View.GONE
                confirmDialog.show()
            }

            else -> {}
        }
    }

    /**
     * Sets the title and registers each control with setClickListener. onClick compares the
     * clicked view by identity against these same views.
     */
    private fun initListeners() {
        initActionBar("商家注册")
        setClickListener(binding.toolbar.ivFinsh)
        setClickListener(binding.buttonConfirm)
        setClickListener(binding.rowTwo.imageEye)
        setClickListener(binding.rowOne.imageEye)
        setClickListener(binding.textHint)
        setClickListener(binding.buttonNext)
        setClickListener(binding.buttonBack)
        setClickListener(binding.textError)
        setClickListener(binding.textFooter)
    }


    /**
     * Back leaves the register or login step for phone entry instead of closing the screen; only
     * INIT closes it. The toolbar close icon takes this same path.
     */
    override fun onBackPressed() {
        when (uiStep) {
            UiStep.INIT -> {
                super.onBackPressed()
            }

            UiStep.SHOW_REGISTER -> {
                resetUiState()
            }

            UiStep.SHOW_LOGIN -> {
                resetUiState()
            }
        }
    }

    /**
     * Dispatches by reference equality on the clicked view. Each branch validates its inputs
     * first. A validator that returns null has already shown a toast, and the request is not sent.
     */
    override fun onClick(v: View?) {
        if (v === binding.toolbar.ivFinsh) {
            onBackPressed()
        } else if (v === binding.buttonConfirm) {
            getPhoneInput()?.let {
                showLoading()
                // 清空缓存的 cookie
                dataStore.putPreference(cookiesKey, "")
                viewModel.preSign(it)
            }
        } else if (v === binding.textHint) {
            // While a countdown runs, a toast asks the user to wait and no request is made.
            if (VerifyCodeTimer.isRunning()) {
                ToastUtils.showShort("请等待倒计时结束后,再次获取验证码")
            } else {
                getPhoneInput()?.let {
                    showLoading()
                    RegistEventReporter.instance.sendRegistCode()
                    viewModel.getVerifyCode(it)
                }
            }
        } else if (v === binding.rowTwo.imageEye || v === binding.rowOne.imageEye) {
            togglePasswordVisibility(v as ImageView)
        } else if (v === binding.buttonNext) {
            // Registration needs the phone, the code and the password, checked in that order. The
            // first one that is missing or invalid shows its toast, and nothing is sent. Device
            // data is read at click time, and every field in the map is a string.
            getPhoneInput()?.let { phoneNum ->
                getVerifyCodeInput()?.let { code ->
                    getPasswordInput()?.let { pwd ->
                        val deviceUUID = dataStore.getPreference(deviceUuidKey, "") as String
                        val deviceModel = DeviceUtils.getModel()
                        val deviceBrand = Build.BRAND
                        val registerPost = mapOf(
                            "phonenum" to phoneNum,//用户手机号
                            "password" to pwd,//用户密码
                            "device_os" to "0",//设备系统类型 0-Android
                            "verify_code" to code,//手机号的验证码
                            "device_uuid" to deviceUUID,//用户设备唯一码
                            "device_platform" to deviceBrand,//设备制造商
                            "device_model" to deviceModel,//用户设备型号
                            "channel_name" to "huawei"//渠道来源
                        )
                        showLoading()
                        RegistEventReporter.instance.sendRegistGo()
                        viewModel.register(registerPost)
                    }
                }
            }
        } else if (v === binding.buttonBack) {
            // Login for an existing store needs the phone, the password and a chosen chain; no
            // verify code is sent.
            getPhoneInput()?.let { phoneNum ->
                getPasswordInput()?.let { pwd ->
                    val storedUUID = dataStore.getPreference(deviceUuidKey) as String?
                    val deviceUUID = if (storedUUID.isNullOrEmpty()) "" else storedUUID
                    if (chainId == null) {
                        ToastUtils.showShort("chainID 为空，请刷新后重试")
                        // Because let is inline, this return leaves onClick itself, so no loading
                        // is shown and no login is sent.
                        return
                    }
                    val registerPost = mapOf(
                        "phonenum" to phoneNum,
                        "password" to pwd,
                        "device_os" to "0",
                        "device_uuid" to deviceUUID,
                        "device_platform" to Build.BRAND,
                        "device_model" to DeviceUtils.getModel(),
                        "chain_id" to chainId.toString()
                    )
                    showLoading()
                    viewModel.login(registerPost)
                }
            }

        } else if (v === binding.textError) {
            startActivityByRightTransferAnim(Intent(this, ResetPwActivity::class.java))
        } else if (v === binding.textFooter) {
            // Picking again from the footer updates chainId, the stored tenant id and the footer
            // label, but leaves uiStep unchanged.
            tenantDialog?.showTenants(tenantList) { it, chainPro ->
                chainId = chainPro?.chain_id
                dataStore.putPreference(tenantIdKey, it.tenant_id)
                binding.textFooter.text = chainPro?.chain_name
            }
        }
    }

    /**
     * Returns the trimmed phone, or null after a toast. Both empty input and numbers that fail
     * PhoneRegexUtils.isMobile are rejected.
     */
    private fun getPhoneInput(): String? {
        val phone = binding.editName.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtils.showShort("请输入手机号码")
            return null
        } else if (!PhoneRegexUtils.isMobile(phone)) {
            ToastUtils.showShort("请输入正确的手机号码")
            return null
        }
        return phone
    }

    /**
     * Reads the password row that matches the step: rowTwo while registering, rowOne while logging
     * in. In INIT it returns null without a toast. After trimming, fewer than 6 characters is
     * rejected, so abc12 fails and abc123 passes.
     */
    private fun getPasswordInput(): String? {
        val edPwd = when (uiStep) {
            UiStep.INIT -> {
                return null
            }

            UiStep.SHOW_REGISTER -> {
                binding.rowTwo.editPassword
            }

            UiStep.SHOW_LOGIN -> {
                binding.rowOne.editPassword
            }
        }
        val pwd = edPwd.text.toString().trim()
        if (pwd.isEmpty()) {
            ToastUtils.showShort("请输入密码")
            return null
        } else if (pwd.length < 6) {
            ToastUtils.showShort("请输入6位以上的密码")
            return null
        }
        return pwd
    }

    /**
     * Only checks that the trimmed code is not empty; no length or digit check is made here.
     */
    private fun getVerifyCodeInput(): String? {
        val verifyCode = binding.editAddress.text.toString().trim()
        if (verifyCode.isEmpty()) {
            ToastUtils.showShort("请输入验证码")
            return null
        }
        return verifyCode
    }

    /**
     * The dismiss listener is attached only when the dialog is first created, and it switches to
     * the registration form. Picking a tenant records chainId and the tenant id, then switches to
     * the login form.
     */
    private fun showTenantDialog() {
        if (tenantDialog == null) {
            tenantDialog = TenantSelectDialog(this, true).apply {
                setOnDismiss {
                    showRegisterState()
                }
            }
        }
        tenantDialog?.showTenants(tenantList) { it, chainPro ->
            chainId = chainPro?.chain_id
            dataStore.putPreference(tenantIdKey, it.tenant_id)
            binding.textFooter.text = chainPro?.chain_name
            showLoginState()
        }
    }

    private fun startIndustryGuide() {
        val intent = Intent(this, IndustryGuideActivity::class.java)
        startActivityByRightTransferAnim(intent)
    }

    /**
     * Returns to phone entry: uiStep is INIT, the phone field is editable, group A and the
     * textError link are shown, and groups B, C and D are hidden.
     */
    private fun resetUiState() {
        uiStep = UiStep.INIT
        binding.editName.isEnabled = true
        binding.groupA.visibility = View.VISIBLE
        binding.groupC.visibility = View.GONE
        binding.groupB.visibility = View.GONE
        binding.groupD.visibility = View.GONE
        binding.textError.visibility = View.VISIBLE
    }

    /**
     * Saves the session with saveLoginInfo before any navigation. An admin whose bootstrapping is
     * not 1 goes to the industry guide; everyone else goes to MainActivity. Both paths call
     * ActivityStack.finishAll before starting the next screen.
     */
    private fun onRegisterInfo(info: RegisterInfo) {
        saveLoginInfo(dataStore, info)
        if (info.is_admin == 1 && info.bootstrapping != 1) {
            ActivityStack.finishAll()
            startIndustryGuide()
        } else {
            val intent = Intent(this, MainActivity::class.java)
            ActivityStack.finishAll()
            startActivityByRightTransferAnim(intent)
        }
    }

    /**
     * Login step: the phone is locked, groups B and D are shown, and textError, which opens
     * ResetPwActivity, stays visible.
     */
    private fun showLoginState() {
        uiStep = UiStep.SHOW_LOGIN
        binding.editName.isEnabled = false
        binding.groupA.visibility = View.GONE
        binding.groupC.visibility = View.GONE
        binding.groupB.visibility = View.VISIBLE
        binding.groupD.visibility = View.VISIBLE
        binding.textError.visibility = View.VISIBLE
    }

    /**
     * Registration step: the phone is locked, only group C is shown, and the textError link is
     * hidden.
     */
    private fun showRegisterState() {
        uiStep = UiStep.SHOW_REGISTER
        binding.editName.isEnabled = false
        binding.groupA.visibility = View.GONE
        binding.groupC.visibility = View.VISIBLE
        binding.groupB.visibility = View.GONE
        binding.groupD.visibility = View.GONE
        binding.textError.visibility = View.GONE
    }

    /**
     * The icon's selected flag records whether the password is currently shown, so a selected icon
     * masks the text and an unselected one reveals it, and the flag is then flipped. The cursor is
     * moved to the end after the change. In INIT nothing changes.
     */
    fun togglePasswordVisibility(imgView: ImageView) {
        val edPwd = when (uiStep) {
            UiStep.INIT -> {
                return
            }

            UiStep.SHOW_REGISTER -> {
                binding.rowTwo.editPassword
            }

            UiStep.SHOW_LOGIN -> {
                binding.rowOne.editPassword
            }
        }
        val selected = imgView.isSelected
        if (selected) {
            edPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            edPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        edPwd.setSelection(edPwd.text.length)
        imgView.isSelected = !selected
    }

    /**
     * The three form steps. Each one is entered through resetUiState, showRegisterState or
     * showLoginState, which set the matching group visibility.
     */
    enum class UiStep {
        INIT, SHOW_REGISTER, SHOW_LOGIN
    }
}
