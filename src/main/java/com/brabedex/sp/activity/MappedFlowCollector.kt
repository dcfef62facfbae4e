/*
 * Forwards the enableMember value of each member-detail state to the downstream collector.
 */
package com.brabedex.sp.activity

import app.viewmodel.MemberDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlowCollector<T>(
    private val collector: FlowCollector<MemberDetailViewModel.ActionState?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is unconstrained, so every value must be a MembDetailState; MappedFlow only feeds it
        // such values.
        val state = value as MemberDetailViewModel.MembDetailState
        collector.emit(state.enableMember)
    }
}
