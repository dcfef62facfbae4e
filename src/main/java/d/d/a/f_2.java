package d.d.a;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import d.d.a.z.b_2;

/**
 * Builder of the list divider that the code calls under these short names. The divider library
 * they came from is not served, so this is its minimal stand-in: a line of the given drawable or
 * colour and size between the items of a vertical list, optionally inset at both ends.
 */
public final class f_2 {
    public final Context context;
    public Drawable drawable = new ColorDrawable(0x1F000000);
    public int sizePx = 1;
    public b_2 insets;
    public boolean showLast;

    public f_2(Context context) {
        this.context = context;
    }

    /** Starts a builder (builder(context)). */
    public static f_2 a(Context context) {
        return new f_2(context);
    }

    /** Draws the divider with this colour or drawable resource. */
    public f_2 c(int res) {
        drawable = ContextCompat.getDrawable(context, res);
        return this;
    }

    /** Divider thickness: size in the given TypedValue unit (0 = px, 1 = dp). */
    public f_2 j(int size, int unit) {
        sizePx = Math.round(TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics()));
        return this;
    }

    /** Start/end insets of each divider. */
    public f_2 g(b_2 insets) {
        this.insets = insets;
        return this;
    }

    /** Also draws a divider after the last item. */
    public f_2 i() {
        showLast = true;
        return this;
    }

    /** Builds the decoration. */
    public a a() {
        return new a(drawable, sizePx, insets, showLast);
    }
}
