/*
 * Passes the detail field of every received account state straight to the wrapped collector, nulls
 * included, without removing duplicates.
 */
package com.brabedex.sp.activity.order

import app.viewmodel.OrderDetailViewModel
import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class MemberIdMapCollector(
    private val collector: FlowCollector<OrderDetailViewModel.DetailState?>
) : FlowCollector<SettleViewModel.AccountState> {
    override suspend fun emit(value: SettleViewModel.AccountState) {
        collector.emit(value.detail)
    }
}
