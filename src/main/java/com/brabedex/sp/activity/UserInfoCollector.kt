/*
 * Fills the employee detail form from a successful detail load and switches the screen between two
 * modes. It first stores the loaded UserInfo on the activity so Save can compare against it, then
 * writes the name, phone, remark, permission count and status. A disable value of 1 selects a
 * read-only resigned layout; any other value shows the editable layout with the join date.
 */
package com.brabedex.sp.activity

import android.view.View
import app.core.util.DateUtils
import app.viewmodel.EmployeeViewModel
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(private val activity: UpdateEmployeeActivity) : FlowCollector<EmployeeViewModel.DetailState> {
    override suspend fun emit(value: EmployeeViewModel.DetailState) {
        // Detail states other than SUCCESS fall into the empty else branch and leave the form
        // unchanged.
        when (value) {
            is EmployeeViewModel.DetailState.SUCCESS -> {
                activity.userInfo = value.data
                activity.binding.apply {
                    etName.setText(activity.userInfo!!.username)
                    etPhone.setText(activity.userInfo!!.phonenum)
                    tvPermissionCount.text = "当前拥有${activity.userInfo!!.mode_num}项权限"
                    // Only exactly 1 counts as disabled; 0 or any other value is treated as
                    // active.
                    val isDisabled = activity.userInfo!!.disable == 1
                    tvStatus.text = if (isDisabled) "已离职" else "在职"
                    etRemark.setText(activity.userInfo!!.remark)
                    // Both branches set every property they toggle, so a reload after enabling or
                    // resigning fully swaps the layout.
                    if (isDisabled) {
                        btnLeave.visibility = View.INVISIBLE
                        btnSave.visibility = View.INVISIBLE
                        layoutDisabled.visibility = View.VISIBLE
                        btnResetPwd.visibility = View.GONE
                        etRemark.isEnabled = false
                        etDisableRemark.isEnabled = false
                        etPhone.isEnabled = false
                        etName.isEnabled = false
                        etRemark.hint = ""
                        etDisableRemark.hint = ""
                        etDisableRemark.setText(activity.userInfo?.disable_remark)
                        btnEnable.setOnClickListener(activity)
                        tvDateLabel.text = "离职时间"
                        // The stored timestamp is scaled by 1000 before formatting; for example,
                        // 1700000000 becomes 1700000000000 and is shown as year/month/day.
                        tvDate.text = DateUtils.format(activity.userInfo!!.disable_ts!! * 1000, "yyyy/MM/dd")
                    } else {
                        etRemark.isEnabled = true
                        etDisableRemark.isEnabled = true
                        etName.isEnabled = true
                        etPhone.isEnabled = true
                        etRemark.hint = "请填写备注"
                        etDisableRemark.hint = "请填写备注"
                        btnLeave.visibility = View.VISIBLE
                        btnSave.visibility = View.VISIBLE
                        layoutDisabled.visibility = View.GONE
                        btnResetPwd.visibility = View.VISIBLE
                        tvDateLabel.text = "入职时间"
                        tvDate.text = DateUtils.format(activity.userInfo!!.create_ts!! * 1000, "yyyy/MM/dd")
                    }
                }
            }

            else -> {}
        }
    }
}
