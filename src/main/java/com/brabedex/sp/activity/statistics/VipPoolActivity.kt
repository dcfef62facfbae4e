/*
 * Shows a member summary screen with three tabs, each of which asks the view model for one kind of
 * breakdown: member level, stored-value card or package project. Results arrive through a shared
 * uiStateFlow and go to one list adapter and one pie chart, so the breakdown that changed most
 * recently is the one on screen. The chosen tab is saved in the data store and restored on start.
 * Tapping a row opens VipPoolListActivity with extras that depend on the row's type.
 */
package com.brabedex.sp.activity.statistics

import android.util.TypedValue
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.repository.MemberLevelRepository2
import app.ui.binding.ChartScreenBinding
import app.util.dataStore
import app.util.formatMoney
import app.util.getPreference
import app.util.putPreference
import app.util.vipPoolTabKey
import app.viewmodel.RepositoryViewModelFactoryM
import app.viewmodel.VipPoolViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.tabs.TabLayout
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.VipPoolListBean
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class VipPoolActivity : BaseActivity() {

    private lateinit var binding: ChartScreenBinding

    private val viewModel: VipPoolViewModel by viewModels {
        RepositoryViewModelFactoryM(MemberLevelRepository2())
    }

    /**
     * Set in initView. onCreate calls initView before initData, so the adapter exists before any
     * collector calls setList.
     */
    private lateinit var adapter: VipPoolAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChartScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        lifecycleScope.launch {
            // Mapping to one field and then calling distinctUntilChanged makes each collector run
            // only when its own result changes. A store update therefore does not redraw the level
            // data, and the reverse also holds.
            viewModel.uiStateFlow.map { it.level }.distinctUntilChanged().collect {
                if (it is VipPoolViewModel.LevelResult.SUCCESS) {
                    adapter.setList(it.data.level_list)
                    updateChart(it.data.level_list)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.store }.distinctUntilChanged().collect {
                if (it is VipPoolViewModel.StoreResult.SUCCESS) {
                    adapter.setList(it.data.card_list)
                    updateChart(it.data.card_list)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.project }.distinctUntilChanged().collect {
                if (it is VipPoolViewModel.ProjectResult.SUCCESS) {
                    adapter.setList(it.data.project_list)
                    updateChart(it.data.project_list)
                }
            }
        }
    }

    /**
     * Fills the total text and pie chart for one breakdown. A null or empty list hides the chart
     * and clears the text.
     */
    private fun updateChart(list: List<VipPoolListBean>?) {
        if (list.isNullOrEmpty()) {
            binding.chart.visibility = View.GONE
            binding.textEmpty.text = ""
            return
        }
        binding.chart.visibility = View.VISIBLE
        // The first item's type picks the total label for the whole list. Any type other than 1, 2
        // or 3 leaves the label empty.
        val top = list.first()

        var totalDesc = ""
        when (top.type) {
            1 -> totalDesc = "会员总数: "
            2 -> totalDesc = "储值余额: "
            3 -> {
                totalDesc = "项目余次: "
            }
        }
        // Adds up all values for the total line. For example, values 30 and 10 give 40.
        var valueTotal = 0.0
        list.forEach {
            valueTotal += it.value
        }
        binding.textEmpty.text = "$totalDesc${formatMoney(valueTotal)}"
        // With a zero total, the total text stays but the chart is hidden. This also avoids
        // dividing by zero below.
        if (valueTotal == 0.0) {
            binding.chart.visibility = View.GONE
            return
        }

        val data = ArrayList<PieEntry>()
        list.forEach {
            // Each slice holds its share of the total, for example 30/40 = 0.75 and 10/40 = 0.25.
            // Because the chart uses percent values, these are drawn as 75 and 25.
            val value = it.value / valueTotal
            data.add(PieEntry(value.toFloat(), it.name))
        }

        val dataSet = PieDataSet(data, "")
        // MPAndroidChart reuses these four colours in order when there are more than four slices.
        dataSet.setColors(
            listOf(
                ContextCompat.getColor(this, R.color.mpcard1card2),
                ContextCompat.getColor(this, R.color.mpcard5card6),
                ContextCompat.getColor(this, R.color.mpcard3card4),
                ContextCompat.getColor(this, R.color.mpcard1)
            )
        )
        // Values are drawn outside the slices on lines coloured like their slice. The side offsets
        // set in initView leave room for them.
        dataSet.setValueLinePart1OffsetPercentage(80f)
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        dataSet.setSliceSpace(1f)
        dataSet.setUsingSliceColorAsValueLineColor(true)
        dataSet.setLabel("")

        val pieData = PieData(dataSet)
        pieData.setDrawValues(true)
        pieData.setValueFormatter(VipPoolPieValueFormatter())
        pieData.setValueTextSize(13f)
        pieData.setValueTextColor(Color.DKGRAY)


        binding.chart.setData(pieData)
        binding.chart.invalidate()
    }

    private fun initView() {
        initActionBar("会员汇总")

        // Selecting a tab starts that tab's query and saves its position, so the next launch
        // reopens the same tab.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> viewModel.queryMemberLevelInfo()
                    1 -> viewModel.queryMemberStoreCardInfo()
                    2 -> viewModel.queryMemberPackProjectInfo()
                }
                dataStore.putPreference(vipPoolTabKey, tab?.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        binding.chart.apply {
            setExtraOffsets(26f, 5f, 26f, 5f)
            setRotationEnabled(true)
            setHighlightPerTapEnabled(true)
            animateY(400)
            setDrawEntryLabels(false)
            setDrawCenterText(false)
            // Slice values become percentages of the sum of all entries. VipPoolPieValueFormatter
            // then adds the percent sign.
            setUsePercentValues(true)
            // Replaces the default description with an empty one, so no description text is drawn.
            description = Description()
            description.setText("")
            legend.setEnabled(false)
        }

        adapter = VipPoolAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Every intent carries the row name and chain_id. The title and the key for the row id
            // (EXTRA_LEVEL, EXTRA_STORE or EXTRA_PROJECT) depend on the type, and any other type
            // sends neither.
            val intent = Intent(this, VipPoolListActivity::class.java).apply {
                putExtra("EXTRA_DESC", item.name)
                putExtra("EXTRA_CHAIN", item.chain_id)
                when (item.type) {
                    1 -> {
                        putExtra("EXTRA_TITLE", "会员类型统计")
                        putExtra("EXTRA_LEVEL", item.id)
                    }
                    2 -> {
                        putExtra("EXTRA_TITLE", "储值卡统计")
                        putExtra("EXTRA_STORE", item.id)
                    }
                    3 -> {
                        putExtra("EXTRA_TITLE", "次卡统计")
                        putExtra("EXTRA_PROJECT", item.id)
                    }
                }
            }
            startActivityByRightTransferAnim(intent)
        }
        // Draws 1 dp dividers between rows and shows an inflated "no data" view while the adapter
        // is empty.
        binding.list.apply {
            DividerDecoration.builder(this@VipPoolActivity).colorRes(R.color.gicallc).size(1, TypedValue.COMPLEX_UNIT_DIP).build()
                .addTo(this)
            layoutManager = LinearLayoutManager(this@VipPoolActivity)
            this@VipPoolActivity.adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.header_no_data, binding.list, false).apply {
                findViewById<TextView>(R.id.tEmpty).text = "暂无数据"
            })
            adapter = this@VipPoolActivity.adapter
        }

        lifecycleScope.launch {
            // Reads the saved tab position, defaulting to 0.
            val position = dataStore.getPreference(vipPoolTabKey, 0)
            (if (position != null && position > 0) {
                binding.tabs.getTabAt(position)
            } else {
                null
            })?.select() ?: viewModel.queryMemberLevelInfo()
        }
    }

    /**
     * Binds each row's name and its value. The prefix comes from the row's type, and an unknown
     * type gets no prefix.
     */
    class VipPoolAdapter : BaseQuickAdapter<VipPoolListBean, BaseViewHolder>(R.layout.item_vip_pool) {

        override fun convert(holder: BaseViewHolder, item: VipPoolListBean) {
            holder.setText(R.id.name, item.name)

            var prefix = ""
            when (item.type) {
                1 -> prefix = "会员数: "
                2 -> prefix = "余额: "
                3 -> prefix = "余次: "
            }
            holder.setText(R.id.value, "$prefix${formatMoney(item.value)}")
        }
    }

    /**
     * The pie renderer formats slice values through getPieLabel. That shows the slice name beside
     * its percentage, even though entry labels are turned off in initView.
     */
    class VipPoolPieValueFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            return "${formatMoney(value)} %"
        }

        override fun getPieLabel(value: Float, entry: PieEntry?): String {
            return "${entry?.label}-${formatMoney(value)}%"
        }
    }
}
