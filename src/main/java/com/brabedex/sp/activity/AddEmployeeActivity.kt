/*
 * Collects a new employee's name, phone, optional password, remark and permission list, and
 * submits them through the view model. Typing in the phone field feeds a debounced flow, and an
 * 11-character value triggers a pre-add lookup. That lookup either fills in the name and locks the
 * password field, or shows a dialog that closes the screen. The permission string returned by the
 * authority screen is kept in permissionJson, sent back to that screen on the next launch and
 * added to the save request. A successful add sets RESULT_OK and finishes.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import app.core.util.PhoneRegexUtils
import app.ui.binding.ActivityAddEmployeeBinding
import app.dialog.ConfirmDialog
import app.repository.UserRepository
import app.util.afterTextChangedFlow
import app.util.launchWithAnim
import app.viewmodel.EmployeeViewModel
import app.viewmodel.ThirdRepoViewModelFactory
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.setting.EmployeeAuthorityActivity
import com.brabedex.sp.base.BaseActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AddEmployeeActivity : BaseActivity(), View.OnClickListener {

    companion object

    private lateinit var binding: ActivityAddEmployeeBinding
    /**
     * The factory wraps a new UserRepository; the view model's loading and UI state flows are
     * observed in initData.
     */
    private val viewModel by viewModels<EmployeeViewModel> { ThirdRepoViewModelFactory(UserRepository()) }

    // 用来接收权限及功能json列表
    private var permissionJson = ""

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private val authorityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                // 确保即使data为null或者包含的extra为null，stringExtra也能被正确初始化为空字符串
                permissionJson = data?.getStringExtra("EXTRA_PERMISSION").orEmpty()
                // 显示权限数量
                if (permissionJson.isNotEmpty()){
                    // The count equals the number of '-' characters: "a-b-c" splits into 3 parts,
                    // giving 2.
                    val permissionCount = permissionJson.split("-").size-1
                    binding.tvPermission.text = "当前拥有${permissionCount}项权限"
                }
                LogUtils.i("web返回的json:$permissionJson")
            }
            // 其他情况可能是用户取消操作，可省略处理
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEmployeeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initData() {
        // 默认loading框显示
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        // conflate plus a 300 ms debounce means only the latest text, once typing pauses, reaches
        // collect.
        lifecycleScope.launch {
            binding.etPhone.afterTextChangedFlow()
                .conflate().debounce(300L)
                .collect {
                    // Length is checked before trimming, and the null-safe call skips null
                    // emissions.
                    if (it?.length==11){
                        viewModel.preAddUser(it.trim().toString())
                    }
                }
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.preAdd }.collect{
                when(it){
                    is EmployeeViewModel.PreAddState.SUCCESS -> {
                        // When exists is 1 the password field is locked and no password is sent on
                        // save. Any other value restores the field, so a changed phone number
                        // undoes an earlier lock.
                        if (it.data.exists == 1){
                            binding.etName.setText(it.data.username)
                            binding.etPw.hint = "所有子门店员工密码统一"
                            binding.etPw.isEnabled = false
                            binding.tvPwHint.isVisible = true
                            // This is the only place tvPwHint gets a click listener, so its branch
                            // in onClick is reachable only after such a lookup.
                            binding.tvPwHint.setOnClickListener(this@AddEmployeeActivity)
                        }else{
                            binding.etPw.hint = "请输入员工登录密码"
                            binding.etPw.isEnabled = true
                            binding.tvPwHint.isVisible = false
                        }
                    }
                    is EmployeeViewModel.PreAddState.EXIST -> {
                        // The dialog's callback finishes the activity, so this phone number cannot
                        // be added from here.
                        ConfirmDialog(this@AddEmployeeActivity, it.data.displayText).showWithCallback {
                            finish()
                        }
                    }
                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.map {
                it.add
            }.collect {
                // Only SUCCESS is acted on; other add states are ignored by this collector.
                if (it is EmployeeViewModel.AddState.SUCCESS) {
                    ToastUtils.showShort("添加成功")
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    private fun initView() {
        initActionBar("新增员工 ")
        binding.tvPermission.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch matches the clicked view against the binding's views by equality.
        when (v) {
            binding.tvPermission -> {
                val intent = Intent(this, EmployeeAuthorityActivity::class.java)
                // A previous selection is passed only when non-empty, so the first launch carries
                // no extra.
                if (permissionJson.isNotEmpty()) {
                    intent.putExtra("EXTRA_PERMISSION", permissionJson)
                }
                authorityLauncher.launchWithAnim(this, intent)
            }
            binding.tvPwHint->{
                ConfirmDialog(this,"员工不允许编辑分店密码").show()
            }
            binding.btnSave -> {
                // Checks run in order: name, phone present, phone format, then password only while
                // its field is enabled. The first failure shows a toast and returns without
                // saving.
                val name = binding.etName.text.toString().trim()
                if (name.isEmpty()) {
                    ToastUtils.showShort("请输入员工姓名")
                    return
                }
                val phone = binding.etPhone.text.toString().trim()
                if (phone.isEmpty()) {
                    ToastUtils.showShort("请输入手机号")
                    return
                }
                if (!PhoneRegexUtils.isMobile(phone)) {
                    ToastUtils.showShort("请输入正确的手机号码")
                    return
                }
                val pw = binding.etPw.text.toString().trim()
                if (binding.etPw.isEnabled&&pw.isEmpty()) {
                    ToastUtils.showShort("请输入员工登录密码")
                    return
                }
                val remark = binding.etRemark.text.toString().trim()
                val params = hashMapOf<String, String>(
                    "username" to name,
                    "phonenum" to phone,
                )
                // Optional keys are added only when they have content. "password" depends on the
                // field being enabled rather than on the text, so a locked field omits it.
                if (permissionJson.isNotEmpty()) {
                    params["mode_list"] = permissionJson
                }
                if (binding.etPw.isEnabled){
                    params["password"] = pw
                }
                if (remark.isNotEmpty()) {
                    params["remark"] = remark
                }
                viewModel.addUser(params)
            }
            else -> {}
        }
    }
}
