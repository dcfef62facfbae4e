// Stand-in for com.fondesa:recycler-view-divider (not served by the registry): only the members this app calls.
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.fondesa.recyclerviewdivider.inset.InsetProvider;
import com.fondesa.recyclerviewdivider.visibility.VisibilityProvider;

/** Collects the look of the dividers; build() makes the decoration. */
public final class DividerBuilder {
    private final Context context;
    private Drawable drawable;
    private int sizePx = -1;
    private InsetProvider insetProvider;
    private VisibilityProvider visibilityProvider;
    private boolean showFirst;
    private boolean showLast;
    private boolean showSides;

    DividerBuilder(Context context) {
        this.context = context;
    }

    public DividerBuilder colorRes(@ColorRes int colorRes) {
        drawable = new ColorDrawable(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public DividerBuilder drawableRes(@DrawableRes int drawableRes) {
        drawable = ContextCompat.getDrawable(context, drawableRes);
        return this;
    }

    /** Thickness in the given TypedValue unit (e.g. COMPLEX_UNIT_DIP). */
    public DividerBuilder size(int size, int unit) {
        sizePx = Math.round(TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics()));
        return this;
    }

    public DividerBuilder insetProvider(InsetProvider provider) {
        insetProvider = provider;
        return this;
    }

    public DividerBuilder visibilityProvider(VisibilityProvider provider) {
        visibilityProvider = provider;
        return this;
    }

    public DividerBuilder showFirstDivider() {
        showFirst = true;
        return this;
    }

    public DividerBuilder showLastDivider() {
        showLast = true;
        return this;
    }

    public DividerBuilder showSideDividers() {
        showSides = true;
        return this;
    }

    public BaseDividerItemDecoration build() {
        // With no colour or drawable set, the stub uses a fixed light grey, whereas the library
        // falls back to the theme's android:listDivider drawable.
        Drawable d = drawable != null ? drawable : new ColorDrawable(0xFFE5E5E5);
        int size = sizePx >= 0 ? sizePx
                : Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics())));
        return new DividerDecoration(d, size, insetProvider, visibilityProvider, showFirst, showLast, showSides);
    }
}
