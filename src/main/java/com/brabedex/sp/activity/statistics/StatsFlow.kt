package com.brabedex.sp.activity.statistics

import app.viewmodel.EmployeePerFormViewModel.PerformanceData
import app.viewmodel.EmployeePerFormViewModel.PerformanceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each UI state to the performance data it carries.
class StatsFlow(
    private val source: Flow<PerformanceState>
) : Flow<PerformanceData?> {
    /**
     * Each collect subscribes to source again. Every state is passed on as its list field, with no
     * buffering.
     */
    override suspend fun collect(collector: FlowCollector<PerformanceData?>) {
        source.collect(StatsFlowCollector(collector))
    }
}
