/*
 * Adapts a one-argument Kotlin function for the custom date picker: the picked string is forwarded
 * to the owning MonthPickerDialog's month callback, if any, and then that month dialog is
 * dismissed.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MonthPickerCallback extends Lambda implements Function1 {

    public final MonthPickerDialog dialog;

    public final void dispatchSelection(String selected) {
        Intrinsics.checkNotNullParameter(selected, "it");
        // Looked up when invoked, not when constructed, so a later showWithCallback on the month
        // dialog is honoured.
        Function1<? super String, Unit> cb = MonthPickerDialog.getCallback(this.dialog);
        if (cb != null) {
            cb.invoke(selected);
        }

        this.dialog.dismiss();
    }

    @Override
    public Object invoke(Object value) {
        this.dispatchSelection((String) value);
        return Unit.INSTANCE;
    }

    public MonthPickerCallback(MonthPickerDialog dialog) {
        super(1);
        this.dialog = dialog;
    }
}
