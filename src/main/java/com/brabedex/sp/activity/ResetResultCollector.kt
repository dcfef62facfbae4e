/*
 * Singleton collector for password-reset results: a SUCCESS state only shows a toast, and the
 * screen stays open, unlike the other collectors.
 */
package com.brabedex.sp.activity

import com.blankj.utilcode.util.ToastUtils
import app.viewmodel.EmployeeViewModel
import kotlinx.coroutines.flow.FlowCollector

object ResetResultCollector : FlowCollector<EmployeeViewModel.SimpleActionState> {
    override suspend fun emit(value: EmployeeViewModel.SimpleActionState) {
        if (value is EmployeeViewModel.SimpleActionState.SUCCESS) {
            ToastUtils.showShort("重置密码成功")
        }
    }
}
