/*
 * Renders performance data from the activity's flow. Null returns early and leaves the screen
 * unchanged, and only Success states replace the adapter list and recompute four totals across all
 * employees.
 */
package com.brabedex.sp.activity.statistics

import app.util.formatMoney
import app.viewmodel.EmployeePerFormViewModel.PerformanceData
import kotlinx.coroutines.flow.FlowCollector

// Fills the list and the summary totals once performance data has loaded.
class StatsUpdater(
    private val activity: EmployeePerformanceActivity
) : FlowCollector<PerformanceData?> {

    override suspend fun emit(value: PerformanceData?) {
        // Returning on null keeps the previously shown list and totals.
        handleState(value ?: return)
    }

    private fun handleState(state: PerformanceData) {
        // Only Success is handled here; any other subtype falls through without any UI change.
        when (state) {
            is PerformanceData.Success -> {
                activity.adapter.setList(state.data.sales_list)
                val list = state.data.sales_list
                // Counts sum as Long and amounts as Double, so an empty list shows 0 and
                // formatMoney(0.0).
                var revenueCount = 0L
                var rechargeCount = 0L
                var revenueAmount = 0.0
                var rechargeAmount = 0.0
                for (item in list) {
                    revenueCount += item.revenue_count.toLong()
                    rechargeCount += item.income_count.toLong()
                    // For example, employees with cash 100 and store 50, and cash 20 and store 0,
                    // give revenueAmount 170.0.
                    revenueAmount += item.revenue_money_price + item.revenue_store_price
                    rechargeAmount += item.income_store_price + item.income_pack_price
                }

                with(activity.binding) {
                    // The explicit this is required because the local totals shadow the binding's
                    // view properties of the same names.
                    this.revenueAmount.text = "营收业绩\n${formatMoney(revenueAmount)}"
                    this.revenueCount.text = "营收单数\n$revenueCount"
                    this.rechargeAmount.text = "充值业绩\n${formatMoney(rechargeAmount)}"
                    this.rechargeCount.text = "充值笔数\n$rechargeCount"
                }

            }

        }
    }

}
