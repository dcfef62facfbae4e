/*
 * Edits one points rule as two numbers, in one of two modes fixed at construction: spend money to
 * earn points, or spend points to deduct money. The constructor sets the labels for the mode and
 * captures the same flag in the confirm listener, so validation matches the labels shown.
 * showWithValues prefills both fields and stores the callback. Confirm checks both fields and
 * passes them, in field order, to the callback before dismissing.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.PointsExchangeBinding;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PointsExchangeDialog extends BaseDialog {
    public PointsExchangeBinding binding;
    /**
     * Receives the first field and then the second: amount then points when the mode flag is
     * false, points then amount when it is true.
     */
    public Function2<? super Double, ? super Double, Unit> onConfirm;

    public static final void onCancelClick(PointsExchangeDialog dialog, View view) {
        Intrinsics.checkNotNullParameter((Object) dialog, "this$0");
        dialog.dismiss();
    }

    public static final void onConfirmClick(PointsExchangeDialog dialog, boolean isPointsToMoney, View view) {
        Intrinsics.checkNotNullParameter((Object) dialog, "this$0");
        String firstValue = StringsKt.trim((CharSequence) dialog.binding.et1.getText()).toString();
        String secondValue = StringsKt.trim((CharSequence) dialog.binding.et2.getText()).toString();
        // Each branch checks presence and parsability first, so the later parseDouble calls cannot
        // throw.
        if (!isPointsToMoney) {
            // first field is the amount spent, second the points earned
            if (firstValue.length() == 0 || StringsKt.toDoubleOrNull(firstValue) == null) {
                ToastUtils.showShort("请填写有效金额");
                return;
            }
            if (secondValue.length() == 0 || StringsKt.toDoubleOrNull(secondValue) == null) {
                ToastUtils.showShort("请填写有效积分");
                return;
            }
            // Rejects a non-positive amount paired with positive points; the 0.01 floor below also
            // catches a non-positive amount.
            if (Double.parseDouble(firstValue) <= 0.0 && Double.parseDouble(secondValue) > 0.0) {
                ToastUtils.showShort("请填写有效金额");
                return;
            }
            double money = Double.parseDouble(firstValue);
            if (money < 0.01d) {
                ToastUtils.showShort("金额不可小于0.01");
                return;
            }
            // Both upper bounds are exclusive, so exactly 1e8 is rejected.
            if (money >= 1.0E8d) {
                ToastUtils.showShort("金额不可大于1亿");
                return;
            }
            if (Double.parseDouble(secondValue) >= 1.0E8d) {
                ToastUtils.showShort("积分不可大于1亿");
                return;
            }
        } else {
            // first field is the points spent, second the money deducted
            if (firstValue.length() == 0 || StringsKt.toDoubleOrNull(firstValue) == null) {
                ToastUtils.showShort("请填写有效积分");
                return;
            }
            if (secondValue.length() == 0 || StringsKt.toDoubleOrNull(secondValue) == null) {
                ToastUtils.showShort("请填写有效金额");
                return;
            }
            boolean pointsEmpty = Double.parseDouble(firstValue) <= 0.0;
            boolean moneyEmpty = Double.parseDouble(secondValue) <= 0.0;
            // only one of the two values was left at zero
            if ((!pointsEmpty || !moneyEmpty) && (pointsEmpty || moneyEmpty)) {
                ToastUtils.showShort("请填写完整");
                return;
            }
            // Both values must be at least 0.01 and below 1e8; the amount floor is checked first,
            // so an entry failing both floors reports the amount.
            if (Double.parseDouble(secondValue) < 0.01d) {
                ToastUtils.showShort("金额不可小于0.01");
                return;
            }
            if (Double.parseDouble(firstValue) < 0.01d) {
                ToastUtils.showShort("积分不可小于0.01");
                return;
            }
            if (Double.parseDouble(firstValue) >= 1.0E8d) {
                ToastUtils.showShort("积分不可大于1亿");
                return;
            }
            if (Double.parseDouble(secondValue) >= 1.0E8d) {
                ToastUtils.showShort("金额不可大于1亿");
                return;
            }
        }
        Function2<? super Double, ? super Double, Unit> callback = dialog.onConfirm;
        if (callback != null) {
            // The values are parsed again from the trimmed text, so the callback gets exactly what
            // passed validation.
            callback.invoke(Double.valueOf(Double.parseDouble(firstValue)), Double.valueOf(Double.parseDouble(secondValue)));
        }
        dialog.dismiss();
    }

    /**
     * A null initial value shows as a formatted zero; no value is validated until confirm.
     */
    public final void showWithValues(Double initialPointsOrAmount, Double initialMoneyOrPoints, Function2<? super Double, ? super Double, Unit> callback) {
        EditText editText = this.binding.et1;
        Integer zero = 0;
        editText.setText(AppUtilsKt.formatMoney(initialPointsOrAmount == null ? (Number) zero : initialPointsOrAmount));
        this.binding.et2.setText(AppUtilsKt.formatMoney(initialMoneyOrPoints == null ? (Number) zero : initialMoneyOrPoints));
        this.onConfirm = callback;
        super.show();
    }


    public PointsExchangeDialog(Activity ctx, boolean isPointsToMoney) {
        super(ctx);
        Intrinsics.checkNotNullParameter((Object) ctx, "ctx");
        PointsExchangeBinding inflate = PointsExchangeBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setFullWidth();
        // The flag picks the title and the labels around the two fields; the confirm listener
        // below captures the same flag.
        if (isPointsToMoney) {
            this.binding.titleText.setText("积分抵扣规则");
            this.binding.leftLabel.setText("");
            this.binding.middleLabel.setText("积分抵现");
            this.binding.unitLabel.setText("元");
        } else {
            this.binding.titleText.setText("积分生成规则");
            this.binding.leftLabel.setText("消费");
            this.binding.middleLabel.setText("元，获得");
            this.binding.unitLabel.setText("积分");
        }
        PointsExchangeDialog dialog = this;
        this.binding.cancelButton.setOnClickListener(view -> onCancelClick(dialog, view));
        this.binding.confirmButton.setOnClickListener(view -> onConfirmClick(dialog, isPointsToMoney, view));
    }

    // isPointsToMoney omitted: false
    public PointsExchangeDialog(Activity ctx) {
        this(ctx, false);
    }
}
