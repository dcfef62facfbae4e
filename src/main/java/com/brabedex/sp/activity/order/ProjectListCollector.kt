/*
 * Hands every emitted list of selected projects to the activity's project adapter, calling
 * addProjects with false as its second argument.
 */
package com.brabedex.sp.activity.order

import com.brabedex.sp.model.SelectedProjects
import kotlinx.coroutines.flow.FlowCollector

internal class ProjectListCollector(
    private val activity: DebtOrderDetailActivity
) : FlowCollector<List<SelectedProjects>> {

    override suspend fun emit(value: List<SelectedProjects>) {
        activity.projectAdapter.addProjects(value, false)
    }
}
