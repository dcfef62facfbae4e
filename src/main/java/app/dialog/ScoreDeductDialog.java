/*
 * Converts points into a money amount: et1 holds points and et2 an amount, kept at et2 = et1 /
 * scoreRatio by a text watcher on et1. The constructor fills both fields from userScore and shows
 * the rule text. Confirm checks et1 against scoreAmount and a 0.01 minimum, reads et2 back, and
 * passes both values to onConfirm before closing. showWithCallback stores the callback and shows
 * the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.ScoreDeductBinding;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScoreDeductDialog extends BaseDialog {

    public final double scoreRatio;
    /**
     * Parsed once from userScore; it sets the starting amount in et2 and, multiplied by
     * scoreRatio, the starting points in et1.
     */
    public double scoreValue;
    public @NotNull ScoreDeductBinding binding;
    public @Nullable Function2<? super Double, ? super Double, Unit> onConfirm;

    public ScoreDeductDialog(final @NotNull Activity ctx,
                             final double scoreAmount,
                             @Nullable String userScore,
                             final double scoreRatio,
                             final @NotNull String scoreRatioStr) {
        super(ctx);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(scoreRatioStr, "scoreRatioStr");

        this.scoreRatio = scoreRatio;

        ScoreDeductBinding binding = ScoreDeductBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(ctx.layoutInflater)");
        this.binding = binding;

        this.setContentView(this.binding.getRoot());
        this.setFullWidth();

        this.binding.tvRule.setText("积分抵扣规则：" + scoreRatioStr);
        // Null or empty means 0; any other text must parse as a double or the constructor throws
        // NumberFormatException.
        this.scoreValue = (userScore == null || userScore.length() == 0) ?
                0.0 :
                Double.parseDouble(userScore);

        // Both fields are filled before the watcher is attached, so this setText does not trigger
        // a recompute. With scoreRatio 100 and userScore "5", et1 starts at the formatted 500 and
        // et2 at 5.
        this.binding.et1.setText(AppUtilsKt.formatMoney(this.scoreValue * scoreRatio));
        this.binding.et2.setText(AppUtilsKt.formatMoney(this.scoreValue));

        TextView pointsInput = this.binding.et1;
        Intrinsics.checkNotNullExpressionValue(pointsInput, "binding.et1");
        pointsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A null Editable becomes the string "null", which fails to parse, so it counts as
                // 0 like any non-numeric text.
                String trimmed = String.valueOf(editable != null ? StringsKt.trim((CharSequence) editable) : null);

                double points;
                try {
                    points = Double.parseDouble(trimmed);
                } catch (Exception e) {
                    points = 0.0;
                }

                // Only et1 is watched, so editing et2 by hand is not mirrored back; with
                // scoreRatio 100, typing 250 sets et2 to the formatted 2.5.
                ScoreDeductDialog.this.getBinding().et2.setText(AppUtilsKt.formatMoney(points / ScoreDeductDialog.this.scoreRatio));
            }
        });

        this.binding.btnCancel.setOnClickListener(view -> ScoreDeductDialog.onCancelClick(this, view));

        // scoreAmount is captured here as the upper limit for points on confirm.
        this.binding.btnConfirm.setOnClickListener(view -> ScoreDeductDialog.onConfirmClick(this, scoreAmount, view));
    }

    public static final void onCancelClick(final ScoreDeductDialog this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    public static final void onConfirmClick(final ScoreDeductDialog this$0, final double scoreAmount,
                                            final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        Editable editable = this$0.binding.et1.getText();
        Intrinsics.checkNotNullExpressionValue(editable, "binding.et1.text");

        double points;
        try {
            // Unparsable or empty text counts as 0 points.
            points = Double.parseDouble(StringsKt.trim((CharSequence) editable.toString()).toString());
        } catch (Exception e) {
            points = 0.0;
        }

        // Negative points are treated as 0.
        points = points <= 0.0 ? 0.0 : points;

        // Zero passes, but a positive value below 0.01 is rejected and the dialog stays open.
        if (points > 0.0 && points < 0.01) {
            ToastUtils.showShort("积分不可小于0.01");
            return;
        }

        // Points above scoreAmount are rejected the same way; an equal value is allowed.
        if (points > scoreAmount) {
            ToastUtils.showShort("会员积分不足");
            return;
        }

        // The amount is read from et2 as displayed, which is the watcher's formatted result, not
        // recomputed from points.
        CharSequence et2Text = this$0.binding.et2.getText();
        Intrinsics.checkNotNullExpressionValue(et2Text, "binding.et2.text");
        double amount;
        try {
            amount = Double.parseDouble(StringsKt.trim((CharSequence) et2Text.toString()).toString());
        } catch (Exception e) {
            amount = 0.0;
        }

        // As with points, an amount of 0 passes and only positive values under 0.01 are rejected.
        if (amount > 0.0 && amount < 0.01) {
            ToastUtils.showShort("金额不可小于0.01");
            return;
        }

        Function2<? super Double, ? super Double, Unit> cb = this$0.onConfirm;
        if (cb != null) {
            // Points go through formatMoney and are parsed back, so the callback receives them at
            // formatMoney's precision.
            cb.invoke(Double.parseDouble(AppUtilsKt.formatMoney(points)),
                    amount);
        }

        this$0.dismiss();
    }

    // scoreAmount and levelId omitted
    public final void showWithCallback(@Nullable Function2<? super Double, ? super Double, Unit> cb) {
        // Delegates with both Double arguments null.
        showWithCallback(null, null, cb);
    }

    public final @NotNull ScoreDeductBinding getBinding() {
        return this.binding;
    }

    public final void showWithCallback(@Nullable Double scoreAmount,
                                       @Nullable Double levelId,
                                       @Nullable Function2<? super Double, ? super Double, Unit> cb) {
        // Stores the callback, replacing any earlier one, then shows.
        this.onConfirm = cb;
        super.show();
    }
}
