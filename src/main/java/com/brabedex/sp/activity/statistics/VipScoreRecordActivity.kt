/*
 * Shows one member's score records for a date range chosen from four tabs. onCreate reads the
 * member id, and setupViews must run before initData because initData uses the lateinit tabBtnList
 * and adapter. Each tab click goes through onClick to selectTab and loadScores, which turns the
 * tab into start and end date strings and calls queryMemberScoreDetail. Results come back through
 * uiStateFlow, where the collector sums earned and spent scores and fills the list. The custom tab
 * first stores the dialog's dates in startDate and endDate, and loadScores reads them from there.
 */
package com.brabedex.sp.activity.statistics

import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.CustomDateRangeDialog
import app.repository.MemberRepository
import app.ui.binding.ListBinding2
import app.util.formatMoney
import app.viewmodel.DataSourceViewModelFactory
import app.viewmodel.MemberScoreViewModel
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.ScoreListInfo
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Calendar

class VipScoreRecordActivity:BaseActivity(), View.OnClickListener {
    private lateinit var binding:ListBinding2
    private val viewModel by viewModels<MemberScoreViewModel> { DataSourceViewModelFactory(MemberRepository()) }//4 调用相应的viewModel
    /**
     * -1 marks a missing id. onCreate finishes the screen when the intent extra is absent.
     */
    private var memberId:Long = -1
    private var startDate = ""
    private var endDate = ""
    /**
     * Remembers the last tab so that loadScores(null) reloads the same range.
     */
    private var tabIndex = TAB_1
    private lateinit var adapter: ScoreAdapter
    private lateinit var tabBtnList: List<CheckedTextView>

    companion object {
        private const val EXTRA_MEMBER_ID = "EXTRA_MEMBER_ID"
        private const val TAB_1 = 1
        private const val TAB_2 = 2
        private const val TAB_3 = 3
        private const val TAB_4 = 4

    }

    /**
     * Created on the first custom-tab click and reused for every later click.
     */
    private var dateRangeDialog: CustomDateRangeDialog? = null

