/*
 * Shows the projects chosen for an order and computes their totals. Each row's line total is its
 * final unit price times its count; getTotalPrice, buildSummary and getAmountAfterGift sum these
 * over all rows, and the last two subtract a gift amount. addProjects merges incoming projects
 * with existing rows by project identity and prices new rows with customPrice through resetPrice.
 */
package app.adapter;

import android.graphics.Paint;
import android.widget.EditText;
import android.widget.TextView;

import com.brabedex.sp.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.blankj.utilcode.util.LogUtils;
import com.brabedex.sp.model.SelectedProjects;

import app.util.AppUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SelectedProjectAdapter extends BaseQuickAdapter<SelectedProjects, BaseViewHolder> {
    /**
     * May be null; resetAllPrices replaces any value of zero or below with 1.
     */
    public Double customPrice;
    public final int orderId;

    public SelectedProjectAdapter(Double customPrice, int orderId) {
        super(R.layout.item_select_project);
        this.customPrice = customPrice;
        this.orderId = orderId;
        // Taps on a row's remove icon go to the child click listener, not the row click.
        addChildClickViewIds(R.id.iv_remove);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectedProjects item) {
        helper.setText(R.id.tv_name, item.getProject().getName());
        helper.setText(R.id.tv_unit_price, AppUtilsKt.formatMoney(item.getCount()) + "");
        helper.setText(R.id.tv_total_price, AppUtilsKt.formatMoney(item.getFinalPrice() * item.getCount()) + "");
        // Exact equality between final price and sale_price; any difference marks the row as
        // repriced.
        boolean isChangePrice = !(item.getFinalPrice() == item.getProject().getSale_price());

        helper.setGone(R.id.tv_unit_old_price, !isChangePrice);
        TextView tvUnitOldPrice = helper.getView(R.id.tv_unit_old_price);

        // The strike flag is both set and cleared because row views are recycled and may keep it
        // from an earlier item. Example: sale price 10, final price 8 and count 3 show a total of
        // 24 and a struck-through 30.
        if (isChangePrice) tvUnitOldPrice.setPaintFlags(tvUnitOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        else tvUnitOldPrice.setPaintFlags(tvUnitOldPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        tvUnitOldPrice.setText(AppUtilsKt.formatMoney(item.getProject().getSale_price() * item.getCount()) + "");
    }

    public double getAmountAfterGift(EditText etGift) {
        // Blank or non-numeric input counts as a gift of 0; with a total of 100 and input " 20 ",
        // the result is 80.
        String giftStr = StringsKt.trim(etGift.getText()).toString();
        Double parsedGift = StringsKt.toDoubleOrNull(giftStr);
        double gift = parsedGift == null ? 0 : parsedGift;
        double totol = getTotalPrice();
        double totolGift = totol - gift;
        LogUtils.i((totolGift / totol) + "" + totolGift);
        return totolGift;
    }

    public String buildSummary(String giftStr, Function1<? super Double, Unit> call) {
        double count = 0;
        double total = 0;
        for (SelectedProjects item : getData()) {
            total += (item.getFinalPrice() * item.getCount());
            count += item.getCount();
        }
        // Returns the formatted count followed by the formatted total; rows of 2 at 5 and 1 at 10
        // give count 3 and total 20.
        String tempText = "" + AppUtilsKt.formatMoney(count) +
                "" + AppUtilsKt.formatMoney(total) +
                "";

        Double gift = StringsKt.toDoubleOrNull(giftStr);
        // Receives the total minus the parsed gift, or the whole total when giftStr is not a
        // number; with gift "5" the rows above yield 15.
        call.invoke(total - (gift == null ? 0 : gift));
        return tempText;
    }

    public double getTotalPrice() {
        double total = 0;
        for (SelectedProjects item : getData()) {
            total += (item.getFinalPrice() * item.getCount());
        }
        return total;
    }

    // 默认参数调用：mask 第 2 位置位时 override 取 true
    public static void addProjectsWithDefaults(SelectedProjectAdapter selectedProjectAdapter, Collection items, boolean override, int i, Object o) {
        if ((i & 2) != 0) {
            override = true;
        }
        selectedProjectAdapter.addProjects(items, override);
    }

    public void addProjects(Collection<? extends SelectedProjects> items) {
        addProjects(items, true);
    }

    public void resetAllPrices(double customPrice) {
        this.customPrice = customPrice;
        // Values of zero or below fall back to 1 before every row is repriced and the whole list
        // is redrawn.
        if (this.customPrice == null || this.customPrice <= 0) {
            this.customPrice = 1d;
        }
        LogUtils.i("");
        for (SelectedProjects data : getData()) {
            data.resetPrice(this.customPrice);
        }
        notifyDataSetChanged();
    }

    public void addProjects(Collection<? extends SelectedProjects> items, boolean override) {
        LogUtils.iTag("order",  orderId + "} addProjects到订单内 size:" + (items != null ? items.size() : null));
        List<SelectedProjects> newData = new ArrayList<>();
        if (items != null) {
            for (SelectedProjects projects : items) {
                // Every row is scanned, so if several rows hold the same project the last one
                // wins.
                int index = -1, temp = 0;
                for (SelectedProjects oldItem : getData()) {
                    if (oldItem.getProject().isSame(projects.getProject())) {
                        index = temp;
                    }
                    temp++;
                }
                // A new project is repriced with customPrice only when override is true; a matched
                // row keeps its object and price and takes only the new count.
                if (index == -1) {
                    if (override) projects.resetPrice(customPrice);
                    newData.add(projects);
                } else {
                    SelectedProjects oldData = getData().get(index);
                    oldData.setCount(projects.getCount());
                    newData.add(oldData);
                }
            }
        }
        // The list is replaced, so rows whose projects are absent from items are dropped, and null
        // items empties the adapter.
        setList(newData);
    }

    public void setCustomPrice(Double customPrice) {
        this.customPrice = customPrice;
    }
}
