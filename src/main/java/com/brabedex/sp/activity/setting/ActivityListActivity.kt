/*
 * Shows the member activity days as a list and reloads them from the view model each time the
 * screen resumes. onResume asks the view model to query, and the collector started in initData
 * puts each new SUCCESS list into the adapter. Tapping a row posts the chosen item as a sticky
 * EventBus event and opens UpdateActivityDayActivity with mode 2. The action bar's add button
 * opens the same screen with mode 1 and posts nothing.
 */
package com.brabedex.sp.activity.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.activity.UpdateActivityDayActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberActivityInfo
import app.model.holder.MemberActivityHolder
import app.repository.ActivityRepository
import app.ui.binding.ActivityListBinding
import app.util.setClickListener
import app.viewmodel.ActivityDayViewModel
import app.viewmodel.DataSourceViewModelFactoryB
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ActivityListActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityListBinding

    /**
     * The view model is created lazily on first access, through a factory that is given a new
     * ActivityRepository.
     */
    private val viewModel: ActivityDayViewModel by viewModels {
        DataSourceViewModelFactoryB(ActivityRepository())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // initView must run first because the collector in initData writes to the lateinit
        // mAdapter, and touching it before assignment would throw.
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Querying here rather than only in onCreate reloads the list whenever this screen comes
        // back to the foreground, for example after returning from the edit screen.
        refreshData()
    }

    private lateinit var mAdapter: BaseQuickAdapter<MemberActivityInfo, BaseViewHolder>

    private fun initView() {
        initActionBar("活动日列表")
        binding.actionBar.ivActionRBtn.apply {
            setImageResource(R.drawable.ic_add)
            visibility = View.VISIBLE
        }
        setClickListener(binding.actionBar.ivActionRBtn)

        // 准备4种颜色
        val colors = listOf(
            ContextCompat.getColor(this, R.color.light_yellow_500),
            ContextCompat.getColor(this, R.color.light_blue_600),
            ContextCompat.getColor(this, R.color.orange_500),
            ContextCompat.getColor(this, R.color.light_blue_500),
        )

        // 创建并配置Adapter ，设置颜色数组
        mAdapter = MemberActivityAdapter(colors)

        // 设置点击事件
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val activity = mAdapter.getItem(position)
            // A sticky post keeps the event held by EventBus after posting, so a subscriber that
            // registers later can still receive the selected item.
            EventBus.getDefault().postSticky(MemberActivityHolder(activity))
            val intent = Intent(this@ActivityListActivity, UpdateActivityDayActivity::class.java)
            // Mode 2 goes with a posted item, while the add button in onClick sends mode 1 without
            // one.
            intent.putExtra("EXTRA_MODE", 2)
            startActivityByRightTransferAnim(intent)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {

        // 监听加载状态
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        lifecycleScope.launch {
            // Only the list part of the UI state is watched, and distinctUntilChanged drops an
            // emission equal to the previous one, so unrelated state changes do not rebind the
            // adapter.
            viewModel.uiStateFlow.map { it.list }.distinctUntilChanged()
                .collect { list ->
                    if (list is ActivityDayViewModel.ActivityListState.SUCCESS) {
                        // Loading or failure states leave the list that is already shown
                        // unchanged.
                        mAdapter.setList(list.data)
                    }

                }
        }

    }

    override fun onClick(v: View?) {
        when (v) {
            binding.actionBar.ivActionRBtn -> {
                val intent = Intent(this, UpdateActivityDayActivity::class.java)
                intent.putExtra("EXTRA_MODE", 1)
                startActivityByRightTransferAnim(intent)
            }
        }
    }

    private fun refreshData() {
        viewModel.queryActivityList()
    }

    private class MemberActivityAdapter(
        private val colors: List<Int>
    ) : BaseQuickAdapter<MemberActivityInfo, BaseViewHolder>(
        R.layout.item_member_activity
    ) {

        override fun convert(holder: BaseViewHolder, item: MemberActivityInfo) {

            holder.setText(R.id.tvTitle, item.title)
            holder.setText(R.id.tvStartDt, "开始时间: ${item.start_dt}")
            holder.setText(R.id.tvCycle, "重复周期: ${item.cycleDesc}")

            // 设置色块颜色（基于当前位置循环使用颜色）
            val colorBlock = holder.getView<AppCompatImageView>(R.id.block)
            // Colours repeat every four rows: position 5 gives 5 % 4 = 1, the second colour, and
            // position 4 wraps back to the first.
            colors.getOrNull(holder.layoutPosition % colors.size)
                ?.let { colorBlock.setColorFilter(it) }
        }
    }
}
