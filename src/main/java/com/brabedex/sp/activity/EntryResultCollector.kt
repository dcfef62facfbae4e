/*
 * Handles the state flow for re-enabling an employee on the detail screen: a SUCCESS state toasts,
 * sets RESULT_OK and finishes the activity, while every other state is ignored.
 */
package com.brabedex.sp.activity

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import app.viewmodel.EmployeeViewModel
import kotlinx.coroutines.flow.FlowCollector

class EntryResultCollector(private val activity: UpdateEmployeeActivity) : FlowCollector<EmployeeViewModel.ToggleState> {
    override suspend fun emit(value: EmployeeViewModel.ToggleState) {
        if (value is EmployeeViewModel.ToggleState.SUCCESS) {
            ToastUtils.showShort("入职成功")
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
