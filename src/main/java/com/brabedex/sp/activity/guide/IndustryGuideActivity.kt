/*
 * Runs a one-time setup screen where the user enters a store name and picks an industry category,
 * then moves on once the view model reports success. Categories are parsed from a bundled JSON
 * asset in a coroutine and fed to a selectable adapter laid out with flexbox. A second coroutine
 * watches the view model's UI state and reacts only to changes in finishGuide. initView must run
 * before initData, because the loading coroutine writes to the lateinit mAdapter.
 */
package com.brabedex.sp.activity.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapter.SelectableAdapter
import app.core.util.AssetUtils
import app.core.util.JsonUtils
import app.repository.HomeRepository
import app.ui.binding.ActivityIndustryGuideBinding
import app.util.setClickListener
import app.viewmodel.GuideIndustryViewModel
import app.viewmodel.MainRepoViewModelFactory
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.IndustryCategoryInfo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class IndustryGuideActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityIndustryGuideBinding
    private lateinit var mAdapter: SelectableAdapter<IndustryCategoryInfo.Category, BaseViewHolder>

    /**
     * viewModels keeps one instance across configuration changes, so the factory and its
     * HomeRepository are only used when no instance exists yet.
     */
    private val viewModel: GuideIndustryViewModel by viewModels { MainRepoViewModelFactory(HomeRepository()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIndustryGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must come before initData, whose coroutine calls mAdapter.setList; reversing them risks
        // touching mAdapter before it is assigned.
        initView()
        initData()
    }

    private fun initView() {
        initActionBar("新店设置")
        binding.titleBar.divider.visibility = android.view.View.GONE
        setClickListener(binding.btnDone)

        mAdapter = CategoryAdapter().apply {
            setOnItemClickListener(::onCategoryItemClick)
        }

        // Flexbox wraps the choice buttons onto new rows as each line fills, instead of stacking
        // one per row.
        binding.categoryList.layoutManager = FlexboxLayoutManager(this@IndustryGuideActivity)
        binding.categoryList.adapter = mAdapter
    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        lifecycleScope.launch {
            val categoryInfo = JsonUtils.fromJson(
                AssetUtils.readAsset("category.json"),
                IndustryCategoryInfo::class.java
            )
            // Replaces the adapter's whole data set with the parsed list once parsing returns.
            mAdapter.setList(categoryInfo.category_list)
        }

        lifecycleScope.launch {
            // 协程监听状态变化
            viewModel.uiStateFlow
                .map { it.finishGuide }
                .distinctUntilChanged()
                .collect { result ->
                    when (result) {
                        is GuideIndustryViewModel.GuideResult.SUCCESS -> {
                            val intent = Intent(this@IndustryGuideActivity, NewShopGuideActivity::class.java)
                            startActivityByRightTransferAnim(intent)
                            // Removes this screen from the back stack, so backing out of
                            // NewShopGuideActivity does not return here.
                            finish()
                        }
                        else -> {}
                    }
                }
        }
    }

    private fun onCategoryItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Item clicks need no extra handling here.
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnDone -> {
                // Trimming first means a name of only spaces counts as empty and gets the first
                // toast.
                val storeName = binding.etName.text.trim().toString()
                if (storeName.isEmpty()) {
                    ToastUtils.showShort("请输入门店名称")
                    return
                }
                // The name is checked before the category, and the view model is called only when
                // both checks pass.
                if (mAdapter.selectedItems.isEmpty()) {
                    ToastUtils.showShort("请选择行业")
                    return
                }
                // Only the first entry of selectedItems is sent as the category id.
                viewModel.finishBootstrapping(
                    storeName,
                    mAdapter.selectedItems.first().category_id.toLong()
                )
            }
        }
    }

    /**
     * Back never leaves this screen because super is not called. The only exit is finish() after
     * SUCCESS.
     */
    override fun onBackPressed() {
        ToastUtils.showShort("请先完成新店设置")
    }

    private class CategoryAdapter :
        SelectableAdapter<IndustryCategoryInfo.Category, BaseViewHolder>(R.layout.item_single_choice_button, null) {

        override fun convert(
            holder: BaseViewHolder,
            item: IndustryCategoryInfo.Category
        ) {
            val tvName = holder.getView<TextView>(R.id.tvName)
            // Selection is matched by category_id rather than by object identity, so a rebound
            // item stays highlighted whenever an entry with the same id is in selectedItems.
            tvName.isSelected = selectedItems.any { it.category_id == item.category_id }
            tvName.text = item.category_name
        }
    }
}
