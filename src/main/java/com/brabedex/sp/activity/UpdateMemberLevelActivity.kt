/*
 * Provides the screen for creating or editing a member level: a name, a discount factor and a list
 * of per-project member prices. onCreate reads the mode from the intent, builds the views, starts
 * observing the view model, and in modes 2 and 3 requests the existing record's details. Projects
 * come back from ProjectListActivity through projectLauncher, are priced in a shared
 * VipPriceDialog and are kept in vipPriceAdapter, whose data is the only copy of the list until
 * submit serializes it. Add, detail and update results arrive on separate slices of uiStateFlow
 * and drive the loading state, the toasts and finishing with RESULT_OK.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.ProjectListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberLevelInfo
import com.brabedex.sp.model.ProjectInfo
import com.blankj.utilcode.util.ClickUtils
import app.core.util.DensityUtils
import app.core.util.JsonUtils
import app.dialog.ConfirmDialog
import app.dialog.VipPriceDialog
import app.repository.MemberLevelRepository
import app.ui.binding.ActivityUpdateMemberLevelBinding
import app.util.cancelNotify
import app.util.formatMoney
import app.viewmodel.MemberLevelListViewModel
import app.viewmodel.RepositoryViewModelFactoryI
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.inset.InsetProvider
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * 编辑会员类型
 */
class UpdateMemberLevelActivity : BaseActivity(), View.OnClickListener {
    companion object
    private lateinit var binding: ActivityUpdateMemberLevelBinding

    /**
     * Holds the editable price list; submit reads its data directly, so rows added, edited or
     * removed here are exactly what gets saved.
     */
    private lateinit var vipPriceAdapter: BaseQuickAdapter<MemberLevelInfo.ProjectInfo, BaseViewHolder>
    /**
     * Created on first use by showProjectEditor and then reused for every row.
     */
    private var projectDialog: VipPriceDialog? = null
    private val viewModel: MemberLevelListViewModel by viewModels {
        RepositoryViewModelFactoryI(MemberLevelRepository())
    }

    private var mode = 1 // 1 -> 新增   2 -> 编辑
    /**
     * Filled from the loaded details so that saving in mode 2 keeps the default flag on the
     * record.
     */
    private var isDefault = false // 是否是默认会员类型
    /**
     * Stays -1 in mode 1; in modes 2 and 3 it comes from EXTRA_ID, which also defaults to -1 when
     * missing.
     */
    private var memberLevelId = -1L

