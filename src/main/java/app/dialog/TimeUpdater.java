/*
 * Receives the date string picked in DatePickerDialog2 and writes it into RemarkDialog2's date
 * label, which confirm later reads.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TimeUpdater extends Lambda<Unit> implements Function1<String, Unit> {
    public final RemarkDialog2 dialog;

    public TimeUpdater(RemarkDialog2 dialog) {
        // Arity 1 matches the single String argument of Function1.
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(String str) {
        String it = str;
        Intrinsics.checkNotNullParameter(it, "it");
        RemarkDialog2.getBinding(this.dialog).tvTime.setText(it);
        return Unit.INSTANCE;
    }
}
