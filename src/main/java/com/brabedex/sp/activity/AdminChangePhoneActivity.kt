/*
 * Walks an administrator through changing the bound phone number in two steps on one screen: first
 * a code sent to the stored old phone, then a new phone and its own code. Click handling validates
 * input and calls the view model, while two coroutines collect its UI state, starting a countdown
 * on the button that requested a code and, after a successful change, saving the new number,
 * returning RESULT_OK and finishing. phoneStep records which step is shown. Pressing back in the
 * new-phone step returns to the old-phone step instead of leaving.
 */
package com.brabedex.sp.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import app.core.util.PhoneRegexUtils
import app.repository.AccountRepository
import app.ui.binding.ActivityAdminChangePhoneBinding
import app.util.VerifyCodeTimer
import app.util.getAdminPhoneKey
import app.util.dataStore
import app.util.getPreference
import app.util.putPreference
import app.viewmodel.RepositoryViewModelFactoryK
import app.viewmodel.UpdateAdminViewModel
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.base.BaseActivity
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AdminChangePhoneActivity : BaseActivity(),
    View.OnClickListener {

    private lateinit var binding: ActivityAdminChangePhoneBinding


    enum class PhoneStep {
        INPUT_OLD_PHONE, INPUT_NEW_PHONE;
    }

    /**
     * Starts at the old-phone step and changes only through showNewPhoneStep and showOldPhoneStep.
     */
    private var phoneStep = PhoneStep.INPUT_OLD_PHONE
    private val viewModel by viewModels<UpdateAdminViewModel> { RepositoryViewModelFactoryK(AccountRepository()) }

    private var userName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdminChangePhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        userName = intent.getStringExtra("EXTRA_USER_NAME")
        // A missing or empty name closes the screen before initViews or initData runs, so no
        // collectors are started.
        if (userName.isNullOrEmpty()) {
            LogUtils.e("无效 userName")
            finish()
            return
        }

        initViews()

        initData()
    }


    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        // 监听验证码获取成功事件，启动倒计时
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.verifyCode }.collect { event ->
                when (event) {
                    is UpdateAdminViewModel.VerifyCodeResult.Success -> {
                        val code = event.data.verify_code

                        // clickGetCode echoes the tag that onClick passed to getVerifyCode: 1 for
                        // the old-phone button and 2 for the new-phone button. Any other value
                        // starts no countdown.
                        val clickedButton = when (event.clickGetCode) {
                            1 -> binding.btnGetCode
                            2 -> binding.btnGetNewCode
                            else -> return@collect
                        }
                        // onClick checks VerifyCodeTimer.isRunning before both code requests, so a
                        // countdown started from either button blocks the other button too.
                        VerifyCodeTimer.startColdDown(this@AdminChangePhoneActivity, clickedButton)
                    }

                    else -> return@collect
                }
            }
        }

        // 监听修改手机号成功事件，保存新手机号并关闭页面
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.changePhone }.collect { event ->
                when (event) {
                    is UpdateAdminViewModel.ChangePhoneResult.Success -> {
                        // 保存新手机号
                        this@AdminChangePhoneActivity.dataStore.putPreference(this@AdminChangePhoneActivity.getAdminPhoneKey(),binding.etNewPhone.text.trim().toString())

                        ToastUtils.showShort("修改手机号成功")
                        // Tells the calling screen that the number changed before this one closes.
                        setResult(RESULT_OK)
                        finish()
                    }

                    else -> return@collect
                }
            }
        }
    }

    private fun initViews() {
        initActionBar("管理员修改手机号")
        binding.tvUserName.setText(userName)
        // If nothing is stored, the old-phone field is blank and btnGetCode refuses with a toast.
        val oldPhone= this@AdminChangePhoneActivity.dataStore.getPreference(this@AdminChangePhoneActivity.getAdminPhoneKey(), "")
        binding.tvOldPhone.setText(oldPhone)
        // All three buttons share onClick, debounced against rapid repeated taps.
        ClickUtils.applySingleDebouncing(binding.btnGetCode, this)
        ClickUtils.applySingleDebouncing(binding.btnGetNewCode, this)
        ClickUtils.applySingleDebouncing(binding.btnNext, this)
    }

    /**
     * etCode keeps the old-phone code it already holds, and changePhone sends that code together
     * with the new one.
     */
    private fun showNewPhoneStep() {
        phoneStep = PhoneStep.INPUT_NEW_PHONE
        binding.layoutNewPhone.setVisibility(View.VISIBLE)
        binding.btnNext.setText("确认修改")
    }


    /**
     * Only hides the new-phone layout, so whatever was typed there stays for when the user taps
     * next again.
     */
    private fun showOldPhoneStep() {
        phoneStep = PhoneStep.INPUT_OLD_PHONE
        binding.layoutNewPhone.setVisibility(View.GONE)
        binding.btnNext.setText("下一步")
    }

    override fun onBackPressed() {
        if (phoneStep == PhoneStep.INPUT_NEW_PHONE) {
            showOldPhoneStep()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        if (v == binding.btnGetCode) {
            val phone = binding.tvOldPhone.getText().trim().toString()
            if (phone.isEmpty()) {
                ToastUtils.showShort("当前手机号错误")
                return
            }
            if (VerifyCodeTimer.isRunning()) {
                ToastUtils.showShort("请等待倒计时结束后,再次获取验证码")
                return
            }
            viewModel.getVerifyCode(phone,1)
        } else if (v == binding.btnGetNewCode) {
            val newPhone = binding.etNewPhone.getText().trim().toString()
            if (newPhone.isEmpty()) {
                ToastUtils.showShort("请输入新手机号")
                return
            }
            // Only the new number is format-checked, because the old one comes from storage and is
            // only checked for being empty.
            if (!PhoneRegexUtils.isMobile(newPhone)) {
                ToastUtils.showShort("请输入正确的手机号码")
                return
            }
            if (VerifyCodeTimer.isRunning()) {
                ToastUtils.showShort("请等待倒计时结束后,再次获取验证码")
                return
            }
            viewModel.getVerifyCode(newPhone,2)
        } else if (v == binding.btnNext) {
            // The old-phone code is required at both steps, but the first step only checks that it
            // is not empty and makes no server call. Both codes reach the server only through
            // changePhone.
            val code = binding.etCode.getText().trim().toString()
            if (code.isEmpty()) {
                ToastUtils.showShort("请填写当前手机号的验证码")
                return
            }
            if (phoneStep == PhoneStep.INPUT_OLD_PHONE) {
                // 切换至输入新手机号步骤
                showNewPhoneStep()
            } else if (phoneStep == PhoneStep.INPUT_NEW_PHONE) {
                //验证新手机号输入
                val newPhone = binding.etNewPhone.getText().trim().toString()
                if (newPhone.isEmpty()) {
                    ToastUtils.showShort("请填写新手机号")
                    return
                }
                //验证新手机号的验证码输入
                val newCode = binding.etNewCode.getText().trim().toString()
                if (newCode.isEmpty()) {
                    ToastUtils.showShort("请填写新手机号的验证码")
                    return
                }
                //调用Api修改手机
                viewModel.changePhone(newPhone,code,newCode)
            }
        }
    }

    companion object{
    }
}
