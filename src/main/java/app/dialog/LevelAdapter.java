/*
 * Renders each member level as a selectable text cell in the filter popup's top grid, marking the
 * cell selected when the level is in the adapter's selected set.
 */
package app.dialog;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;
import com.brabedex.sp.model.MemberLevelInfo;

import app.adapter.SelectableAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class LevelAdapter extends SelectableAdapter<MemberLevelInfo, BaseViewHolder> {
    public LevelAdapter() {
        // Starts with no data; MemberFilterPopup.setData supplies the list later.
        super(2131427557, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MemberLevelInfo memberLevelInfo) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(memberLevelInfo, "item");
        TextView textView = (TextView) baseViewHolder.getView(2131231577);
        // The selected flag is set again on every bind, so recycled cells never keep a stale look;
        // membership goes by MemberLevelInfo equality through the set's contains.
        textView.setSelected(getSelectedItems().contains(memberLevelInfo));
        textView.setText(memberLevelInfo.getName());
    }
}
