/*
 * Applies each user result to the activity: failures hide loading and show an error toast,
 * successes fill the name and phone views then hide loading.
 */
package com.brabedex.sp.activity.setting

import app.viewmodel.AccountInfoViewModel
import kotlinx.coroutines.flow.FlowCollector

class UserInfoStateCollector(private val activity: EmployeeSelfInfoActivity):FlowCollector<AccountInfoViewModel.UserResult> {

    override suspend fun emit(value: AccountInfoViewModel.UserResult) {
        handleState(value)
    }

    private suspend fun handleState(state: AccountInfoViewModel.UserResult) {
        when (state) {
            is AccountInfoViewModel.UserResult.FAIL -> {
                activity.hideLoading()
                state.data.showErrorToast()
            }

            is AccountInfoViewModel.UserResult.SUCCESS -> {
                // Writes through the activity's binding, so it needs onCreate to have run first.
                activity.binding.tvUsername.text = "用户名:  ${state.data.username}"
                activity.binding.tvPhone.text = "登录账号：  ${state.data.phonenum}"
                activity.hideLoading()
            }
        }
    }
}
