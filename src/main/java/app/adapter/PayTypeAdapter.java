/*
 * Lists payment types in sections. Header items use the heading layout and other items use the pay
 * type layout, and both show the item's name.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;
import com.brabedex.sp.model.PayTypeListInfo.PayBean;

import kotlin.jvm.internal.Intrinsics;

public final class PayTypeAdapter extends BaseSectionQuickAdapter<PayBean, BaseViewHolder> {
    public PayTypeAdapter() {
        // The first layout is for headers and the second is for items.
        super(R.layout.item_head, R.layout.item_pay_type, null);
    }

    @Override
    public void convert(BaseViewHolder holder, PayBean item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setText(R.id.name, item.getName());
    }

    @Override
    public void convertHeader(BaseViewHolder helper, PayBean item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        helper.setText(R.id.name, item.getName());
        helper.setGone(R.id.line, true);
    }
}
