/*
 * Handles the result flow of saving edited employee fields: only a SUCCESS state reacts, by
 * toasting, setting RESULT_OK and finishing the activity passed to the constructor.
 */
package com.brabedex.sp.activity

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import app.viewmodel.EmployeeViewModel
import kotlinx.coroutines.flow.FlowCollector

class SaveResultCollector(private val activity: UpdateEmployeeActivity) :
    FlowCollector<EmployeeViewModel.SimpleActionState> {
    override suspend fun emit(value: EmployeeViewModel.SimpleActionState) {
        if (value is EmployeeViewModel.SimpleActionState.SUCCESS) {
            ToastUtils.showShort("保存成功")
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
