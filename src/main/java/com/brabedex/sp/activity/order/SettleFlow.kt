/*
 * Exposes the update state of each upstream account state as its own flow, passing nulls and
 * repeated values through without buffering or filtering.
 */
package com.brabedex.sp.activity.order

import app.viewmodel.OrderDetailViewModel
import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SettleFlow(
    private val upstream: Flow<SettleViewModel.AccountState>
) : Flow<OrderDetailViewModel.UpdateState?> {
    override suspend fun collect(collector: FlowCollector<OrderDetailViewModel.UpdateState?>) {
        upstream.collect(SettleMapCollector(collector))
    }
}
