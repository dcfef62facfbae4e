package com.brabedex.sp.activity.setting

import app.viewmodel.AccountInfoViewModel
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(private val collector: FlowCollector<AccountInfoViewModel.UserResult>):FlowCollector<AccountInfoViewModel.AccountState>{
    /**
     * Forwards selfInfo for every account state that has one, even when only other fields changed.
     */
    override suspend fun emit(value: AccountInfoViewModel.AccountState) {
        value.selfInfo?.let { collector.emit(it) }
    }
}
