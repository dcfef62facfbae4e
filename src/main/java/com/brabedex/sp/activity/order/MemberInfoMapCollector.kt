/*
 * Emits the member field of each incoming account state to the wrapped collector, passing nulls
 * and repeats through.
 */
package com.brabedex.sp.activity.order

import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class MemberInfoMapCollector(
    private val collector: FlowCollector<SettleViewModel.MemberResult?>
) : FlowCollector<SettleViewModel.AccountState> {
    override suspend fun emit(value: SettleViewModel.AccountState) {
        collector.emit(value.member)
    }
}
