/*
 * Maps each upstream account state to its member result and re-emits it, nulls included, and each
 * collection subscribes to the upstream anew.
 */
package com.brabedex.sp.activity.order

import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MemberInfoFlow(
    private val upstream: Flow<SettleViewModel.AccountState>
) : Flow<SettleViewModel.MemberResult?> {
    override suspend fun collect(collector: FlowCollector<SettleViewModel.MemberResult?>) {
        upstream.collect(MemberInfoMapCollector(collector))
    }
}
