package com.brabedex.sp.activity.order

import app.viewmodel.OrderDetailViewModel
import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only each state's detail field to the wrapped collector.
 */
internal class MemberIdMapCollector(
    private val collector: FlowCollector<OrderDetailViewModel.DetailState>
) : FlowCollector<SettleViewModel.SettleUiState> {
    override suspend fun emit(value: SettleViewModel.SettleUiState) {
        collector.emit(value.detail)
    }
}
