/*
 * Handles the logout result from the account view model. Only LoggedOut acts: it clears the stored
 * login flag, shows a toast, finishes every activity on the stack and opens the login screen. Any
 * other value, null included, is ignored.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.LoginActivity
import app.core.util.ActivityStack
import app.util.dataStore
import app.util.isLoginKey
import app.util.putPreference
import app.viewmodel.AccountInfoViewModel
import kotlinx.coroutines.flow.FlowCollector

class LogoutCollector(private val activity: ShopSettingActivity) : FlowCollector<AccountInfoViewModel.LogoutResult?> {
    override suspend fun emit(value: AccountInfoViewModel.LogoutResult?) {
        if (value == AccountInfoViewModel.LogoutResult.LoggedOut) {
            activity.dataStore.putPreference(isLoginKey, false)
            ToastUtils.showShort("已退出登录")
            ActivityStack.finishAll()
            (Intent(
                activity,
                LoginActivity::class.java
            )).let{
                activity.startActivityByRightTransferAnim(it)
            }
        }
    }
}
