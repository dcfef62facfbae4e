/*
 * Handles the state flow for marking an employee as resigned: a SUCCESS state toasts, sets
 * RESULT_OK and finishes the detail activity; any other state does nothing.
 */
package com.brabedex.sp.activity

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import app.viewmodel.EmployeeViewModel
import kotlinx.coroutines.flow.FlowCollector

class ResignResultCollector(private val activity: UpdateEmployeeActivity) : FlowCollector<EmployeeViewModel.ToggleState> {
    override suspend fun emit(value: EmployeeViewModel.ToggleState) {
        if (value is EmployeeViewModel.ToggleState.SUCCESS) {
            ToastUtils.showShort("离职成功")
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
