/*
 * Edits one selected project's count, unit price, total price, original price and remark in a
 * dialog. Three text watchers keep total equal to unit price times count. A count or unit change
 * recomputes the total, and a total change recomputes the unit price as total divided by count.
 * The unit price is also kept as a Double in `etUnitPrice.tag`, which the count watcher reads.
 * `showWithCallback` binds a project, stores the callback and shows the dialog; confirm validates
 * the fields, writes them back into that same object, invokes the callback and dismisses.
 */
package app.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.addTextChangedListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.dialog.BaseDialog
import com.brabedex.sp.model.SelectedProjects
import app.ui.binding.DialogEditProjectBinding
import app.util.runWithoutWatcher
import app.util.formatMoney

class ProjectEditDialog(ctx: AppCompatActivity) : BaseDialog(ctx) {

    private var onConfirm: ((SelectedProjects?) -> Unit)? = null
    // ViewBinding
    val binding = DialogEditProjectBinding.inflate(ctx.layoutInflater)

    // 保存当前编辑对象
    private var selectedProject: SelectedProjects? = null
    private var unitPriceWatcher: TextWatcher
    /**
     * Late-initialised because the count and unit-price listeners registered earlier in `init`
     * refer to it; they only read it when text changes after `init` has finished.
     */
    private lateinit var totalWatcher: TextWatcher

    init {
        setContentView(binding.root)
        setFullWidth()

        binding.etCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Empty, non-numeric or zero counts return early, leaving the total as it was.
                if (s == null || s.length == 0 || (s.trim().toString().toDoubleOrNull() ?: 0.0) == 0.0) {
                    return
                }
                // The tag is set by `bind` and by the unit-price watcher. If it is not a Double,
                // the cast fails and a price of 0.0 is used. Example: tag 12.5 with count 3 writes
                // a total of 37.5.
                val unitPrice: Any? = binding.etUnitPrice.tag
                LogUtils.i("单价:$unitPrice")
                if (unitPrice != null) {
                    val count = s.trim().toString().toDouble()
                    binding.etTotalPrice.runWithoutWatcher(totalWatcher) {
                        val price = try {
                            unitPrice as Double
                        } catch (e: Exception) {
                            0.0
                        }
                        it.setText(formatMoney(price * count))
                    }
                }
            }
        })

        // Stores the parsed unit price in the tag before computing the total. Unit "8" with count
        // "2.5" writes a total of 20; a blank or non-numeric count leaves the total untouched.
        unitPriceWatcher = binding.etUnitPrice.addTextChangedListener(beforeTextChanged = { _, _, _, _ ->

        }, onTextChanged = { _, _, _, _ ->

        }, afterTextChanged = {
            val unitPrice = it.toString()
            if (unitPrice.isNotEmpty()) {
                val count = binding.etCount.text.trim().toString().toDoubleOrNull()
                binding.etUnitPrice.tag = unitPrice.toDouble()
                LogUtils.i("单价:$unitPrice")
                if (count != null) binding.etTotalPrice.runWithoutWatcher(totalWatcher) {
                    binding.etTotalPrice.setText(formatMoney(unitPrice.toDouble() * count))
                }
            }
        })

        // Total 30 with count 4 gives a unit price of 7.5, written both to the tag and to the
        // field. A zero or blank count leaves the unit price unchanged.
        totalWatcher = binding.etTotalPrice.addTextChangedListener(beforeTextChanged = { _, _, _, _ ->

        }, onTextChanged = { _, _, _, _ ->

        }, afterTextChanged = {
            val totalPrice = it.toString()
            if (totalPrice.isNotEmpty()) {
                val count = binding.etCount.text.trim().toString().toDoubleOrNull() ?: 0.0
                if (count != 0.0) binding.etUnitPrice.runWithoutWatcher(unitPriceWatcher) {
                    val finalPrice = totalPrice.toDouble() / count
                    binding.etUnitPrice.tag = finalPrice
                    binding.etUnitPrice.setText(formatMoney(finalPrice))
                }

            }
        })

        binding.btnPlus.setOnClickListener { onPlusClick(it) }
        binding.btnMinus.setOnClickListener { onMinusClick(it) }
        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }
    }

    private fun onPlusClick(view: View) {
        // A blank or non-numeric count counts as 0, so plus yields 1.
        val count = (binding.etCount.text.trim().toString().toDoubleOrNull() ?: 0.0) + 1
        binding.etCount.setText(formatMoney(count))
    }

    private fun onMinusClick(view: View) {
        // Does nothing on a blank or non-numeric count. Only values above 1 are decremented: 1.5
        // becomes 0.5, while 1 and 0.5 stay as they are.
        val count = binding.etCount.text.trim().toString().toDoubleOrNull() ?: return
        val res = if (count > 1) {
            count - 1
        } else {
            count
        }
        binding.etCount.setText(formatMoney(res))
    }

    /**
     * The final price is derived from the total, not read from the unit field. A total of 45 with
     * a count of 3 stores `finalPrice` 15.
     */
    private fun onConfirmClick(view: View) {
        val remark = binding.etRemark.text.trim().toString()
        val countStr = binding.etCount.text.trim().toString()
        if ((countStr.toDoubleOrNull() ?: 0.0) <= 0.0) {
            ToastUtils.showShort("数量请输入大于0的数字")
            return
        }
        val totalStr = binding.etTotalPrice.text.trim().toString()
        if (totalStr.toDoubleOrNull() == null) {
            ToastUtils.showShort("请输入总价")
            return
        }
        val count = countStr.toDouble()
        //项目.销售价
        selectedProject?.apply {
            this.remark = remark
            project?.sale_price = binding.etOriPrice.text.trim().toString().toDouble()
            this.count = count
            finalPrice = totalStr.toDouble() / this.count
        }
        onConfirm?.invoke(selectedProject)
        dismiss()
    }

    fun bind(pro: SelectedProjects) {
        selectedProject = pro
        // Set before the count text below, so the count watcher that this `setText` fires already
        // multiplies by the new project's price.
        binding.etUnitPrice.tag = pro.finalPrice
        binding.tvName.text = pro.project.name
        binding.etCount.setText(formatMoney(pro.count))
        binding.etOriPrice.setText(formatMoney(pro.project.sale_price))
        binding.etUnitPrice.runWithoutWatcher(unitPriceWatcher) {
            binding.etUnitPrice.setText(formatMoney(pro.finalPrice))
        }
        binding.etTotalPrice.runWithoutWatcher(totalWatcher) {
            binding.etTotalPrice.setText(formatMoney(pro.finalPrice * pro.count))
        }

        binding.etRemark.setText(pro.remark)
    }

    /**
     * Binds first, so the fields are filled before the callback is stored and the dialog becomes
     * visible.
     */
    fun showWithCallback(pro: SelectedProjects, callback: ((SelectedProjects?) -> Unit)?) {
        bind(pro)
        onConfirm = callback
        super.show()
    }
}
