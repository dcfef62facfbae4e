/*
 * Lists member levels and, depending on the EXTRA_MODE extra, either opens the editor for a tapped
 * level or hands that level back to the caller. onCreate inflates the binding, then initViews
 * wires the toolbar add button, adapter and list, and initData requests the data and starts
 * collecting view-model state. The loading indicator shown in loadData is dismissed once the
 * collected list state becomes SUCCESS or FAIL. Adding and editing both go through resultLauncher,
 * which re-queries the list whenever the editor returns RESULT_OK.
 */
package com.brabedex.sp.activity.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListBinding
import app.repository.MemberLevelRepository
import app.util.cancelNotify
import app.util.formatMoney
import app.util.setClickListener
import app.viewmodel.MemberLevelListViewModel
import app.viewmodel.RepositoryViewModelFactoryI
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.activity.UpdateMemberLevelActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberLevelInfo
import android.util.TypedValue
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * 会员等级列表页面
 */
class MemberLevelListActivity : BaseActivity(), View.OnClickListener {

    companion object

    private lateinit var binding: ListBinding
    private lateinit var mAdapter: BaseQuickAdapter<MemberLevelInfo, BaseViewHolder>

    /**
     * The factory gives the view model a new MemberLevelRepository; viewModels keeps the same
     * instance across configuration changes.
     */
    private val viewModel: MemberLevelListViewModel by viewModels { RepositoryViewModelFactoryI(MemberLevelRepository()) }

    // 1 列表模式 2 选中模式
    private var mode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        initData()
    }

    private fun initViews() {
        initActionBar("会员类型列表")

        // 更新模式 1 列表正常模式 2 选中模式
        mode = intent.getIntExtra("EXTRA_MODE", 1)

        binding.toolbar.ivActionRBtn.visibility = View.VISIBLE
        binding.toolbar.ivActionRBtn.setImageResource(R.drawable.ic_add)
        // onClick below picks out this button by comparing the clicked view with it.
        setClickListener(binding.toolbar.ivActionRBtn)

        mAdapter = LevelListAdapter()
        mAdapter.setOnItemClickListener { _, _, position ->
            cancelNotify(118)

            val item = mAdapter.getItem(position)
            // Mode 1 opens the editor in its mode 2 with the tapped item's id; mode 2 returns the
            // item as EXTRA_MEMBER_LEVEL with RESULT_OK and closes. Any other mode value makes a
            // tap do nothing beyond cancelNotify.
            when (mode) {
                1 -> {
                    resultLauncher.launch(Intent(this, UpdateMemberLevelActivity::class.java).apply {
                        putExtra("EXTRA_MODE", 2)
                        putExtra("EXTRA_ID", item.id)
                    })
                    // Called right after launching so the slide animations apply to this
                    // transition.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
                2 -> {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("EXTRA_MEMBER_LEVEL", item)
                    })
                    finish()
                }
            }

        }

        binding.list.run {
            // 分割线
            DividerDecoration.builder(this@MemberLevelListActivity).colorRes(R.color.divider_line).size(1, TypedValue.COMPLEX_UNIT_DIP).build().addTo(this)

            layoutManager = LinearLayoutManager(this@MemberLevelListActivity)
            adapter = this@MemberLevelListActivity.mAdapter

            // Shown by the adapter while the list has no items.
            LayoutInflater.from(context).inflate(R.layout.layout_list_empty, this, false).run {
                this@MemberLevelListActivity.mAdapter.setEmptyView(this)
            }

            LayoutInflater.from(context).inflate(R.layout.layout_list_footer, this, false).run {
                // Without this flag the footer would be hidden whenever the empty view is showing.
                this@MemberLevelListActivity.mAdapter.footerWithEmptyEnable = true
                this@MemberLevelListActivity.mAdapter.addFooterView(this)
            }
        }
    }

    private fun initData() {
        loadData()

        // Collection is suspended while the activity is below STARTED, so adapter updates and
        // toasts only happen while it is visible.
        lifecycleScope.launchWhenStarted {
            // Only changes to the list part of the state pass through, so updates to other state
            // fields do not reset the adapter or repeat the error toast.
            viewModel.uiStateFlow.map { it.list }.distinctUntilChanged().collect {
                when (it) {
                    is MemberLevelListViewModel.ListResult.SUCCESS -> {
                        dismissLoading()

                        // setList replaces the whole content, so each refresh shows exactly the
                        // latest result.
                        mAdapter.setList(it.data)
                    }
                    is MemberLevelListViewModel.ListResult.FAIL -> {
                        it.data.showErrorToast()

                        dismissLoading()

                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        showLoading()

        viewModel.queryMemberLevelList()
    }

    /**
     * 新增/编辑会员类型结果监听，保存成功后刷新列表
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // This refresh skips showLoading; the SUCCESS or FAIL branch still calls
                // dismissLoading when the result arrives.
                viewModel.queryMemberLevelList()
            }
        }

    /**
     * Only the toolbar add button is handled; clicks on any other view are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.toolbar.ivActionRBtn -> {
                cancelNotify(117)

                resultLauncher.launch(Intent(this, UpdateMemberLevelActivity::class.java).apply {
                    // Editor mode 1 with no EXTRA_ID, in contrast to the mode 2 plus id sent for
                    // editing an existing level.
                    putExtra("EXTRA_MODE", 1)
                })
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }

    /**
     * Binds each MemberLevelInfo to an item_level_list row.
     */
    class LevelListAdapter : BaseQuickAdapter<MemberLevelInfo, BaseViewHolder>(R.layout.item_level_list) {

        override fun convert(holder: BaseViewHolder, item: MemberLevelInfo) {

            holder.setText(R.id.tv_name, item.name)

            holder.setText(R.id.tv_discount, formatMoney(item.discount))
            holder.getView<TextView>(R.id.tv_discount).paint.isAntiAlias = true

            // Set in both directions because rows are recycled, so a hidden tag from one item
            // cannot carry over to another.
            holder.getView<TextView>(R.id.tv_default).visibility = if (item.isDefault) View.VISIBLE else View.GONE
        }
    }
}
