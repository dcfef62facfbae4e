/*
 * Adds single selection to a quick adapter: a click replaces whatever was selected with the
 * clicked item and redraws both the old and the new rows.
 */
package app.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SelectableAdapter<T, B extends BaseViewHolder> extends BaseQuickAdapter<T, B> {
    public final int layoutRes;

    // 使用Set保证元素唯一性，LinkedHashSet保持插入顺序
    public final Set<T> selectedItems = new LinkedHashSet<>();

    public SelectableAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        layoutRes = layoutResId;
    }

    // 默认参数构造：mask 第 2 位置位时 data 取 null
    public SelectableAdapter(int layoutResId, List data, int mask, DefaultConstructorMarker marker) {
        this(layoutResId, (mask & 2) != 0 ? null : data);
    }

    public SelectableAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }


    @Override
    protected void setOnItemClick(View v, int position) {
        // The registered click listener runs first, so it still sees the previous selection in
        // selectedItems.
        super.setOnItemClick(v, position);
        // Old rows are redrawn before the set is cleared, because their positions are looked up
        // from the selected items; despite the Set, exactly one item is left after each click.
        for (T selectedItem : selectedItems) {
            this.notifyItemChanged(getData().indexOf(selectedItem));
        }
        selectedItems.clear();
        selectedItems.add(getData().get(position));
        this.notifyItemChanged(position);
    }

    /**
     * Returns the live set rather than a copy, so changes made by callers alter what the adapter
     * treats as selected.
     */
    public Set<T> getSelectedItems() {
        return selectedItems;
    }
}
