/*
 * An Android screen for creating, editing or enabling one project or product, made of a name, a
 * sale price and a list of member-level prices. onCreate reads EXTRA_MODE, builds the views,
 * starts collectors on the view model's state, and in modes 2 and 3 queries the detail for
 * EXTRA_ID, whose result fills the form. The member prices live only in vipPriceAdapter's data:
 * picking a level in MemberLevelListActivity opens the price dialog, and confirmed entries are
 * added or replace an entry with the same level id. Save and delete call the view model, and the
 * collectors react to the outcome by dismissing loading, toasting, setting RESULT_OK and
 * finishing.
 */
package com.brabedex.sp.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.MemberLevelListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberLevelInfo
import com.brabedex.sp.model.ProjectInfo
import com.blankj.utilcode.util.ClickUtils
import app.core.util.DensityUtils
import app.core.util.JsonUtils
import app.dialog.ConfirmDialog
import app.dialog.VipPriceDialog2
import app.repository.ProjectRepository
import app.ui.binding.ActivityUpdateProjectBinding
import app.util.cancelNotify
import app.util.formatMoney
import app.viewmodel.ProRepoViewModelFactory
import app.viewmodel.ProjectListViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.inset.InsetProvider
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.activity.result.contract.ActivityResultContracts
import com.fondesa.recyclerviewdivider.DividerDecoration

/**
 * 新建/编辑项目或商品页面
 */
class UpdateProjectActivity : BaseActivity(), View.OnClickListener {
    /**
     * Built lazily through a factory that wraps a new ProjectRepository; every submit, delete and
     * collector goes through this one instance.
     */
    private val viewModel by viewModels<ProjectListViewModel> {
        ProRepoViewModelFactory(ProjectRepository())
    }
    /**
     * Assigned in initViews, which onCreate runs before initData, so the detail collector can
     * safely call setList on it; its data list is what save sends as member prices.
     */
    private lateinit var vipPriceAdapter: BaseQuickAdapter<ProjectInfo.MemberInfo, BaseViewHolder>
    private lateinit var binding: ActivityUpdateProjectBinding

    /** 操作类型 1 新建 2 编辑 3 启用  */
    private var mode = 1
    /**
     * Stays -1 until onCreate reads EXTRA_ID in modes 2 or 3; delete and edit both send this id.
     */
    private var projectId: Long = -1

    /** 会员价编辑弹窗  */
    private var loadingDialog: VipPriceDialog2? = null