    private val projectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled pick or one without EXTRA_DATA leaves sourceData null and nothing
            // happens.
            val sourceData = it.data?.getSerializableExtra("EXTRA_DATA") as ProjectInfo?
            if (sourceData != null) {
                val data = MemberLevelInfo.ProjectInfo().also { item ->
                    item.project_id = sourceData.id
                    item.project_name = sourceData.name
                    item.sale_price = sourceData.sale_price
                }
                // Keeps project_id unique in the list: an existing row for the same project is
                // removed and the edited result appended at the end, so re-picking project 5 at
                // position 0 moves it to the last position.
                showProjectEditor(data) { result ->
                    val repeatData = vipPriceAdapter.data
                        .find { it.project_id == data.project_id }
                    if (repeatData != null) {
                        vipPriceAdapter.data.run {
                            remove(repeatData)
                            add(result)
                        }
                        // A full refresh is needed because the list was changed directly rather
                        // than through the adapter's helpers.
                        vipPriceAdapter.notifyDataSetChanged()
                    } else vipPriceAdapter.addData(result)
                }
            }
        }

    override fun onClick(v: View?) {
        when(v) {
            binding.submitBtn -> submit()
            binding.selectProjectBtn -> {
                cancelNotify(119)
                Intent(this, ProjectListActivity::class.java).also {
                    it.putExtra("EXTRA_MODE", 2)
                    projectLauncher.launch(it)
                }
            }
            binding.titleBar.rightBtn -> {
                cancelNotify(120)
                setAsDefault()
            }
            binding.secondaryBtn -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateMemberLevelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing EXTRA_MODE falls back to 1, meaning create.
        mode = intent.getIntExtra("EXTRA_MODE", 1)
        // initView must run before observeData because the detail collector writes into
        // vipPriceAdapter, which initView creates.
        initView()
        observeData()


        if (mode == 2 || mode == 3) {
            memberLevelId = intent.getLongExtra("EXTRA_ID", -1)
            viewModel.queryMemberLevelDetail(memberLevelId)
        }
    }

    /**
     * 设为默认会员
     */
    private fun setAsDefault() {
        // Sends only the id and the flag, so the name, discount and prices on screen are not
        // submitted; the reply comes back through the edit result and closes the screen.
        val map = mutableMapOf(
            "id" to "$memberLevelId",
            "is_default" to "1"
        )
        showLoading()
        viewModel.updateMemberLevel(map)
    }

    /**
     * 保存操作
     */
    private fun submit() {
        // Each empty field shows its own hint and stops the save before any request is made.
        val vipName = getTrimmedText(binding.etName) ?: return
        val price = getTrimmedText(binding.etPrice) ?: return

        val discount = price.toDoubleOrNull()
        if (discount == null) {
            ToastUtils.showShort(binding.etPrice.hint)
            return
        }
        // The value is a multiplier: "0.85" passes, "1.2" is rejected here, and "abc" fails the
        // parse above and shows the field's hint.
        if (discount > 1) {
            ToastUtils.showShort("折扣参数不能大于1")
            return
        }

        // Copies each row with the four-argument constructor, so only project_id, project_name,
        // sale_price and vip_price reach the JSON.
        val prices = ArrayList<MemberLevelInfo.ProjectInfo>().also { data ->
            vipPriceAdapter.data.forEach {
                data.add(MemberLevelInfo.ProjectInfo(
                    it.project_id,
                    it.project_name,
                    it.sale_price,
                    it.vip_price
                ))
            }
        }

        val map = mutableMapOf(
            "name" to vipName,
            "discount" to price
        ).also { data ->
            data["project_info"] = JsonUtils.toJson(prices)
        }
        showLoading()
        if (mode == 1) { // 新增
            cancelNotify(121)
            viewModel.addMemberLevel(map)
        } else if (mode == 2) { // 编辑
            cancelNotify(122)
            map["id"] = "$memberLevelId"
            // Without this, saving a default level would omit is_default from the update.
            if (isDefault) {
                map["is_default"] = "1"
            }
            viewModel.updateMemberLevel(map)
        }
    }

    /**
     * 编辑项目会员价
     */
    private fun showProjectEditor(info: MemberLevelInfo.ProjectInfo, callback: (MemberLevelInfo.ProjectInfo) -> Unit) {
        if (projectDialog == null) {
            projectDialog = VipPriceDialog(this)
        }
        projectDialog?.showWithProject(info, callback)
    }

    /**
     * The return inside let leaves getTrimmedText itself with null after showing the hint as a
     * toast.
     */
    private fun getTrimmedText(editText: EditText): String? = editText.text.trim().toString().let {
        if (it.isEmpty()) {
            ToastUtils.showShort(editText.hint)
            return null
        } else it
    }

    /**
     * 观察逻辑
     */
    private fun observeData() {
        // Each collector maps one field of the shared state and uses distinctUntilChanged, so a
        // change to another field does not replay this result; launchWhenStarted pauses collection
        // while the screen is below STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map {
                it.add
            }.distinctUntilChanged().collect {
                when (it) {
                    is MemberLevelListViewModel.AddResult.SUCCESS -> {
                        dismissLoading()
                        ToastUtils.showShort("新建成功")
                        // Returns the original intent so the caller can tell which request it
                        // started.
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    is MemberLevelListViewModel.AddResult.FAIL -> {
                        dismissLoading()
                        it.data.showErrorToast()
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map {
                it.details
            }.distinctUntilChanged().collect {
                when (it) {
                    is MemberLevelListViewModel.DetailsResult.SUCCESS -> {
                        dismissLoading()
                        // Populates the form once the details arrive; the list replaces anything
                        // already added.
                        isDefault = it.data.isDefault()
                        binding.etName.setText(it.data.name)
                        binding.etPrice.setText(formatMoney(it.data.discount))
                        vipPriceAdapter.setList(it.data.projectInfo)
                    }

                    is MemberLevelListViewModel.DetailsResult.FAIL -> {
                        it.data.showErrorToast()
                        dismissLoading()
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map {
                it.edit
            }.distinctUntilChanged().collect {
                when (it) {
                    is MemberLevelListViewModel.UpdateResult.SUCCESS -> {
                        dismissLoading()
                        ToastUtils.showShort("更新成功")
                        setResult(RESULT_OK, intent)
                        finish()
                    }

                    is MemberLevelListViewModel.UpdateResult.FAIL -> {
                        it.data.showErrorToast()
                        dismissLoading()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Only mode 2 shows the set-default button; any other mode besides 1 gets the edit title
        // with a different submit label.
        val title = when (mode) {
            1 -> {
                binding.submitBtn.text = "新建"
                "新建"
            }
            2 -> {
                binding.titleBar.rightBtn.visibility = View.VISIBLE
                binding.titleBar.rightBtn.text = "设为默认"
                ClickUtils.applySingleDebouncing(binding.titleBar.rightBtn, this)

                binding.submitBtn.text = "保存"
                "编辑"
            }
            else -> {
                binding.submitBtn.text = "启用"
                "编辑"
            }
        }
        initActionBar("${title}会员类型")

        ClickUtils.applySingleDebouncing(binding.submitBtn, this)
        ClickUtils.applySingleDebouncing(binding.secondaryBtn, this)
        ClickUtils.applySingleDebouncing(binding.selectProjectBtn, this)

        vipPriceAdapter = VipPriceAdapter().also {
            it.setOnItemClickListener { _, _, position ->
                showProjectEditor(it.getItem(position)) { _ ->
                    it.notifyItemChanged(position)
                }
            }
            // Fires only for views registered with addChildClickViewIds, here the row's delete
            // button.
            it.setOnItemChildClickListener { _, _, position ->
                cancelNotify(200)
                val item = it.getItem(position)
                ConfirmDialog(this, "确认删除").showWithCallback {
                    // Removes by object rather than position, so the item captured before the
                    // dialog opened is the one removed even if the rows have shifted.
                    it.remove(item)
                }
            }
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@UpdateMemberLevelActivity)
            DividerDecoration.builder(this@UpdateMemberLevelActivity)
                .colorRes(R.color.colorGrayBlueLight)
                .size(1, 1)
                .insetProvider(object : InsetProvider {
                    // Both ends of each divider are inset by 16dp converted to pixels, so the
                    // lines do not reach the list edges.
                    override fun getDividerInsetStart(grid: Grid, divider: Divider) = DensityUtils.dp2px(16F)
                    override fun getDividerInsetEnd(grid: Grid, divider: Divider) = DensityUtils.dp2px(16F)
                })
                .build()
                .addTo(this)

            adapter = vipPriceAdapter
            // The empty layout shows while the list has no projects.
            vipPriceAdapter.setEmptyView(R.layout.layout_empty_view2)
        }

    }

    /**
     * 项目会员价 Adapter
     */
    class VipPriceAdapter : BaseQuickAdapter<MemberLevelInfo.ProjectInfo, BaseViewHolder>(R.layout.item_update_member_level) {
        init {
            addChildClickViewIds(R.id.itemDeleteBtn)
        }
        /**
         * Both prices go through formatMoney, showing the sale price beside the member price.
         */
        override fun convert(holder: BaseViewHolder, item: MemberLevelInfo.ProjectInfo) {
            holder.setText(R.id.itemNameTv, item.project_name)
            holder.setText(R.id.itemPriceTv, formatMoney(item.sale_price))
            holder.setText(R.id.itemDiscountTv, formatMoney(item.vip_price))
        }
    }
}
