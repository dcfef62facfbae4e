/*
 * A dialog for picking a date range. The start and end text views share one DatePickerDialog, and
 * the chosen range is returned as two "year/month/day" strings through onRangeSelected.
 * isStartPicking records which field opened the picker, so onDateSet writes to that field.
 * showChecked is the gated entry point: unless premium is set, it reads the stored level from
 * DataStore. At or below FREE_EDITION it shows an upgrade ConfirmDialog instead of this dialog.
 */
package app.dialog

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.setting.SystemUpgradeActivity
import com.brabedex.sp.dialog.BaseDialog
import app.config.AppConstants
import app.ui.binding.DialogCustomDateRangeBinding
import app.util.dataStore
import app.util.getPreference
import app.util.sysLevelIdKey
import kotlinx.coroutines.launch
import java.util.Calendar

class CustomDateRangeDialog(val activity: AppCompatActivity, val premium: Boolean = false) : BaseDialog(activity) {
    private val binding = DialogCustomDateRangeBinding.inflate(activity.layoutInflater).also { setContentView(it.root) }
    var onRangeSelected: ((start: String, end: String) -> Unit)? = null
    /**
     * Set just before each picker opens and read in onDateSet to choose the target field.
     */
    private var isStartPicking = false

    init {
        setFullWidth()

        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }


        // The shared picker starts at the current date.
        val c = Calendar.getInstance()
        val datePicker = DatePickerDialog(activity, { picker, y, m, d -> onDateSet(picker, y, m, d) }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))

        binding.tvStartDate.setOnClickListener { onStartDateClick(datePicker, it) }
        binding.tvEndDate.setOnClickListener { onEndDateClick(datePicker, it) }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Both fields must be non-empty; their order is not checked, and the texts are passed on
     * exactly as shown.
     */
    private fun onConfirmClick(view: View) {
        if (binding.tvStartDate.text.isNullOrEmpty()) {
            ToastUtils.showShort("请选择开始时间")
            return
        }
        if (binding.tvEndDate.text.isNullOrEmpty()) {
            ToastUtils.showShort("请选择结束时间")
            return
        }
        onRangeSelected?.invoke(binding.tvStartDate.text.toString(), binding.tvEndDate.text.toString())
        dismiss()
    }


    /**
     * The picker's month is zero-based, hence the +1; month 0 becomes "1", and day 5 stays "5"
     * without padding.
     */
    private fun onDateSet(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // 用户在 DatePickerDialog 中选中日期后显示在对应的 TextView 中
        val date = "$year/${month + 1}/$dayOfMonth"
        if (isStartPicking) {
            binding.tvStartDate.text = date
        } else {
            binding.tvEndDate.text = date
        }
    }

    private fun onStartDateClick(datePickerDialog: DatePickerDialog, view: View) {
        isStartPicking = true
        datePickerDialog.show()
    }

    private fun onEndDateClick(datePickerDialog: DatePickerDialog, view: View) {
        isStartPicking = false
        datePickerDialog.show()
    }


    /**
     * Runs in a coroutine because the level check reads DataStore, so the dialog appears
     * asynchronously.
     */
    fun showChecked(c: (start: String, end: String) -> Unit) {
        activity.lifecycleScope.launch {
            // 非高级版时，版本等级不高于免费版则提示升级，不显示对话框
            if (!premium) {
                // If no level is stored, getPreference yields null, the gate is skipped and the
                // dialog shows normally.
                activity.dataStore.getPreference(sysLevelIdKey)?.also {
                    if (it <= AppConstants.FREE_EDITION) {
                        ConfirmDialog(activity, "当前功能已超出您的版本可使用范围，您可以").apply {
                            leftButton.text = "暂不使用"
                            rightButton.text = "去升级"
                            // The passed callback opens SystemUpgradeActivity.
                            showWithCallback {
                                activity.startActivity(Intent(activity, SystemUpgradeActivity::class.java))
                            }
                        }
                        // Returning from launch skips registering c and showing this dialog.
                        return@launch
                    }
                }
            }
            // Only set once the gate has passed, just before the dialog is shown.
            onRangeSelected = c
            super.show()
        }

    }
}
