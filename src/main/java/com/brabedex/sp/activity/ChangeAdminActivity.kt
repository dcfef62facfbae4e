/*
 * Lets the user hand the admin role to another enabled employee, confirmed by a verification code
 * requested for the value stored under the admin phone key. onCreate needs a non-empty user-name
 * extra, then builds the view before initData starts collectors on the view model's UI state. The
 * employee list fills the spinner, a successful code request starts a cooldown on the code button,
 * and a successful change returns result 444 and closes the screen. Clicks are debounced and
 * checked before any view model call.
 */
package com.brabedex.sp.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapter.UserListAdapter
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import app.repository.AccountRepository
import app.ui.binding.ActivityChangeAdminBinding
import app.util.VerifyCodeTimer
import app.util.getAdminPhoneKey
import app.util.dataStore
import app.util.getPreference
import app.viewmodel.RepositoryViewModelFactoryK
import app.viewmodel.UpdateAdminViewModel
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.UserInfo
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ChangeAdminActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityChangeAdminBinding

    /**
     * Created lazily through the factory with a new AccountRepository; first touched in initData.
     */
    private val viewModel: UpdateAdminViewModel by viewModels { RepositoryViewModelFactoryK(AccountRepository()) }
    private var userName: String? = null

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        viewModel.queryEnableUserList()
        lifecycleScope.launch {
            // Each collector watches one field of the UI state; any result other than Success is
            // ignored.
            viewModel.uiStateFlow.map { it.employeeList }.collect {
                if (it is UpdateAdminViewModel.UserListResult.Success) {
                    // The adapter already exists here because initView runs before initData.
                    adapter?.setUsers(it.data.user_list)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.changeAdmin }.collect {
                if (it is UpdateAdminViewModel.ChangeAdminResult.Success) {
                    ToastUtils.showShort("更换成功")
                    // The caller receives 444 as the result code once the change succeeds.
                    setResult(444)
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.verifyCode }.collect {
                if (it is UpdateAdminViewModel.VerifyCodeResult.Success) {
                    VerifyCodeTimer.startColdDown(this@ChangeAdminActivity, binding.btnGetCode)
                }
            }
        }
    }

    private var adapter: UserListAdapter? = null
    private fun initView() {
        initActionBar("更换管理员")
        binding.tvUserName.text = userName
        ClickUtils.applySingleDebouncing(binding.btnGetCode, this)
        ClickUtils.applySingleDebouncing(binding.btnConfirm, this)

        adapter = UserListAdapter()
        binding.spEmployee.adapter = adapter
    }

    override fun onClick(v: View?) {
        if (v == binding.btnGetCode) {
            // No new code is requested while the cooldown started by the verifyCode collector is
            // still running.
            if (VerifyCodeTimer.isRunning()) {
                ToastUtils.showShort("请等待倒计时结束后,再次获取验证码")
            } else {
                (dataStore.getPreference(
                    getAdminPhoneKey()
                ) as String?)?.let { viewModel.getVerifyCode(it) }
            }
        } else if (v == binding.btnConfirm) {
            val selectedItem: Any? = binding.spEmployee.selectedItem
            if (selectedItem == null) {
                ToastUtils.showShort("请选择员工")
                return
            }
            // Trimming first means a code made only of spaces is treated as empty.
            val code: String = binding.etCode.text.trim().toString()
            if (code.isEmpty()) {
                ToastUtils.showShort("请填写验证码")
                return
            }
            // Spinner items are the user_list entries passed to the adapter by the employee-list
            // collector.
            val employee = selectedItem as UserInfo
            viewModel.changeAdminUser(employee.id.toLong(), code)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userName = intent.getStringExtra(EXTRA_USER_NAME)
        // A missing or empty extra closes the screen before inflating, so the return keeps
        // initView from touching the uninitialized binding.
        if (userName == null || userName!!.isEmpty()) {
            LogUtils.e("无效 userName")
            finish()
            return
        }
        binding = ActivityChangeAdminBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must come before initData, whose collectors use the adapter and binding set up here.
        initView()
        initData()
    }

    companion object {
        const val EXTRA_USER_NAME: String = "EXTRA_USER_NAME"
    }
}
