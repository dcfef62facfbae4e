/*
 * Binds card rules to one tile layout and picks background, image and count line by type_id: type
 * 1 shows a face value and type 2 shows the first project with its count. Every rule shows its
 * name, validity and sale price. The more button is registered for child clicks, so a listener set
 * elsewhere receives its taps.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;
import com.brabedex.sp.model.CardRuleInfo;

import app.util.AppUtilsKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class CardRuleAdapter extends BaseQuickAdapter<CardRuleInfo.CardRule, BaseViewHolder> {

    {
        // Taps on the more view are reported through the adapter's child-click listener.
        addChildClickViewIds(R.id.more);
    }

    public CardRuleAdapter() {
        super(R.layout.item_card_rule, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull CardRuleInfo.CardRule item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setText(R.id.name, item.getName());
        holder.setText(R.id.date, "有效期: " + item.getStringValidDays());
        int typeId = item.getType_id();
        // Type ids other than 1 and 2 leave background, image and card_count untouched.
        if (typeId != 1) {
            if (typeId == 2) {
                holder.setBackgroundResource(R.id.card_bg, R.drawable.count_select);
                holder.setImageResource(R.id.image, R.drawable.card_view_bg2);
                List<CardRuleInfo.Project> projects = item.getProject_list();
                if (projects != null && !projects.isEmpty()) {
                    // Only the first project is shown, and "等" is appended when the list has more
                    // than one. A null or empty list clears card_count.
                    CardRuleInfo.Project projectInfo = CollectionsKt.first(projects);
                    String name = projectInfo.getName();
                    Double count = projectInfo.getCount();
                    Intrinsics.checkNotNullExpressionValue(count, "projectInfo.count");
                    String source = name + "×" + AppUtilsKt.formatMoney(count);
                    if (projects.size() == 1) {
                        holder.setText(R.id.card_count, source);
                    } else {
                        holder.setText(R.id.card_count, source + "等");
                    }
                } else {
                    holder.setText(R.id.card_count, "");
                }
            }
        } else {
            holder.setBackgroundResource(R.id.card_bg, R.drawable.value_select);
            holder.setImageResource(R.id.image, R.drawable.card_view_bg);
            // A type 1 rule needs a non-null value; the check throws otherwise.
            Double value = item.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "item.value");
            holder.setText(R.id.card_count, "卡面值: " + AppUtilsKt.formatMoney(value) + "元");
        }
        // Sale price is required for every type; the not-null check throws if it is missing.
        Double sale_price = item.getSale_price();
        Intrinsics.checkNotNullExpressionValue(sale_price, "item.sale_price");
        holder.setText(R.id.card_price, "售价: " + AppUtilsKt.formatMoney(sale_price) + "元");
    }

}