    /** 选择会员等级 获取会员ID&会员名称结果  */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A missing result intent or missing EXTRA_MEMBER_LEVEL extra yields null and ends the
            // callback without opening the dialog.
            val memberLevelInfo: MemberLevelInfo =
                it.data?.getSerializableExtra("EXTRA_MEMBER_LEVEL") as MemberLevelInfo?
                    ?: return@registerForActivityResult
            // 回调结果 MemberLevelInfo
            val memberInfo = ProjectInfo.MemberInfo().apply {
                member_level_id = memberLevelInfo.id
                member_level_name = memberLevelInfo.name
            }
            // Entries are kept unique by member_level_id; a repeated level is removed and the new
            // item appended, so picking A again on [A, B] gives [B, A'].
            showMemberPriceDialog(memberInfo) { newItem ->
                val dataList = vipPriceAdapter.data
                val index =
                    dataList.indexOfFirst { it.member_level_id == memberInfo.member_level_id }
                if (index == -1) {
                    vipPriceAdapter.addData(newItem)
                } else {
                    dataList.removeAt(index)
                    dataList.add(newItem)
                    vipPriceAdapter.notifyDataSetChanged()
                }
            }
        }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        // Dispatch is by view identity; initViews registers these buttons with single-click
        // debouncing.
        if (v == binding.bottomBar.btnDelete) {
            ConfirmDialog(this, "确认删除").showWithCallback {
                // No loading is shown here; the outcome arrives through the del collector in
                // initData.
                viewModel.delProject(projectId)
            }
        } else if (v == binding.btnSelectMemberLevel) {
            cancelNotify(106)
            // 选择会员等级 获取会员ID&会员名称
            val intent = Intent(this, MemberLevelListActivity::class.java)
            intent.putExtra("EXTRA_MODE", 2)
            activityResultLauncher.launch(intent)
        } else if (v == binding.btnSave) {
            // Save only submits in mode 1 (create) or mode 2 (edit).
            if (mode == 1) {
                cancelNotify(109)
                submitNewProject()
            } else if (mode == 2) {
                cancelNotify(108)
                submitEditedProject()
            }
        } else if (v == binding.btnAddPrice) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateProjectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to mode 1 (create) when the caller passes no EXTRA_MODE.
        mode = intent.getIntExtra("EXTRA_MODE", 1)
        initViews()
        initData()
        // Only edit and enable load existing data; the reply is applied by the details collector.
        if (mode == 2 || mode == 3) {
            projectId = intent.getLongExtra("EXTRA_ID", -1)
            viewModel.queryProjectDetail(projectId)
        }
    }

    /**
     * 展示会员价编辑弹窗
     * [memberInfo] 选中的会员
     */
    private fun showMemberPriceDialog(
        memberInfo: ProjectInfo.MemberInfo,
        onConfirm: (ProjectInfo.MemberInfo) -> Unit
    ) {
        // The dialog is created once on first use and reused for every later price entry.
        if (loadingDialog == null) {
            loadingDialog = VipPriceDialog2(this)
        }
        loadingDialog?.showFor(memberInfo, onConfirm)

    }

    /**
     * 新建项目&商品
     */
    private fun submitNewProject() {
        // getTrimmedText already toasts the field hint on blank input, so a null here just stops
        // the submit.
        val name = getTrimmedText(binding.etName) ?: return
        val price = getTrimmedText(binding.etPrice) ?: return
        // A non-numeric price toasts the hint and returns; a parsed value above 99999999.0 is
        // rejected, so "100000000" fails and "12.5" passes. The trimmed string, not the parsed
        // number, is what gets sent.
        if ((price.toDoubleOrNull() ?: return ToastUtils.showShort(binding.etPrice.hint)) > 99999999.0) {
            ToastUtils.showShort("项目售价不可大于99999999元")
            return
        }
        // Values are typed Any because member_info holds a nested list that is serialized together
        // with the rest; the key is left out when there are no member prices.
        val map = mutableMapOf<String, Any>("name" to name, "price" to price)
        // 如果有会员价
        if (vipPriceAdapter.data.isNotEmpty()) {
            val memberList = ArrayList<ProjectInfo.MemberInfo>()
            vipPriceAdapter.data.forEach {
                // Only level id, level name and vip price are copied into fresh objects for the
                // request.
                val memberInfo =
                    ProjectInfo.MemberInfo(it.member_level_id, it.member_level_name, it.vip_price)
                memberList.add(memberInfo)
            }
            map["member_info"] = memberList
        }
        // The single project is wrapped in a list, so the JSON sent is an array with one object.
        val projectList = listOf(map)
        showLoading()
        // 请求接口
        viewModel.addProjectList(JsonUtils.toJson(projectList))
    }

    /**
     * 编辑项目&商品
     */
    private fun submitEditedProject() {
        val name = getTrimmedText(binding.etName) ?: return
        val price = getTrimmedText(binding.etPrice) ?: return
        if ((price.toDoubleOrNull() ?: return ToastUtils.showShort(binding.etPrice.hint)) > 99999999.0) {
            ToastUtils.showShort("项目售价不可大于99999999元")
            return
        }
        // Values here are all strings, so unlike the create path the member list is turned into
        // its own JSON string before being placed in the map.
        val map = mutableMapOf<String, String>(
            "id" to projectId.toString(),
            "name" to name,
            "price" to price
        )
        if (vipPriceAdapter.data.isNotEmpty()) {
            val memberList = ArrayList<ProjectInfo.MemberInfo>()
            vipPriceAdapter.data.forEach {
                val memberInfo =
                    ProjectInfo.MemberInfo(it.member_level_id, it.member_level_name, it.vip_price)
                memberList.add(memberInfo)
            }
            val memberInfoJson = JsonUtils.toJson(memberList)
            map["member_info"] = memberInfoJson
        }
        showLoading()
        // 请求接口
        viewModel.updateProject(map)
    }

    private fun getTrimmedText(etName: EditText): String? {
        // Surrounding whitespace is trimmed first, so input of only spaces counts as empty and the
        // field's hint is used as the error toast.
        val text = etName.text.trim().toString()
        if (text.isEmpty()) {
            ToastUtils.showShort(etName.hint)
            return null
        }
        return text
    }

    private fun initData() {
        // Each collector maps one field of uiStateFlow and applies distinctUntilChanged, so a
        // change to another field does not replay this result; launchWhenStarted suspends
        // collection while the activity is not started.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map { it.add }.distinctUntilChanged().collect {
                when (it) {
                    is ProjectListViewModel.AddResult.SUCCESS -> {
                        // 数据加载完成
                        dismissLoading()
                        ToastUtils.showShort("新建成功")
                        // The launching intent is returned as result data so the caller can
                        // refresh.
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                    is ProjectListViewModel.AddResult.FAIL -> {
                        // 加载失败
                        dismissLoading()
                        it.data.showErrorToast()
                    }
                    else -> {}
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            // A successful detail fills name and price and replaces the whole member price list
            // with the server's.
            viewModel.uiStateFlow.map { it.details }.distinctUntilChanged().collect {
                when (it) {
                    is ProjectListViewModel.DetailResult.SUCCESS -> {
                        // 数据加载完成
                        dismissLoading()
                        binding.etName.setText(it.data.name)
                        // sale_price is shown through formatMoney rather than raw, and that text
                        // is what a later save re-submits.
                        binding.etPrice.setText(formatMoney(it.data.sale_price))
                        // 添加会员价
                        vipPriceAdapter.setList(it.data.memberInfo)
                    }
                    is ProjectListViewModel.DetailResult.FAIL -> {
                        // 加载失败
                        it.data.showErrorToast()
                        dismissLoading()
                    }
                    else -> {}
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map { it.edit }.distinctUntilChanged().collect {
                when (it) {
                    is ProjectListViewModel.ActionResult.SUCCESS -> {
                        // 数据加载完成
                        dismissLoading()
                        ToastUtils.showShort("更新成功")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    is ProjectListViewModel.ActionResult.FAIL -> {
                        // 加载失败
                        it.data.showErrorToast()
                        dismissLoading()
                    }

                    else -> {}
                }

            }
        }
        // Unlike the other collectors this uses plain launch, so it keeps collecting while the
        // activity is stopped, until it is destroyed.
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.del }.distinctUntilChanged().collect {
                when (it) {
                    is ProjectListViewModel.ActionResult.FAIL -> {
                        // A failed delete only dismisses loading and shows no message.
                        dismissLoading()
                    }
                    is ProjectListViewModel.ActionResult.SUCCESS -> {
                        dismissLoading()
                        ToastUtils.showShort("删除成功")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    else -> {

                    }

                }
            }
        }

    }

    /** 标题内容，底部按钮等内容  */
    private fun initViews() {
        // 标题
        var title = "编辑"

        // 底部按钮 启用或者保存
        when (mode) {
            // Only mode 1 changes the title; modes 2 and 3 keep "编辑", so mode 3 shows "编辑项目和商品"
            // with a "启用" button.
            1 -> {
                // 新建
                binding.btnSave.text = "新建"
                title = "新建"
            }
            // The delete button is made visible only when editing.
            2 -> {
                // 编辑
                binding.bottomBar.btnDelete.visibility = View.VISIBLE
                // 保存
                binding.btnSave.text = "保存"
            }
            else -> {
                // 启用
                binding.btnSave.text = "启用"
            }
        }
        // The title is built by appending a fixed suffix to the mode word chosen above.
        initActionBar("${title}项目和商品")
        // Debouncing keeps a quick double tap from sending the same request twice.
        ClickUtils.applySingleDebouncing(binding.btnSave, this)
        ClickUtils.applySingleDebouncing(binding.btnAddPrice, this)
        ClickUtils.applySingleDebouncing(binding.btnSelectMemberLevel, this)
        ClickUtils.applySingleDebouncing(binding.bottomBar.btnDelete, this)
        binding.bottomBar.btnDelete.text = "删除"

        // Created here before any listener or RecyclerView setup refers to it.
        vipPriceAdapter = MemberPriceAdapter()
        /*修改会员价*/
        vipPriceAdapter.setOnItemClickListener { _, _, position ->
            showMemberPriceDialog(vipPriceAdapter.getItem(position)) {
                // The confirmed item is not stored; only the row at position is redrawn from the
                // object already in the list.
                vipPriceAdapter.notifyItemChanged(position)
            }
        }
        // 删除会员价
        vipPriceAdapter.setOnItemChildClickListener { _, _, position ->
            cancelNotify(107)
            // The item is captured before the confirm dialog, so removal targets that object even
            // if positions shift meanwhile.
            val info: ProjectInfo.MemberInfo = vipPriceAdapter.getItem(position)
            ConfirmDialog(this, "确认删除").showWithCallback {
                vipPriceAdapter.remove(info)
            }
        }
        binding.rvVipPrice.run {
            layoutManager = LinearLayoutManager(this@UpdateProjectActivity)
            // Adds a divider of size(1, 1) in the divider_space colour, inset 16dp from both start
            // and end.
            DividerDecoration.builder(this@UpdateProjectActivity).colorRes(R.color.divider_space)
                .size(1, 1).insetProvider(object : InsetProvider {
                    override fun getDividerInsetEnd(grid: Grid, divider: Divider): Int {
                        return DensityUtils.dp2px(16f)
                    }

                    override fun getDividerInsetStart(grid: Grid, divider: Divider): Int {
                        return DensityUtils.dp2px(16f)
                    }

                }).build().addTo(this)
            adapter = vipPriceAdapter
            // The common empty layout is shown while no member price has been added.
            vipPriceAdapter.setEmptyView(R.layout.common_empty_view)
        }
    }

    /** 添加会员价列表  */
    class MemberPriceAdapter :
        BaseQuickAdapter<ProjectInfo.MemberInfo, BaseViewHolder>(R.layout.item_vip_price_detail) {
        /**
         * Registering btnDelete routes its taps to the adapter's item-child click listener, which
         * asks before removing the row.
         */
        init {
            addChildClickViewIds(R.id.btnDelete)
        }

        /**
         * Each row shows the level name and the vip price formatted by formatMoney.
         */
        override fun convert(holder: BaseViewHolder, item: ProjectInfo.MemberInfo) {
            holder.setText(R.id.tvMemberLevel, item.member_level_name)
            holder.setText(R.id.tvVipPrice, formatMoney(item.vip_price))
        }
    }

    companion object
}
