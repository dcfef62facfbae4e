/*
 * Provides a quick-entry form for an existing member and submits it through the view model's
 * addOldMember. The result comes back through uiStateFlow, which is collected in lifecycleScope.
 * That result decides whether the screen finishes, clears the form, or shows a dialog about a
 * phone number already in use. The params field keeps the last submitted map so the dialog can
 * resend it. The collector's `!!` therefore depends on onClick having set params before any result
 * arrives.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FastEntryMemberBinding
import app.dialog.ConfirmDialog
import app.repository.MemberRepository
import app.util.cancelNotify
import app.util.setClickListener
import app.viewmodel.DataSourceViewModelFactoryD
import app.viewmodel.MemberListViewModel
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.MemberListActivity
import com.brabedex.sp.base.BaseActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class FastEntryMemberActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: FastEntryMemberBinding
    /**
     * Holds the last submitted form map, which is reused when a disabled-phone entry is retried.
     */
    private var params: MutableMap<String, String>? = null
    private val viewModel: MemberListViewModel by viewModels { DataSourceViewModelFactoryD(MemberRepository()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FastEntryMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initView() {
        initActionBar("老会员录入")
        setClickListener(binding.btnDone)
        setClickListener(binding.btnNext)
    }

    private fun initData() {
        lifecycleScope.launch {
            // Only changes to addOldMember reach the collector, so updates to other parts of the
            // UI state do not repeat the dialog or toast.
            viewModel.uiStateFlow.map { it.addOldMember }
                .distinctUntilChanged()
                .collect {
                    if (it is MemberListViewModel.AddMemberState.SUCCESS) {
                        dismissLoading()
                        val re = it.data
                        if (re.isExists) {
                            // An exists value of 2 marks the number as disabled; any other value
                            // with isExists set is treated as an active existing member.
                            val isPhoneDisable = re.exists == 2
                            // The next flag from the original request is carried into the retry,
                            // so a retried entry ends the same way the first submission would
                            // have.
                            val next = it.next
                            val d = ConfirmDialog(this@FastEntryMemberActivity, if (isPhoneDisable) "该手机号已被禁用" else "该手机号已存在会员")
                            d.leftButton.text = "查看"
                            d.leftButton.setOnClickListener {
                                d.dismiss()
                                val intent = Intent(this@FastEntryMemberActivity, MemberListActivity::class.java)
                                // For a disabled number, the list opens filtered to deleted
                                // members, and in both cases it is searched by the entered phone.
                                if (isPhoneDisable) intent.putExtra("EXTRA_FILTER_STATE", "已删除")
                                intent.putExtra("EXTRA_SEARCH_KEY", binding.etPhone.text.toString().trim())
                                startActivityByRightTransferAnim(intent)
                            }
                            d.rightButton.text = if (isPhoneDisable) "继续录入" else "关闭"
                            // 被禁用时可带 ignore_disable 标记继续录入
                            d.showWithCallback {
                                // The callback resends only for a disabled number; for an existing
                                // active member the right button just closes.
                                if (isPhoneDisable) {
                                    showLoading()
                                    // This adds the flag to the stored map in place, so it stays
                                    // there until the next onClick replaces the map.
                                    params!!["ignore_disable"] = "1"
                                    viewModel.addOldMember(params!!, next)
                                }
                            }
                        } else {
                            ToastUtils.showShort("录入成功")
                            // A false next comes from btnDone, so the screen closes; a true next
                            // comes from btnNext, so the form is cleared for another entry.
                            if (!it.next) {
                                finish()
                            } else {
                                clearForm()
                            }
                        }
                    } else if (it is MemberListViewModel.AddMemberState.FAIL) {
                        // The loading indicator is dismissed on failure as well as on success.
                        it.data.showErrorToast()
                        dismissLoading()
                    }
                }
        }
    }

    override fun onClick(v: View) {
        // 基本验证：快速录入会员必须填名称
        val name = binding.etName.text.toString().trim()
        if (name.isEmpty()) { ToastUtils.showShort("请填写名称"); return }
        // 若填了手机号，验证格式
        val phone = binding.etPhone.text.toString().trim()
        // A non-empty phone must be exactly 11 characters, and its characters are not checked. An
        // empty phone passes and is sent as an empty phonenum.
        if (phone.isNotEmpty() && phone.length != 11) { ToastUtils.showShort("请输入正确的手机号码"); return }

        val startPrice = binding.etInitPrice.text.toString().trim()
        val startScore = binding.etInitScore.text.toString().trim()
        val remark = binding.etRemark.text.toString().trim()

        val params = mutableMapOf(
            "name" to name,
            "phonenum" to phone,
            "remark" to remark
        )
        // Price and score are added only when filled in, so blank values are left out of the
        // request instead of being sent as empty strings.
        if (startPrice.isNotEmpty()) params["price"] = startPrice
        if (startScore.isNotEmpty()) params["score"] = startScore

        // The loading indicator is shown before either request and dismissed by the collector on
        // SUCCESS or FAIL.
        showLoading()
        this.params = params
        if (v == binding.btnDone) {
            // 提交成功后返回
            cancelNotify(50)
            // This call passes no next argument, and the collector finishes the screen only when
            // the returned next is false.
            viewModel.addOldMember(params)
        } else if (v == binding.btnNext) {
            // 继续新增，不退出
            cancelNotify(51)
            viewModel.addOldMember(params, true)
        }
    }

    /**
     * Empties all five inputs after a successful btnNext submission, while params still holds the
     * previous map.
     */
    private fun clearForm() {
        binding.etName.setText("")
        binding.etPhone.setText("")
        binding.etInitPrice.setText("")
        binding.etInitScore.setText("")
        binding.etRemark.setText("")
    }
}