    override fun onClick(v: View?) {
        when (v) {
            // Branches match by view identity. Clicks only arrive through the debounced listeners
            // set in initTabs.
            binding.checkableView.checkA-> { selectTab(v); loadScores(TAB_1) }
            binding.checkableView.checkB -> { selectTab(v); loadScores(TAB_2) }
            binding.checkableView.checkC -> { selectTab(v); loadScores(TAB_3) }
            binding.checkableView.checkD -> {
                val dlg = dateRangeDialog ?: CustomDateRangeDialog(this).also { dateRangeDialog = it }
                // Selecting the custom tab and loading both happen inside the callback, so the
                // custom tab is checked only once the dialog hands back a range.
                dlg.showChecked { startDt, endDt ->
                    endDate = endDt
                    startDate = startDt
                    selectTab(v)
                    loadScores(TAB_4) } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListBinding2.inflate(layoutInflater) //2 viewbinding 初始化
        setContentView(binding.root)    //3 设置根视图
        memberId = intent.getLongExtra(EXTRA_MEMBER_ID,-1)
        if (memberId == -1L){
            ToastUtils.showShort("会员ID 为空")
            finish()
            return
        }
        setupViews()
        initData()
    }

    /**
     * Keeps a single selection by unchecking every other tab. Views that are not CheckedTextView
     * are ignored.
     */
    fun selectTab(view: View?) {
        if (view is CheckedTextView) {
            view.isChecked = true
            tabBtnList.filter { it != view }.forEach { it.isChecked = false }
        }
    }

    private fun initData() {
        selectTab(binding.checkableView.checkA)
        loadScores(TAB_1)
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        lifecycleScope.launch {//协程:管理数据
            viewModel.uiStateFlow
                .map { it.scoreRecord }//之前的收到的结果转换成它的UI状态对象
                .distinctUntilChanged()
                .collect {//不断执行收集
                    // distinctUntilChanged drops emissions whose scoreRecord equals the previous
                    // one. States other than SUCCESS leave the totals and list as they were.
                    if (it is MemberScoreViewModel.ScoreState.SUCCESS) {
                        var sum1 = 0.0; var sum2 = 0.0
                        // Positive scores count as earned, and zero or negative scores as spent.
                        // For example, scores 10, -3, 0 and 5 give 15 earned and -3 spent, so the
                        // spent total is shown as a negative value.
                        it.data.score_list.forEach { if (it.score > 0.0) sum1 += it.score else sum2 += it.score }
                        binding.secondTextView.text = "获得积分\n${formatMoney(sum1)}";binding.firstTextView.text = "消耗积分\n${formatMoney(sum2)}"
                        adapter.setList(it.data.score_list)
                    }
                }
        }
    }

    private fun initTabs() {
        binding.checkableView.checkA.text = "本月";binding.checkableView.checkB.text = "最近半年";binding.checkableView.checkC.text = "最近一年";binding.checkableView.checkD.text = "自定义"
        tabBtnList = listOf(binding.checkableView.checkA, binding.checkableView.checkB, binding.checkableView.checkC, binding.checkableView.checkD)
        ClickUtils.applySingleDebouncing(binding.checkableView.checkA, this);ClickUtils.applySingleDebouncing(binding.checkableView.checkB, this);ClickUtils.applySingleDebouncing(binding.checkableView.checkC, this);ClickUtils.applySingleDebouncing(binding.checkableView.checkD, this)
    }

    private fun setupViews() {
        initActionBar("积分记录")
        initTabs()
        adapter = ScoreAdapter()
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = adapter
    }

    /**
     * A null tab keeps the current tabIndex. Any other value replaces it before the range is
     * computed.
     */
    private fun loadScores(tab: Int?) {
        tab?.let{ tabIndex = it }
        var end_date: String? = null;var start_date: String? = null
        when (tabIndex) {
            TAB_1 -> {
                val calendar = Calendar.getInstance()// 获取当前日期
                end_date = TimeUtils.millis2String(calendar.timeInMillis, "yyyy/MM/dd")
                // The end is today. The start is day 1 of the same month, so day 17 gives day 1.
                // Zeroing the time fields has no effect on a string that only holds the day.
                calendar.set(Calendar.DAY_OF_MONTH, 1);calendar.set(Calendar.HOUR_OF_DAY, 0);calendar.set(Calendar.MINUTE, 0);calendar.set(Calendar.SECOND, 0);calendar.set(Calendar.MILLISECOND, 0)
                start_date = TimeUtils.millis2String(calendar.timeInMillis, "yyyy/MM/dd")
            }
            TAB_2 -> {
                val calendar = Calendar.getInstance()// 获取当前日期
                end_date = TimeUtils.millis2String(calendar.timeInMillis, "yyyy/MM/dd")
                // Calendar.add moves back six months and clamps the day to the target month's
                // length. For example, day 31 lands on day 30 if that month has 30 days.
                calendar.add(Calendar.MONTH, -6);calendar.set(Calendar.HOUR_OF_DAY, 0);calendar.set(Calendar.MINUTE, 0);calendar.set(Calendar.SECOND, 0);calendar.set(Calendar.MILLISECOND, 0)
                start_date = TimeUtils.millis2String(calendar.timeInMillis, "yyyy/MM/dd")
            }
            TAB_3 -> {
                val calendar = Calendar.getInstance()// 获取当前日期
                end_date = TimeUtils.millis2String(calendar.timeInMillis, "yyyy/MM/dd")
                // One year back uses the same clamping, so February 29 becomes February 28.
                calendar.add(Calendar.YEAR, -1);calendar.set(Calendar.HOUR_OF_DAY, 0);calendar.set(Calendar.MINUTE, 0);calendar.set(Calendar.SECOND, 0);calendar.set(Calendar.MILLISECOND, 0)
                start_date = TimeUtils.millis2String(calendar.timeInMillis, "yyyy/MM/dd")
            }
            // Uses the strings the dialog callback stored just before calling loadScores(TAB_4).
            TAB_4 -> {end_date = endDate;start_date = startDate}
        }
        // start_dt and end_dt are added only when non-null. A tabIndex outside 1 to 4 would send
        // only member_id.
        val map = mutableMapOf<String, String>("member_id" to memberId.toString())
        start_date?.let{ map["start_dt"] = it }
        end_date?.let{ map["end_dt"] = it }
        viewModel.queryMemberScoreDetail(map)
    }

    /**
     * Renders one score row per item, and each result replaces the whole list through setList in
     * the collector.
     */
    class ScoreAdapter : BaseQuickAdapter<ScoreListInfo.Score, BaseViewHolder>(R.layout.listitem_score_record) {
        override fun convert(holder: BaseViewHolder, item: ScoreListInfo.Score) {
            // create_ts is multiplied by 1000, so it is treated as seconds. Positive scores are
            // purple, while zero and negative scores are red.
            holder.setText(R.id.timeLabel, TimeUtils.millis2String(item.create_ts * 1000, "yyyy/MM/dd"))
                .setText(R.id.sourceLabel, item.remark)
                .setText(R.id.scoreLabel, formatMoney(item.score))
                .setTextColor(R.id.scoreLabel, ContextCompat.getColor(context, if (item.score > 0.0) R.color.purple else R.color.red_color))
        }
    }

}
