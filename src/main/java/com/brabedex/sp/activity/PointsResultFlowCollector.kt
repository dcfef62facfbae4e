/*
 * Passes the updateScoreUiState of each member-score state, which may be null, downstream, and
 * suspends until the downstream emit returns.
 */
package com.brabedex.sp.activity

import app.viewmodel.MemberScoreViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class PointsResultFlowCollector(
    private val collector: FlowCollector<MemberScoreViewModel.UpdateState?>
) : FlowCollector<MemberScoreViewModel.MemberState> {
    override suspend fun emit(value: MemberScoreViewModel.MemberState) {
        collector.emit(value.updateScoreUiState)
    }
}
