/*
 * Base adapter that keeps a child view for each item position, recorded by subclasses while
 * binding. Click handlers can later reach that view by position.
 */
package app.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ChildViewAdapter<T, B extends BaseViewHolder> extends BaseQuickAdapter<T, B> {
    public final int layoutResId;
    // Child view of each item, keyed by the item's position
    public final Map<Integer, View> childViews = new LinkedHashMap<>();

    /**
     * Putting the same position again replaces the earlier view, so the map holds the last view
     * bound for each position.
     */
    public final void putChildView(int pos, @NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        this.childViews.put(pos, v);
    }

    public final Map<Integer, View> getChildViews() {
        return childViews;
    }

    public ChildViewAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.layoutResId = layoutResId;
    }

}
