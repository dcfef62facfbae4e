/*
 * Turns a stream of account states into a stream of their member discount results. It wraps the
 * downstream collector so that every upstream state is re-emitted as its discount field. The flow
 * is cold: each collect call collects the source anew.
 */
package com.brabedex.sp.activity.order

import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 折扣流 - 将UI状态流映射为折扣结果流
 */
class DiscountFlow(
    private val source: Flow<SettleViewModel.AccountState>
) : Flow<SettleViewModel.DiscountResult?> {
    override suspend fun collect(
        collector: FlowCollector<SettleViewModel.DiscountResult?>
    ) {
        source.collect(
            DiscountMapCollector(collector)
        )
    }
    
    /**
     * 折扣映射收集器 - 从UI状态流中提取折扣信息
     */
    class DiscountMapCollector(
        private val downstream: FlowCollector<SettleViewModel.DiscountResult?>
    ) : FlowCollector<SettleViewModel.AccountState> {
        override suspend fun emit(value: SettleViewModel.AccountState) {
            // Null discounts pass through unchanged, and repeated equal values are not filtered
            // out.
            downstream.emit(value.memberDiscount)
        }
    }
}
