/*
 * Shows and edits one employee, identified by an id passed in the starting intent. onCreate reads
 * the id, inflates the binding, then wires clicks and state collection. Each button hands work to
 * EmployeeViewModel, and separate collectors each watch one field of its single uiStateFlow to
 * refill the form or close the screen. userInfo holds the last loaded employee: UserInfoCollector
 * writes it, and Save reads it to send only changed fields.
 */
package com.brabedex.sp.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.EmployeeDetailBinding
import app.dialog.PasswordDialog
import app.dialog.RemarkDialog2
import app.repository.UserRepository
import app.util.cancelNotify
import app.util.launchWithAnim
import app.viewmodel.EmployeeViewModel
import app.viewmodel.ThirdRepoViewModelFactory
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.setting.EmployeeAuthorityActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.UserInfo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.mapNotNull

class UpdateEmployeeActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: EmployeeDetailBinding
    private val viewModel by viewModels<EmployeeViewModel> { ThirdRepoViewModelFactory(UserRepository()) }
    private var passwordDialog: PasswordDialog? = null
    private var remarkDialog: RemarkDialog2? = null
    /**
     * -1 marks a missing id; onCreate finishes the screen before any view is set up in that case.
     */
    private var employeeId = -1L
    /**
     * Public so UserInfoCollector can store the loaded employee; it stays null until a detail load
     * succeeds, and while it is null Save only closes the screen.
     */
    var userInfo: UserInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        employeeId = intent.getLongExtra(EXTRA_EMPLOYEE_ID, -1L)
        // Return right away so the lateinit binding is never touched when there is no employee to
        // show.
        if (employeeId == -1L) {
            finish()
            return
        }
        binding = EmployeeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        initData()
    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        viewModel.queryUserInfo(employeeId)
        // Each launch watches one nullable field of the shared state; mapNotNull skips states
        // where that field is absent, and the jobs end with the lifecycle scope.
        lifecycleScope.launch {
            viewModel.uiStateFlow.mapNotNull { it.detail }.collect(UserInfoCollector(this@UpdateEmployeeActivity))
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.mapNotNull { it.update }.collect(SaveResultCollector(this@UpdateEmployeeActivity))
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.mapNotNull { it.disable }.collect(ResignResultCollector(this@UpdateEmployeeActivity))
        }
        lifecycleScope.launch {
            // distinctUntilChanged drops repeated equal reset states, so an unchanged one is not
            // toasted twice; this collector does not close the screen.
            viewModel.uiStateFlow.mapNotNull { it.resetPw }.distinctUntilChanged().collect(ResetResultCollector)
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.mapNotNull { it.enable }.collect(EntryResultCollector(this@UpdateEmployeeActivity))
        }
    }

    private fun initViews() {
        initActionBar("员工详情")
        binding.apply {
            btnPermission.setOnClickListener(this@UpdateEmployeeActivity)
            btnResetPwd.setOnClickListener(this@UpdateEmployeeActivity)
            btnLeave.setOnClickListener(this@UpdateEmployeeActivity)
            btnSave.setOnClickListener(this@UpdateEmployeeActivity)
        }
    }

    /**
     * Created in a property initializer so the launcher is registered before the activity starts,
     * which registerForActivityResult requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleResult(result)
        }

    // Reload the employee after the permission screen reports a change
    private fun handleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.queryUserInfo(employeeId)
        }
    }

    /**
     * Dispatches by comparing the clicked view with binding's buttons; btnEnable only gets this
     * listener from UserInfoCollector when the employee is disabled.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.btnPermission -> {
                cancelNotify(99)
                val i = Intent(this, EmployeeAuthorityActivity::class.java)
                i.putExtra(EXTRA_EMPLOYEE_ID, employeeId)
                // Opens the permission screen with the same id; a RESULT_OK coming back makes
                // handleResult reload the employee.
                resultLauncher.launchWithAnim(this, i)
            }

            binding.btnResetPwd -> {
                cancelNotify(100)
                if (passwordDialog == null) {
                    passwordDialog = PasswordDialog(this, null)
                }
                // The callback receives the entered password and sends it with the user id as form
                // parameters.
                passwordDialog?.showWithCallback {
                    val params = LinkedHashMap<String, String>()
                    params["user_id"] = employeeId.toString() + ""
                    params["password"] = it
                    viewModel.resetPw(params)
                }
            }

            binding.btnLeave -> {
                cancelNotify(101)
                if (remarkDialog == null) {
                    remarkDialog = RemarkDialog2(this)
                }
                remarkDialog?.showWithCallback { time, remark ->
                    viewModel.disableUser(employeeId, time, remark)
                }
            }

            binding.btnEnable -> {
                cancelNotify(103)
                viewModel.enableUser(employeeId)
            }

            binding.btnSave -> {
                cancelNotify(102)
                val userName = binding.etName.text.trim().toString()
                if (userName.isEmpty()) {
                    ToastUtils.showShort("请输入员工姓名")
                    return
                }
                val phone = binding.etPhone.text.trim().toString()
                if (phone.isEmpty()) {
                    ToastUtils.showShort("请输入手机号")
                    return
                }
                // user_id is always present, so the map has size 1 when nothing else changed.
                val params = LinkedHashMap<String, String>()
                params["user_id"] = employeeId.toString() + ""
                // Only send the fields that differ from the loaded employee
                userInfo?.let {
                    if (!TextUtils.equals(it.username, userName)) {
                        params["username"] = userName
                    }
                    if (!TextUtils.equals(it.phonenum, phone)) {
                        params["phonenum"] = phone
                    }
                    val remark = binding.etRemark.text.trim().toString()
                    // An emptied remark is never sent, so clearing the field cannot erase the
                    // stored remark.
                    if (remark.isNotEmpty() && !TextUtils.equals(it.remark, remark)) {
                        params["remark"] = remark
                    }
                }
                // Example: if only the phone changed, the map is {user_id, phonenum} with size 2,
                // so an update is sent; with no changes the screen just closes without setting a
                // result.
                if (params.size > 1) viewModel.updateUserInfo(params) else finish()
            }
        }
    }


    companion object {
        const val EXTRA_EMPLOYEE_ID = "EXTRA_EMPLOYEE_ID"
    }
}
