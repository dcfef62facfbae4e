/*
 * Forwards each PerformanceState's list, which may be null, downstream, acting as StatsFlow's
 * per-item mapping step.
 */
package com.brabedex.sp.activity.statistics

import app.viewmodel.EmployeePerFormViewModel.PerformanceData
import app.viewmodel.EmployeePerFormViewModel.PerformanceState
import kotlinx.coroutines.flow.FlowCollector

class StatsFlowCollector(
    private val collector: FlowCollector<PerformanceData?>
) : FlowCollector<PerformanceState> {
    override suspend fun emit(value: PerformanceState) {
        collector.emit(value.list)
    }
}
