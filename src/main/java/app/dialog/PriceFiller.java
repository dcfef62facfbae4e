/*
 * Fills DiscountDialog's amount input for a tapped preset rate, as a one-argument Kotlin function
 * handed to runWithoutWatcher.
 */
package app.dialog;

import android.widget.EditText;

import org.jetbrains.annotations.NotNull;

import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PriceFiller extends Lambda implements Function1 {
    private final DiscountDialog dialog;
    private final double value;

    public PriceFiller(DiscountDialog dialog, double value) {
        super(1);
        this.dialog = dialog;
        this.value = value;
    }

    public void fillPrice(@NotNull EditText editText) {
        // Writes consumeAmount × rate − pointsDeduction: 100 at 0.8 with 10 points gives
        // formatMoney(70.0).
        editText.setText(AppUtilsKt.formatMoney(dialog.getConsumeAmount() * value - dialog.getPointsDeduction()));
    }

    @Override
    public Object invoke(Object editText) {
        this.fillPrice((EditText) editText);
        return Unit.INSTANCE;
    }
}
