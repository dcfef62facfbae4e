/*
 * Fills each order row from the item_order layout with a timestamp formatted as "yyyy/MM/dd
 * HH:mm", the member name and phone joined, an optional remark, one line per project, and the
 * order price, whose color depends on useBlackPrice.
 */
package app.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;
import com.brabedex.sp.model.OrderListInfo;

import app.core.util.DateUtils;
import app.util.AppUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OrderListAdapter extends BaseQuickAdapter<OrderListInfo.OrderInfo, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime: true paints the price black, false uses the teal_700 color
     * resource.
     */
    public final boolean useBlackPrice;

    public OrderListAdapter(boolean useBlackPrice) {
        super(R.layout.item_order, null);
        this.useBlackPrice = useBlackPrice;
    }

    @Override
    public void convert(BaseViewHolder holder, OrderListInfo.OrderInfo item) {
        // The stored timestamp is multiplied by 1000 before formatting, so a value of 1234 is
        // passed on as 1234000.
        holder.setText(R.id.tv_time, DateUtils.format(item.getOrder_ts() * 1000, "yyyy/MM/dd HH:mm"));
        holder.setText(R.id.tv_name, AppUtilsKt.joinNonEmpty(item.getMember_name(), item.getMember_phonenum()));
        holder.setText(R.id.tv_remark, item.getRemark());
        // Hidden for a null or empty remark; the text is still set first, so a recycled row does
        // not keep an older remark.
        holder.setGone(R.id.tv_remark, item.getRemark() == null || item.getRemark().length() == 0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < item.getProject_list().size(); i++) {
            OrderListInfo.ProjectBean orderProject = item.getProject_list().get(i);
            // A newline goes before every entry except the first, so two projects give "A*x" and
            // "B*y" on separate lines with no trailing break, and an empty list leaves the field
            // blank.
            if (i != 0) {
                sb.append("\n");
            }

            sb.append(orderProject.getName())
                    .append("*")
                    .append(AppUtilsKt.formatMoney(orderProject.getCount()));
        }
        holder.setText(R.id.tv_project, sb);
        TextView textView = holder.getView(R.id.tv_price);
        // Both branches show the same formatted price; only the text color differs.
        if (useBlackPrice) {
            textView.setText(AppUtilsKt.formatMoney(item.getOrder_price()) + "");
            textView.setTextColor(Color.BLACK);
        } else {
            textView.setText(AppUtilsKt.formatMoney(item.getOrder_price()) + "");
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.teal_700));
        }
    }

    // 默认参数构造：mask 第 1 位置位时 useBlackPrice 取 true
    public OrderListAdapter(boolean useBlackPrice, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : useBlackPrice);
    }

    /**
     * With no argument the price is drawn in black.
     */
    public OrderListAdapter() {
        this(true);
    }

}
