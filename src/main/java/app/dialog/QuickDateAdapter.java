/*
 * Binds each preset label string to the tv view of an item_string row; QuickDateDialog maps click
 * positions against this list order.
 */
package app.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class QuickDateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuickDateAdapter(List<String> list) {
        super(R.layout.item_string, list);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        // The label is shown exactly as given, with no formatting.
        holder.setText(R.id.tv, item);
    }
}
