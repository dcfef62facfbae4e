/*
 * Collects a new member's name, phone, remark and optional level, checks them and submits them
 * through the activity-scoped member view model, whose results arrive as state flows collected in
 * initData. On view creation the level list is queried so the default level can be preselected,
 * and tapping the level field opens a picker whose result replaces it. If the add result reports
 * that the phone already exists, a confirm dialog offers to view matching members and, for a
 * deleted member, to resubmit the saved params with ignore_disable set. On success the host
 * activity finishes and the new member's detail screen opens.
 */
package app.member.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.MemberDetailActivity
import com.brabedex.sp.activity.MemberListActivity
import com.brabedex.sp.activity.setting.MemberLevelListActivity
import com.brabedex.sp.model.MemberLevelInfo
import app.base.BaseFragment
import app.ui.binding.AddMemberBinding
import app.dialog.ConfirmDialog
import app.repository.MemberLevelRepository
import app.repository.MemberRepository
import app.viewmodel.DataSourceViewModelFactoryD
import app.viewmodel.MemberLevelListViewModel
import app.viewmodel.MemberLevelListViewModel.ListResult
import app.viewmodel.MemberListViewModel
import app.viewmodel.MemberListViewModel.AddMemberState
import app.viewmodel.RepositoryViewModelFactoryI
import app.util.cancelNotify
import app.util.setClickListener
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AddMemberFragment : BaseFragment(), View.OnClickListener {
    private lateinit var addMemberBinding: AddMemberBinding
    /**
     * Level sent as member_level_id on the next create; set either by the default from the level
     * list or by the picker.
     */
    private var memberLevel: MemberLevelInfo? = null
    /**
     * Keeps the exact map last submitted so the deleted-member dialog can resend the same fields
     * with one extra key.
     */
    private var requestParams: MutableMap<String, String>? = null
    private val addMemberViewModel by activityViewModels<MemberListViewModel> { DataSourceViewModelFactoryD(
        MemberRepository()
    ) }
    private val memberLevelViewModel by activityViewModels<MemberLevelListViewModel> { RepositoryViewModelFactoryI(
        MemberLevelRepository()
    ) }
    /**
     * Registered as a property initializer so it exists before the fragment reaches CREATED;
     * results are routed to onMemberLevelResult.
     */
    private val memberLevelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onMemberLevelResult)

    private fun onMemberLevelResult(result: ActivityResult) {
        // A result without data or without the extra leaves the current level and its label
        // unchanged.
        val info = result.data?.getSerializableExtra("EXTRA_MEMBER_LEVEL") as MemberLevelInfo?
        if (info != null) {
            showMemberLevel(info)
        }
    }

    override fun onClick(view: View) {
        if (view == addMemberBinding.tvMemberLevel) context?.cancelNotify(53)
        else if (view == addMemberBinding.btnCreate) context?.cancelNotify(54)
        when (view) {
            addMemberBinding.tvMemberLevel -> {// 选择会员等级
                // The chosen level comes back through memberLevelLauncher, not through this
                // method.
                memberLevelLauncher.launch(Intent(context, MemberLevelListActivity::class.java).apply { putExtra("EXTRA_MODE", 2) })
            }
            addMemberBinding.btnCreate -> { // 确认添加
                val name = addMemberBinding.etName.text.trim().toString()
                if (name.isEmpty()) {
                    ToastUtils.showShort("请填写名称")
                    return
                }
                val phone = addMemberBinding.etPhone.text.trim().toString()
                // Phone is optional: empty passes, otherwise only the length is checked, so 10
                // characters are rejected and any 11 characters pass.
                if (phone.isNotEmpty() && phone.length != 11) {
                    ToastUtils.showShort("请输入正确的手机号码")
                    return
                }
                val remark = addMemberBinding.etRemark.text.trim().toString()
                // phonenum and remark are always sent, even as empty strings.
                val params: MutableMap<String, String> =
                    mutableMapOf("name" to name, "phonenum" to phone, "remark" to remark)
                // Only present when a level is set, e.g. id 7 becomes "7".
                memberLevel?.let { params["member_level_id"] = "${it.id}" }
                showLoading()
                // Stores the same map instance, so the later ignore_disable write changes what is
                // resent.
                requestParams = params
                addMemberViewModel.addMember(params)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container; the root is attached by the fragment framework when
        // returned.
        addMemberBinding = AddMemberBinding.inflate(layoutInflater)
        bindClickListeners()
        initData()
        return addMemberBinding.root
    }

    private fun initData() {
        memberLevelViewModel.queryMemberLevelList()
        // Collection pauses while the view is below STARTED, and distinctUntilChanged stops an
        // unchanged list result from being handled twice.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            memberLevelViewModel.uiStateFlow
                .map { it.list }
                .distinctUntilChanged()
                .collect {
                    when (it) {
                        is ListResult.SUCCESS -> {
                            dismissLoading()
                            // Picks the first item flagged isDefault; if none is flagged or data
                            // is null, the label keeps its text.
                            it.data?.let { list ->
                                list.firstOrNull { item -> item.isDefault }?.let { levelInfo ->
                                    showMemberLevel(
                                        levelInfo
                                    )
                                }
                            }
                        }
                        is ListResult.FAIL -> {
                            it.data.showErrorToast()
                            dismissLoading()
                        }
                        // Null means no list result has been produced yet.
                        null -> Unit
                    }
                }
        }
        // Unlike the level collector this uses plain launch, so it collects for the whole view
        // lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            // Mapping to addMember and filtering repeats keeps one add result from opening the
            // dialog or detail screen twice.
            addMemberViewModel.uiStateFlow
                .map { it.addMember }
                .distinctUntilChanged()
                .collect {
                    when (it) {
                        is AddMemberState.SUCCESS -> {
                            dismissLoading()
                            val data = it.data
                            // Here exists equal to 2 is treated as a deleted member; any other
                            // value as an active one, which changes the message, the filter extra
                            // and the right button.
                            if (data.isExists) {
                                // 手机号已存在，提示是否查看会员
                                val deleted = data.exists == 2
                                val builder =
                                    ConfirmDialog(activity as Activity, if (deleted) "该手机号已存在于删除会员中" else "该手机号已存在会员")
                                builder.getLeftButton().text = "查看"
                                builder.getLeftButton().setOnClickListener {
                                    startActivityWithTransition(
                                        Intent(
                                            activity as Activity,
                                            MemberListActivity::class.java
                                        ).apply {
                                            // The member list opens filtered to deleted members
                                            // only in the deleted case, searching by the phone
                                            // field's current text.
                                            if (deleted) putExtra("EXTRA_FILTER_STATE", "已删除")
                                            putExtra(
                                                "EXTRA_SEARCH_KEY",
                                                addMemberBinding.etPhone.text.trim().toString()
                                            )
                                        })
                                }
                                builder.getRightButton().text = if (deleted) "继续创建" else "关闭"
                                // The callback only acts for a deleted member; for an active one
                                // it does nothing further.
                                builder.showWithCallback {
                                    if (deleted) {
                                        showLoading()
                                        // Adds ignore_disable to the saved params and resends
                                        // them, so the second attempt carries the same fields plus
                                        // this flag.
                                        requestParams!!["ignore_disable"] = "1"
                                        addMemberViewModel.addMember(requestParams!!)
                                    }
                                }
                            } else {
                                // 创建成功
                                activity?.finish()
                                // finish only schedules the activity to close, so activity is
                                // still usable for the intent below.
                                ToastUtils.showShort("新会员成功")

                                val intent = Intent(activity as Activity, MemberDetailActivity::class.java)
                                // The returned id is converted to Long for the detail screen.
                                intent.putExtra("EXTRA_MEMBER_ID", data.id.toLong())
                                intent.putExtra("EXTRA_MODE", 2)
                                startActivityWithTransition(intent)
                            }
                        }
                        is AddMemberState.FAIL -> {
                            it.data.showErrorToast()
                            dismissLoading()
                        }
                        null -> Unit
                    }
                }
        }
    }

    private fun bindClickListeners() {
        setClickListener(addMemberBinding.tvMemberLevel)
        setClickListener(addMemberBinding.btnCreate)
    }

    /**
     * Updates both the stored level used by the next create and the label showing its name.
     */
    private fun showMemberLevel(it: MemberLevelInfo) {
        memberLevel = it
        addMemberBinding.tvMemberLevel.text = it.name
    }

}
