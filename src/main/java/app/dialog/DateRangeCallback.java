/*
 * Adapts a two-argument Kotlin function: invoke casts both arguments to String, hands them to the
 * owning QuickDateDialog's range callback if one is set, then dismisses that dialog. Null
 * arguments fail the not-null checks before anything is forwarded.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DateRangeCallback extends Lambda implements Function2 {

    public final QuickDateDialog dialog;

    public final void dispatchRange(String start, String end) {
        Intrinsics.checkNotNullParameter(start, "s");
        Intrinsics.checkNotNullParameter(end, "s2");
        // Fetched through the static accessor at call time, so it reflects whatever
        // showWithCallback stored last.
        Function2<? super String, ? super String, Unit> cb = QuickDateDialog.getCallback(this.dialog);
        if (cb != null) {
            cb.invoke(start, end);
        }

        this.dialog.dismiss();
    }

    @Override
    public Object invoke(Object first, Object second) {
        this.dispatchRange((String) first, (String) second);
        return Unit.INSTANCE;
    }

    public DateRangeCallback(QuickDateDialog dialog) {
        super(2);
        this.dialog = dialog;
    }
}
