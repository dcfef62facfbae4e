/*
 * Reacts to a new discount value by writing the remaining payable amount into the discount input.
 * After a short delay, it drops the input's focus and hides the keyboard.
 */
package com.brabedex.sp.activity.order

import androidx.lifecycle.lifecycleScope
import app.util.formatMoney
import com.blankj.utilcode.util.KeyboardUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 负责处理金额变化后的UI更新
 * 
 * 输入框显示值 = amount - remain - 变化后的值
 */
class DiscountAmountListener constructor(
    private val activity: DebtOrderDetailActivity,
    private val amount: Double,
    private val remain: Double,
) : (Double) -> Unit {

    /**
     * Lets the listener be passed wherever a (Double) -> Unit callback is expected.
     */
    override fun invoke(value: Double) {
        onAmountChanged(value)
    }
    
    /**
     * For example, amount 100, remain 20 and value 30 gives 50.
     */
    fun onAmountChanged(value: Double) {
        // 计算并更新输入框金额
        activity.binding.orderDiscount.etDiscountPrice.setText(formatMoney(amount - remain - value))
        // 延迟100ms后取消输入框焦点并交给键盘工具处理
        activity.lifecycleScope.launch {
            // The coroutine runs in the activity's lifecycle scope, so the focus and keyboard
            // steps are cancelled if the activity is destroyed within the 100 ms.
            delay(100)
            activity.binding.orderDiscount.etDiscountPrice.clearFocus()
            KeyboardUtils.hideSoftInput(activity.binding.orderDiscount.etDiscountPrice)
        }
    }
}
