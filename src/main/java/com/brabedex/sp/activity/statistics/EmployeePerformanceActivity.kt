/*
 * Shows each employee's sales performance for a chosen period, with four tabs that pick the
 * period. Tabs 1–3 load the view model's data with codes 1–3 directly, while tab 4 first asks for
 * a date range and stores it in the view model before loading with code 4. The view model's
 * uiStateFlow is reduced by StatsFlow to its performance data, consecutive duplicates are dropped,
 * and StatsUpdater renders the rest by writing into this activity's binding and adapter. Row
 * buttons open recharge or revenue detail screens for that employee.
 */
package com.brabedex.sp.activity.statistics

import android.util.TypedValue
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.QuickDateDialog
import app.repository.SalesRepository
import app.ui.binding.EmployeePerformanceBinding
import app.viewmodel.EmployeePerFormViewModel
import app.viewmodel.SecondRepoViewModelFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.SalesInfo
import com.fondesa.recyclerviewdivider.DividerDecoration
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class EmployeePerformanceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Built lazily on first access through the factory, with a new SalesRepository passed in.
     */
    private val viewModel by viewModels<EmployeePerFormViewModel>() { SecondRepoViewModelFactory(SalesRepository()) }
    /**
     * Internal so StatsUpdater can write summary text into it; reading it before onCreate assigns
     * it throws.
     */
    internal lateinit var binding: EmployeePerformanceBinding
    /**
     * Internal so StatsUpdater can replace its list; assigned in initView, which must run before
     * initData starts collecting.
     */
    internal lateinit var adapter: BaseQuickAdapter<SalesInfo.Performance, BaseViewHolder>
    /**
     * Created on the first tab-4 click and reused on later clicks.
     */
    private var dateDialog: QuickDateDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmployeePerformanceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        // Order matters: initData's collector uses the binding and adapter that initView prepares.
        initData()
    }

    private fun initView() {
        initActionBar("员工业绩统计")

        adapter = PerformanceAdapter()
        // Only views whose ids PerformanceAdapter registers as child-click views reach this
        // listener.
        adapter.setOnItemChildClickListener { _, view, position ->
            onItemChildClick(view, position)
        }

        with(binding.recyclerView) {
            val divider =
                DividerDecoration.builder(this@EmployeePerformanceActivity).colorRes(R.color.E1E7EE)
                    .size(1, TypedValue.COMPLEX_UNIT_DIP).build()
            divider.addTo(this)

            layoutManager = LinearLayoutManager(this@EmployeePerformanceActivity)
            // The qualified this is needed because a bare adapter inside with would be the
            // RecyclerView's own property, so the assignment would do nothing.
            adapter = this@EmployeePerformanceActivity.adapter
        }

        viewModel.bindTabs(this@EmployeePerformanceActivity, binding)

    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        // Startup matches a tab-1 click: select tab 1, then load with code 1.
        viewModel.selectTab(binding.topCard.tab1)
        viewModel.loadSalesInfo(1)
        lifecycleScope.launch {
            // A null data value passes through here and is ignored by StatsUpdater, so the last
            // list stays shown.
            StatsFlow(viewModel.uiStateFlow)
                .distinctUntilChanged()
                .collect(StatsUpdater(this@EmployeePerformanceActivity))
        }
    }

    override fun onClick(view: View) {
        if (view == binding.topCard.tab1) {
            viewModel.selectTab(view)
            viewModel.loadSalesInfo(1)
        } else if (view == binding.topCard.tab2) {
            viewModel.selectTab(view)
            viewModel.loadSalesInfo(2)
        }  else if (view == binding.topCard.tab3) {
            viewModel.selectTab(view)
            viewModel.loadSalesInfo(3)
        }  else if (view == binding.topCard.tab4) {
            if (dateDialog == null) {
                dateDialog = QuickDateDialog(this@EmployeePerformanceActivity)
            }
            // Selection and loading happen only inside the callback, and the dates are set first
            // so that loadSalesInfo(4) can use them.
            dateDialog?.showWithCallback { startDt, endDt ->
                viewModel.startDt = startDt
                viewModel.endDt = endDt
                viewModel.selectTab(view)
                viewModel.loadSalesInfo(4)
            }
        }
    }

    private fun onItemChildClick(view: View, position: Int) {
        var item = adapter.getItem(position)
        when (view.id) {
            R.id.recharge_statistics -> {
                val intent = Intent(this, OneDayRechargeStatisticsActivity::class.java)
                // EXTRA_DATE, when the callback runs, holds both dates joined as "start,end".
                viewModel.loadDateRange { startDt, endDt ->
                    intent.putExtra("EXTRA_DATE", startDt + "," + endDt)
                }
                intent.putExtra("EXTRA_MODE", 2)
                // item!! throws if the position has no item; the id is sent as a Long.
                intent.putExtra("EXTRA_SALE_MAN_ID", item!!.user_id.toLong())
                intent.putExtra("EXTRA_SALE_MAN_NAME", item!!.username)
                startActivityByRightTransferAnim(intent)
            }

            R.id.revenue_statistics -> {
                val intent = Intent(this, OneDayBusinessStatisticsActivity::class.java)
                viewModel.loadDateRange { startDt, endDt ->
                    intent.putExtra("EXTRA_DATE", startDt + "," + endDt)
                }
                intent.putExtra("EXTRA_MODE", 2)
                intent.putExtra("EXTRA_SALE_MAN_ID", item!!.user_id.toLong())
                intent.putExtra("EXTRA_SALE_MAN_NAME", item!!.username)
                startActivityByRightTransferAnim(intent)
            }
        }
    }
}
