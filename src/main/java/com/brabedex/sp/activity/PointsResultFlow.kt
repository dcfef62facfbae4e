/*
 * Narrows a stream of member-score states to their updateScoreUiState field. Each collect
 * subscribes to the source again through PointsResultFlowCollector.
 */
package com.brabedex.sp.activity

import app.viewmodel.MemberScoreViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PointsResultFlow(
    private val source: Flow<MemberScoreViewModel.MemberState>
) : Flow<MemberScoreViewModel.UpdateState?> {
    override suspend fun collect(collector: FlowCollector<MemberScoreViewModel.UpdateState?>) {
        source.collect(PointsResultFlowCollector(collector))
    }
}
