/*
 * Projects each upstream account state onto its detail state, passing nulls and repeats through
 * unchanged, and each collect drives a new upstream collection.
 */
package com.brabedex.sp.activity.order

import app.viewmodel.OrderDetailViewModel
import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MemberIdFlow(
    private val upstream: Flow<SettleViewModel.AccountState>
) : Flow<OrderDetailViewModel.DetailState?> {
    override suspend fun collect(collector: FlowCollector<OrderDetailViewModel.DetailState?>) {
        upstream.collect(MemberIdMapCollector(collector))
    }
}
