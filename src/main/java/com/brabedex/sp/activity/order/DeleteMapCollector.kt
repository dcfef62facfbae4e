/*
 * Forwards the delete field of every account state it receives to the wrapped collector, without
 * filtering, so null values pass through.
 */
package com.brabedex.sp.activity.order

import app.viewmodel.OrderDetailViewModel
import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteMapCollector(
    private val collector: FlowCollector<OrderDetailViewModel.ActionState?>
) : FlowCollector<SettleViewModel.AccountState> {
    override suspend fun emit(value: SettleViewModel.AccountState) {
        collector.emit(value.delete)
    }
}
