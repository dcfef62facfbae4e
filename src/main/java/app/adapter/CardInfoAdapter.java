/*
 * Binds a mixed list of card entries to one RecyclerView and picks a layout for each item type: a
 * balance row for type 100, a remaining-count row for type 101, a sub-heading for 106 and colored
 * section headings for types 3 to 8. The view type that the library resolves from each item
 * selects the branch in convert. The heading color comes from the item's own type and card type.
 */
package app.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;
import com.brabedex.sp.model.BaseCardInfo;
import com.brabedex.sp.model.CardProjectInfo;
import com.brabedex.sp.model.PackCard;

import app.util.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Iterator;
import java.util.List;

/**
 * 卡信息适配器
 */
public final class CardInfoAdapter extends BaseMultiItemQuickAdapter<BaseCardInfo, BaseViewHolder> {

    {
        // These type ids must match what getItemType returns on the items. Types 3 to 8 share one
        // heading layout and differ only in the color that convert applies.
        addItemType(100, R.layout.item_value_card);
        addItemType(101, R.layout.item_card_info);
        addItemType(3, R.layout.item_head);
        addItemType(4, R.layout.item_head);
        addItemType(5, R.layout.item_head);
        addItemType(6, R.layout.item_head);
        addItemType(7, R.layout.item_head);
        addItemType(8, R.layout.item_head);
        addItemType(106, R.layout.item_head_sub);
    }

    public CardInfoAdapter(@Nullable List<BaseCardInfo> data) {
        super(data);
    }

    public CardInfoAdapter() {
        this(null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull BaseCardInfo item) {
        switch (holder.getItemViewType()) {
            case 100:
                holder.setText(R.id.name, item.getName());
                // The card content is parsed as a number, and parseDouble throws
                // NumberFormatException when the text is not numeric or is null.
                String value = item.getCardContent();
                holder.setText(R.id.card_text, "当前余额: " + AppUtilsKt.formatMoney(Double.parseDouble(value)));
                break;
            case 101:
                holder.setText(R.id.name, item.getName());
                // Only PackCard items get card_text set here. The shown total is the sum of
                // remain_value over all projects, so projects with 2 and 3.5 left give 5.5 before
                // formatting, and a null project list gives 0.
                if (item instanceof PackCard) {
                    double remain = 0d;
                    Iterable projectList = ((PackCard) item).getProject_list();
                    if (projectList != null) {
                        for (Iterator it = projectList.iterator(); it.hasNext(); ) {
                            CardProjectInfo projectInfo = (CardProjectInfo) it.next();
                            Number remain_value = projectInfo.getRemain_value();
                            Intrinsics.checkNotNullExpressionValue(remain_value, "projectInfo.remain_value");
                            remain += remain_value.doubleValue();
                        }
                    }
                    holder.setText(R.id.card_text, "剩余次数: " + AppUtilsKt.formatMoney(remain));
                }
                break;
            case 106:
                holder.setText(R.id.head, item.headName);
                break;
            default:
                TextView textView = holder.getView(R.id.name);
                textView.setText(item.headName);
                int bgColor;
                // The color follows the item's type: type 3 uses item4 when the card type is 100
                // and item5 otherwise, 4 uses item6, 5 uses item3, and 6, 7 and 8 fall through to
                // item1.
                switch (item.getItemType()) {
                    case 3:
                        bgColor = item.getCardType() == 100
                                ? ContextCompat.getColor(getContext(), R.color.item4)
                                : ContextCompat.getColor(getContext(), R.color.item5);
                        break;
                    case 4:
                        bgColor = ContextCompat.getColor(getContext(), R.color.item6);
                        break;
                    case 5:
                        bgColor = ContextCompat.getColor(getContext(), R.color.item3);
                        break;
                    default:
                        bgColor = ContextCompat.getColor(getContext(), R.color.item1);
                }
                // The same color tints both the heading text and the line beside it.
                textView.setTextColor(bgColor);
                holder.setBackgroundColor(R.id.line, bgColor);
                break;
        }
    }

}
