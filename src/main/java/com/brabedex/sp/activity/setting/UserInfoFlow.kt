/*
 * Adapts the account-state flow for the activity; each collect subscribes to the wrapped flow
 * again.
 */
package com.brabedex.sp.activity.setting

import app.viewmodel.AccountInfoViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each account state to its self-info result.
class UserInfoFlow(private val flow: Flow<AccountInfoViewModel.AccountState>):Flow<AccountInfoViewModel.UserResult> {
    override suspend fun collect(collector: FlowCollector<AccountInfoViewModel.UserResult>) {
        // States whose selfInfo is null emit nothing downstream.
        flow.collect(MappingCollector(collector))
    }
}
