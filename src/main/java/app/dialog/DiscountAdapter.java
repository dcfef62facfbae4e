/*
 * Renders each discount rate of DiscountDialog's grid as a two-line cell, with a discount label on
 * top and the resulting amount below, drawn in the text color at 13dp. The rate 0.0 is the
 * custom-amount cell and shows a fixed placeholder instead. A check image is shown only for rates
 * in the adapter's selection set, so changing that set needs a rebind before the marks update.
 */
package app.dialog;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;

import org.jetbrains.annotations.NotNull;

import app.adapter.SelectableAdapter;
import app.util.AppUtilsKt;

final class DiscountAdapter extends SelectableAdapter<Double, BaseViewHolder> {
    private final Activity activity;
    private final DiscountDialog dialog;

    public DiscountAdapter(@NotNull Activity activity, @NotNull DiscountDialog dialog) {
        super(R.layout.item_discount, null);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void convert(BaseViewHolder holder, Double itemData) {
        bindDiscount(holder, itemData);
    }

    public void bindDiscount(@NotNull BaseViewHolder holder, double discount) {
        holder.setText(R.id.itemText, bindItemText(discount));
        holder.setGone(R.id.itemImage, !getSelectedItems().contains(discount));
    }

    private CharSequence bindItemText(double discount) {
        int color = ContextCompat.getColor(activity, R.color.colorText);
        SpannableString payAmountText = null;
        if (discount == 0.0) {
            payAmountText = new SpannableString("折扣\n自定义金额");
            // Styling starts at index 2, right after the two-character heading, so the newline and
            // the second line get the color and size; 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
            payAmountText.setSpan(new ForegroundColorSpan(color), 2, payAmountText.length(), 34);
            payAmountText.setSpan(new AbsoluteSizeSpan(13, true), 2, payAmountText.length(), 34);
        } else {
            String label = dialog.formatDiscount(discount);
            // The amount is the consume amount times the rate, with no points subtracted: 100 at
            // 0.8 gives formatMoney(80.0) + 元.
            String payAmount = label + "\n" + AppUtilsKt.formatMoney(dialog.getConsumeAmount() * discount) + "元";
            payAmountText = new SpannableString(payAmount);
            payAmountText.setSpan(new ForegroundColorSpan(color), label.length(), payAmountText.length(), 34);
            payAmountText.setSpan(new AbsoluteSizeSpan(13, true), label.length(), payAmountText.length(), 34);
        }
        return payAmountText;
    }
}
