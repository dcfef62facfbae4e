/*
 * Turns a stream of member-detail states into a stream of just their enableMember field. Each
 * collect subscribes to the source again through a new MappedFlowCollector.
 */
package com.brabedex.sp.activity

import app.viewmodel.MemberDetailViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(
    private val source: Flow<MemberDetailViewModel.MembDetailState>
) : Flow<MemberDetailViewModel.ActionState?> {
    override suspend fun collect(collector: FlowCollector<MemberDetailViewModel.ActionState?>) {
        source.collect(MappedFlowCollector(collector))
    }
}
