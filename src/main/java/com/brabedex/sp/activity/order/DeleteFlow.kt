/*
 * Projects each upstream account state onto its delete action state, passing nulls and repeats
 * through, and every collect starts a fresh upstream collection.
 */
package com.brabedex.sp.activity.order

import app.viewmodel.OrderDetailViewModel
import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteFlow(
    private val upstream: Flow<SettleViewModel.AccountState>
) : Flow<OrderDetailViewModel.ActionState?> {
    override suspend fun collect(collector: FlowCollector<OrderDetailViewModel.ActionState?>) {
        upstream.collect(DeleteMapCollector(collector))
    }
}
