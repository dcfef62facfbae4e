/*
 * Lets the user create a member, or edit one passed in through the intent, using a single form
 * layout. onCreate picks the mode from whether EXTRA_MEMBER is present and fills the form in edit
 * mode; initView then sets the title and buttons, and initData starts collectors on the view
 * models' state flows. Submitting checks the fields, builds a string map of parameters and calls
 * addMember or updateMember. The collectors react to each result by hiding the loading indicator
 * and then showing a toast or dialog, or finishing. The chosen level lives in memberLevel and
 * comes from the default level, the edited member or the level picker.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.setting.FastEntryMemberActivity
import com.brabedex.sp.activity.setting.MemberLevelListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.MemberLevelInfo
import app.ui.binding.FormWithButtonBinding
import app.viewmodel.DataSourceViewModelFactoryD
import app.viewmodel.MemberLevelListViewModel
import app.viewmodel.MemberListViewModel
import app.viewmodel.RepositoryViewModelFactoryI
import app.repository.MemberLevelRepository
import app.repository.MemberRepository
import app.dialog.ConfirmDialog
import app.util.cancelNotify
import app.util.setClickListener
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class UpdateMemberActivity: BaseActivity(),View.OnClickListener {
    private lateinit var binding:FormWithButtonBinding
    private val memberViewModel: MemberListViewModel by viewModels { DataSourceViewModelFactoryD(MemberRepository()) }
    private val levelViewModel:MemberLevelListViewModel by viewModels { RepositoryViewModelFactoryI(MemberLevelRepository()) }
    /**
     * Only initialized in edit mode, so any read of it in new mode would throw.
     */
    private lateinit var memberInfo:MemberInfo
    private var memberLevel:MemberLevelInfo? = null
    /**
     * Decides the title, whether levels are loaded and whether submit adds or updates.
     */
    private var mode = MODE_NEW

    /**
     * Holds the last add request so the dialog callback can resend it with an extra key; it stays
     * null until the first add submit.
     */
    private var params:MutableMap<String,String>? = null

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        binding = FormWithButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra means new mode; a present one is cast to MemberInfo, so any other
        // serializable type would throw ClassCastException.
        val temp = intent.getSerializableExtra(EXTRA_MEMBER)
        if(temp == null){
            mode = MODE_NEW
        }else{
            memberInfo = temp as MemberInfo
            mode = MODE_EDIT
            binding.nameInput.setText(memberInfo.name)
            binding.phoneInput.setText(memberInfo.phonenum)
            binding.emailInput.setText(memberInfo.remark)
            // Preselects the member's current level so the unchanged check on submit compares
            // against it.
            showMemberLevel(memberInfo.member_level_info)
        }
        initView()
        initData()
    }

    private fun initData(){
        if(mode == MODE_NEW){
            levelViewModel.queryMemberLevelList()
            // Only new mode loads levels; the first item whose isDefault() is true is preselected,
            // and if none is, the label is left as it is. launchWhenStarted suspends collection
            // while the activity is stopped.
            lifecycleScope.launchWhenStarted {
                levelViewModel.uiStateFlow.map{
                    it.list
                }.collect {
                    if(it is MemberLevelListViewModel.ListResult.SUCCESS){
                        dismissLoading()
                        val level = it.data?.firstOrNull{ item-> item.isDefault()}
                        if(level != null){
                            showMemberLevel(level)
                        }
                    }else if(it is MemberLevelListViewModel.ListResult.FAIL){
                        it.data.showErrorToast()
                        dismissLoading()
                    }
                }
            }
        }

        lifecycleScope.launch {
            memberViewModel.uiStateFlow.map {
                it.addMember
            }.collect {
                // A null add state is skipped without touching the loading indicator.
                if(it == null){
                    return@collect
                }
                if(it is MemberListViewModel.AddMemberState.SUCCESS){
                    dismissLoading()
                    val member = it.data
                    // When the phone number already matches a member, a dialog is shown instead of
                    // finishing; its left button opens that member's detail screen, passing the id
                    // as a Long.
                    if(member.isExists){
                        // Only an exists value of 2 takes the branch whose callback resends the
                        // request.
                        val isDisabled = member.exists == 2
                        val dialog = ConfirmDialog(this@UpdateMemberActivity,if(isDisabled) "该手机号已被禁用" else "该手机号已存在会员")
                        dialog.leftButton.setText("查看")
                        dialog.leftButton.setOnClickListener {
                            val intent = Intent(this@UpdateMemberActivity,MemberDetailActivity::class.java)
                            intent.putExtra("EXTRA_MEMBER_ID",member.id.toLong())
                            startActivityByRightTransferAnim(intent)
                        }
                        dialog.rightButton.setText(if(isDisabled) "继续创建" else "关闭")
                        // In the isDisabled case the callback reuses the stored map, adding
                        // ignore_disable as "1", so the resent request keeps the original fields;
                        // otherwise it does nothing further.
                        dialog.showWithCallback {
                            if(isDisabled){
                                showLoading()
                                params!!["ignore_disable"] = "1"
                                memberViewModel.addMember(params!!)
                            }
                        }
                    }else{
                        // This activity finishes before the detail screen starts, so going back
                        // skips the form.
                        finish()
                        ToastUtils.showShort("新会员成功")
                        val intent = Intent(this@UpdateMemberActivity,MemberDetailActivity::class.java)
                        intent.putExtra("EXTRA_MEMBER_ID",member.id.toLong())
                        intent.putExtra("EXTRA_MODE",2)
                        startActivityByRightTransferAnim(intent)
                    }
                }else if(it is MemberListViewModel.AddMemberState.FAIL){
                    it.data.showErrorToast()
                    dismissLoading()
                }
            }
        }

        // This collector and the add collector use plain launch, so unlike the level collector
        // they keep collecting while the activity is stopped.
        lifecycleScope.launch {
            memberViewModel.uiStateFlow.map {
                it.update
            }.collect {
                if(it == null){
                    return@collect
                }
                if(it is MemberListViewModel.UpdateState.FAIL){
                    it.data.showErrorToast()
                    dismissLoading()
                }else if(it is MemberListViewModel.UpdateState.SUCCESS){
                    dismissLoading()
                    ToastUtils.showShort("编辑成功")
                    finish()
                }
            }
        }

    }


    private fun initView(){
        if(mode == MODE_NEW){
            initActionBar("新增会员")
            binding.actionBar.tvActionRBtn.visibility = View.VISIBLE
            binding.actionBar.tvActionRBtn.text = "老会员录入"
            setClickListener(binding.actionBar.tvActionRBtn)
        }else if(mode == MODE_EDIT){
            initActionBar("编辑会员")
            binding.submitButton.text = "保存"
        }
        setClickListener(binding.labelText)
        setClickListener(binding.submitButton)
    }

    override fun onClick(v: View?) {
        if(v == binding.actionBar.tvActionRBtn){
            startActivityByRightTransferAnim(Intent(this, FastEntryMemberActivity::class.java))
        }else if(v == binding.labelText){
            cancelNotify(47)
            val intent = Intent(this,MemberLevelListActivity::class.java)
            intent.putExtra("EXTRA_MODE",2)
            levelLauncher.launch(intent)
        }else if(v == binding.submitButton){
            val name = binding.nameInput.text.toString().trim()
            if(name.isEmpty()){
                ToastUtils.showShort("请填写名称")
                return
            }

            val phone = binding.phoneInput.text.toString().trim()
            // Phone is optional: empty passes, otherwise only the length is checked, e.g. a
            // 10-character entry is rejected while any 11 characters pass.
            if(phone.isNotEmpty() && phone.length != 11){
                ToastUtils.showShort("请输入正确的手机号码")
                return
            }
            val remark = binding.emailInput.text.toString().trim()
            val params = hashMapOf<String,String>("name" to name,"phonenum" to phone,"remark" to remark)
            // member_level_id is sent only when a level has been chosen.
            memberLevel?.let {
                params["member_level_id"] = "${it.id}"
            }
            if(mode == MODE_NEW){
                showLoading()
                this.params = null
                this.params = params
                memberViewModel.addMember(params)
            }else if(mode == MODE_EDIT){
                cancelNotify(48)
                // Example: if only the remark changed, flag is false and the update is sent with
                // the id added; if nothing changed, the activity just finishes without a request.
                var flag = name == memberInfo.name && phone == memberInfo.phonenum && remark == memberInfo.remark
                // With no level chosen, the level is left out of the comparison.
                flag = memberLevel?.let { flag && it.id ==  memberInfo.member_level_info.id} ?: flag
                if(flag){
                    finish()
                }else{
                    params["id"] = "${memberInfo.id}"
                    showLoading()
                    memberViewModel.updateMember(params)
                }
            }
        }
    }

    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    private val levelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        onLevelResult(it)
    }

    private fun onLevelResult(it: ActivityResult?){
        // A cancelled picker or a missing extra yields null and keeps the current level.
        val level = it?.data?.getSerializableExtra("EXTRA_MEMBER_LEVEL") as MemberLevelInfo?
        if(level != null) showMemberLevel(level)
    }

    /**
     * Updates the field and the label together so the submitted id always matches what is shown.
     */
    private fun showMemberLevel(level: MemberLevelInfo){
        memberLevel = level
        binding.labelText.setText(level.name)
    }

    companion object {
        const val EXTRA_MEMBER = "EXTRA_MEMBER"
        const val MODE_NEW = "MODE_NEW"
        const val MODE_EDIT = "MODE_EDIT" //编辑
    }
}
