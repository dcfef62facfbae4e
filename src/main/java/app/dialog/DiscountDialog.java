/*
 * Lets the user pick a preset discount or type the amount the customer pays, then validates that
 * amount and returns it. The grid holds eight preset rates plus a 0.0 entry at position 8 for a
 * custom amount. Tapping a preset writes consumeAmount × rate − pointsDeduction into the input
 * through PriceFiller, while typing selects the custom entry and rewrites its cell as a live
 * preview. Both the adapter and PriceFiller read consumeAmount and pointsDeduction back from this
 * dialog. The confirm button hands the parsed amount to the callback set by showWithCallback and
 * then closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.R;
import com.brabedex.sp.dialog.BaseDialog;

import org.jetbrains.annotations.NotNull;

import app.ui.binding.DiscountDialogBinding;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * 选择折扣或输入客户应付金额
 */
public final class DiscountDialog extends BaseDialog {
    private final double consumeAmount;
    private final double pointsDeduction;
    private Function1<? super Double, Unit> onConfirm;
    private DiscountDialogBinding binding;
    private final DiscountAdapter adapter;

    public DiscountDialog(@NotNull Activity ctx, double consumeAmount, double pointsDeduction) {
        super(ctx);
        this.consumeAmount = consumeAmount;
        this.pointsDeduction = pointsDeduction;
        this.binding = DiscountDialogBinding.inflate(ctx.getLayoutInflater());
        this.adapter = new DiscountAdapter(ctx, this);
        setContentView(binding.getRoot());
        setFullWidth();
        // A zero deduction hides the points label and value rows entirely.
        boolean isPointsHide = pointsDeduction == 0;
        if (isPointsHide) {
            binding.labelText.setVisibility(View.GONE);
            binding.valueText.setVisibility(View.GONE);
        } else {
            binding.labelText.setVisibility(View.VISIBLE);
            binding.valueText.setVisibility(View.VISIBLE);
            binding.valueText.setText(AppUtilsKt.formatMoney(pointsDeduction) + "元");
        }


        priceWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Ref.ObjectRef<String> text = new Ref.ObjectRef<>();
                text.element = String.valueOf(editable != null ? StringsKt.trim(editable) : null);
                // Empty input is treated as 0, which makes updatePreview restore the custom cell's
                // placeholder.
                if (text.element.length() == 0) {
                    text.element = "0";
                }
                // typing a custom amount selects the "custom" item (0.0)
                if (!adapter.getSelectedItems().contains(0.0)) {
                    adapter.getSelectedItems().clear();
                    adapter.getSelectedItems().add(0.0);
                    adapter.notifyDataSetChanged();
                    // The preview is posted because notifyDataSetChanged rebinds the custom cell
                    // with its placeholder text. Running updatePreview after that rebind keeps the
                    // preview from being overwritten.
                    binding.recyclerView.post(new Runnable() {
                        @Override
                        public final void run() {
                            updatePreview(text.element);
                        }
                    });
                } else {
                    updatePreview(text.element);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };
        binding.input.addTextChangedListener(priceWatcher);

        // Order matters: updatePreview addresses the custom entry by its fixed position 8, so the
        // 0.0 entry must stay last.
        adapter.setList(CollectionsKt.listOf(new Double[]{1.0, 0.95, 0.9, 0.88, 0.8, 0.7, 0.6, 0.5, 0.0}));
        adapter.setOnItemClickListener((baseAdapter, view, pos) -> {
            double data = adapter.getItem(pos);
            // The custom entry only focuses the input and opens the keyboard; the amount still has
            // to be typed.
            if (data <= 0) {
                binding.input.requestFocus();
                KeyboardUtils.showSoftInput(binding.input);
                return;
            }
            EditText editText = binding.input;
            // The fill runs through runWithoutWatcher with priceWatcher and a PriceFiller for the
            // tapped rate: 100 at 0.9 with 10 points writes formatMoney(80.0).
            AppUtilsKt.runWithoutWatcher(editText, priceWatcher, new PriceFiller(DiscountDialog.this, data));
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(ctx, 3));
        binding.recyclerView.setAdapter(adapter);

        binding.button.setOnClickListener(view -> {
            Editable editable = binding.input.getText();
            CharSequence trimmed = StringsKt.trim(editable);
            String price = trimmed.toString();
            if (price.length() == 0) {
                ToastUtils.showShort("请输入客户应付金额");
                return;
            }

            double payAmount;
            try {
                payAmount = Double.parseDouble(price);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("请输入客户应付金额");
                return;
            }
            // Anything below one cent is rejected, including zero and negative amounts.
            if (payAmount < 0.01) {
                ToastUtils.showShort("应付金额不可小于0.01");
                return;
            }

            // The paid amount plus points may not exceed the consume amount: with 100 consumed and
            // 10 points, 90 passes but 95 is rejected. The toast mentions points only when a
            // deduction exists.
            if (payAmount + pointsDeduction > consumeAmount) {
                ToastUtils.showShort(
                        pointsDeduction == 0d ?
                                "应付金额不可大于消费金额" :
                                "应付金额与积分抵扣金额之和 不可大于消费金额"
                );
                return;
            }

            if (onConfirm != null) {
                onConfirm.invoke(payAmount);
            }
            dismiss();
        });
    }

    private TextWatcher priceWatcher;

    public final DiscountDialogBinding getBinding() {
        return binding;
    }

    /**
     * Turns a rate into a 折 label by scaling formatMoney's text by a power of ten derived from the
     * digits after its decimal point. Text without a point yields 原价 for exactly 1.0 and rate × 10
     * otherwise.
     */
    public final String formatDiscount(double rate) {
        String formatted = AppUtilsKt.formatMoney(rate);
        int dotIndex = formatted.indexOf('.');
        if (dotIndex != -1) {
            int t;
            try {
                String substring = formatted.substring(dotIndex, dotIndex + 1);
                t = Integer.parseInt(substring);
            } catch (Exception e) {
                t = 0;
            }

            if (t == 0 && formatted.length() - 1 - dotIndex >= 2) {
                int n = formatted.length() - 2 - dotIndex;
                return AppUtilsKt.formatMoney(Double.parseDouble(formatted) * Math.pow(10.0, n)) + "折";
            } else {
                int n = formatted.length() - 1 - dotIndex;
                return AppUtilsKt.formatMoney(Double.parseDouble(formatted) * Math.pow(10.0, n)) + "折";
            }
        } else {
            return rate == 1.0 ? "原价" : AppUtilsKt.formatMoney(rate * 10) + "折";
        }
    }

    public final double getPointsDeduction() {
        return pointsDeduction;
    }

    public final double getConsumeAmount() {
        return consumeAmount;
    }

    /**
     * The preview shows the effective rate (typed amount + points) / consumeAmount and the total:
     * with 200 consumed, 20 points and 160 typed, the rate is 0.9 and the total is
     * formatMoney(180.0) + 元. Unparsable text counts as 0 and shows the placeholder.
     */
    public final void updatePreview(String text) {
        double d;
        try {
            d = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            d = 0;
        }
        double rate = (d + pointsDeduction) / consumeAmount;
        // the last item (position 8) is the custom amount entry
        View view = adapter.getViewByPosition(8, R.id.itemText);
        // getViewByPosition gives null when no view is found for that cell, and the preview is
        // then skipped.
        if (view == null) {
            return;
        } else if (view instanceof TextView) {
            ((TextView) view).setText(
                    d == 0 ? "折扣\n自定义金额" :
                            formatDiscount(rate) + "\n" + AppUtilsKt.formatMoney(d + pointsDeduction) + "元"
            );
        }
    }

    /**
     * Replaces any earlier callback; without this call onConfirm stays null and confirming only
     * closes the dialog.
     */
    public void showWithCallback(@NotNull Function1<? super Double, Unit> callback) {
        this.onConfirm = callback;
        super.show();
    }
}
