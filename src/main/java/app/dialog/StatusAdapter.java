/*
 * Renders the fixed member statuses as selectable text cells in the filter popup's bottom grid.
 */
package app.dialog;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;

import app.adapter.SelectableAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StatusAdapter extends SelectableAdapter<String, BaseViewHolder> {
    public StatusAdapter(List<String> list) {
        // Uses the same cell layout and text view id as LevelAdapter, so both grids look alike.
        super(2131427557, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String str) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(str, "item");
        TextView textView = (TextView) baseViewHolder.getView(2131231577);
        // String equality decides selection, so the selected set must hold the exact status text.
        textView.setSelected(getSelectedItems().contains(str));
        textView.setText(str);
    }
}
