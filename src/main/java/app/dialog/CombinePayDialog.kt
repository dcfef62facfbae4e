/*
 * A dialog for one part of a combined payment: the user picks a stored card and enters an amount,
 * and the result goes back through a callback. The spinner is filled from cardList and shows the
 * chosen card's remaining value. show(value, c) must be used to open it, because it registers the
 * callback and prefills the amount. Confirming checks the entry, rejects anything above amount,
 * builds a CombinePayItemInfo from payBean and the selected card, calls the callback and
 * dismisses.
 */
package app.dialog

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.dialog.BaseDialog
import com.brabedex.sp.model.CombinePayItemInfo
import com.brabedex.sp.model.PayTypeListInfo
import com.brabedex.sp.model.StoreCard
import app.adapter.StoreCardAdapter
import app.ui.binding.DialogCombinePayBinding
import app.util.formatMoney

class CombinePayDialog(
    ctx: AppCompatActivity,
    private val payBean: PayTypeListInfo.PayBean,
    private val amount: Double,
    private val cardList: List<StoreCard>
) : BaseDialog(ctx) {
    /**
     * Inflated and set as content during construction, so init can wire the views.
     */
    private val binding = DialogCombinePayBinding.inflate(ctx.layoutInflater).also { setContentView(it.root) }
    private var onPaySelected: ((payItem: CombinePayItemInfo) -> Unit)? = null

    init {
        setFullWidth()

        val adapter = StoreCardAdapter()
        adapter.setItems(cardList)
        binding.spinnerCard.adapter = adapter
        binding.spinnerCard.setSelection(0)
        binding.spinnerCard.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val card = adapter.getItem(position) as StoreCard
                // Each selection change updates the remaining-value label, so it always matches
                // the current card.
                binding.tvRemainValue.text = formatMoney(card.remain_value)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(view: View) {
        LogUtils.i("orderPay:$amount")
        val text = binding.etPrice.text.toString().trim()
        if (text.isEmpty()) {
            ToastUtils.showShort("请填写金额")
            return
        }

        val parsed = text.toDoubleOrNull()
        if (parsed == null) {
            ToastUtils.showShort("请填写金额")
            return
        }
        // The parsed number is passed through formatMoney and parsed back, so the compared and
        // returned value has the same rounding as the displayed money text.
        val value = formatMoney(parsed).toDouble()

        // An amount equal to amount is accepted; only a larger one is refused.
        if (value > amount) {
            ToastUtils.showShort("不可超过应付金额")
            return
        }
        // The spinner position indexes cardList directly because the adapter was filled from that
        // same list.
        val card = (cardList[binding.spinnerCard.selectedItemPosition])
        val result = CombinePayItemInfo(payBean, value, card.id, card.name)
        onPaySelected?.invoke(result)
        dismiss()
    }

    /**
     * The callback is set before super.show(), so it is in place when confirm is tapped.
     */
    fun show(value: Double, c: (payItem: CombinePayItemInfo) -> Unit) {
        onPaySelected = c
        binding.etPrice.setText(formatMoney(value))
        super.show()
    }

}
