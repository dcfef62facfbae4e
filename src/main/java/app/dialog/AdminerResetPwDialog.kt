/*
 * Collects a verification code and a new password to reset the admin password, reading the admin
 * phone number from the stored preferences rather than from the dialog's fields. The two buttons
 * call the activity's view model. The view model's UI state is observed separately. When the reset
 * result becomes Success, the dialog shows a toast, dismisses, sets result 444 on the activity and
 * finishes it.
 */
package app.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ResetPwBinding
import app.util.getAdminPhoneKey
import app.util.dataStore
import app.util.getPreference
import app.viewmodel.UpdateAdminViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.AdminChangePwActivity
import com.brabedex.sp.dialog.BaseDialog
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AdminerResetPwDialog(
    ctx: AdminChangePwActivity,
    private var resultCallback: ((String, String) -> Unit)? = null,
) : BaseDialog(ctx) {

    /**
     * Inflated with the activity's inflater when the dialog is constructed, so the views exist
     * before init sets them as content.
     */
    private val binding = ResetPwBinding.inflate(ctx.layoutInflater)

    init {
        setContentView(binding.root)
        setFullWidth()

        binding.btnSendCode.setOnClickListener { sendVerifyCode(ctx, it) }
        binding.btnSubmit.setOnClickListener { submitReset(ctx, it) }

        // 观察
        ctx.lifecycleScope.launch {
            // Collection runs in the activity's lifecycleScope, so it continues after the dialog
            // is dismissed, for as long as the activity's scope lives; only a Success reset result
            // triggers any action.
            ctx.viewModel.uiStateFlow
                .map { it.resetPw }
                .collect { res ->
                    if (res is UpdateAdminViewModel.UpdateResult.Success) {
                        ToastUtils.showShort("重置密码成功")
                        dismiss()
                        // The result is set before finish() so that the calling activity receives
                        // 444.
                        ctx.setResult(444)
                        ctx.finish()
                    }
                }
        }

        ctx.lifecycleScope.launch {
            ctx.viewModel.uiStateFlow
                .map { it.verifyCode }
                .collect { res ->
                    when (res) {
                        is UpdateAdminViewModel.VerifyCodeResult.Success -> Unit
                        else -> Unit
                    }
                }

        }


    }

    /**
     * Replaces any callback passed to the constructor before showing.
     */
    fun showWithCallback(callback: ((String, String) -> Unit)?) {
        this.resultCallback = callback
        show()
    }

    private fun sendVerifyCode(ctx: AdminChangePwActivity, view: View) {
        // If the stored phone is null or empty, no request is made and the user is asked to
        // refresh.
        val adminPhone = ctx.dataStore.getPreference(ctx.getAdminPhoneKey())
        if (!adminPhone.isNullOrEmpty()  && adminPhone.isNotEmpty()) {
            ctx.viewModel.getVerifyCode(adminPhone)
        } else {
            ToastUtils.showShort("获取管理员手机号为空,请刷新重试")
            LogUtils.i("获取管理员手机号为空")
            return
        }


     }

    private fun submitReset(ctx: AdminChangePwActivity, view: View) {
        // Input is trimmed before the check, so whitespace-only input such as "  " counts as
        // empty.
        val verifyCode = binding.etCode.text.trim().toString()
        if (verifyCode.isEmpty()) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        val confirmPw = binding.etNewPw.text.trim().toString()
        if (confirmPw.isEmpty()) {
            ToastUtils.showShort("请输入新密码")
            return
        }

        val adminPhone = ctx.dataStore.getPreference(ctx.getAdminPhoneKey())
        if (adminPhone.isNullOrEmpty()) {
            LogUtils.i("获取管理员手机号为空")
            ToastUtils.showShort("获取管理员手机号为空,请刷新重试")
            return
        }
        // These map keys form the request that resetPw receives.
        val updateParams = mapOf(
            "phonenum" to adminPhone,
            "password" to confirmPw,
            "verify_code" to verifyCode,
        )

        ctx.viewModel.resetPw(updateParams,)
    }
}
