/*
 * Binds card projects with name and remaining count. It records each row's cost field in the
 * inherited child view map, so the add and remove handler in CardPackAdapter can read and update
 * that row's quantity.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;
import com.brabedex.sp.model.CardProjectInfo;

import app.util.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class ProjectAdapter extends ChildViewAdapter<CardProjectInfo, BaseViewHolder> {

    public ProjectAdapter(@Nullable List<CardProjectInfo> data) {
        super(R.layout.item_card_project, data);
        // Add and remove taps go to the child-click listener, which is where quantities change.
        addChildClickViewIds(R.id.add, R.id.remove);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull CardProjectInfo item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.setText(R.id.name, item.getName());
        Double remain_value = item.getRemain_value();
        Intrinsics.checkNotNullExpressionValue(remain_value, "item.remain_value");
        holder.setText(R.id.count, "剩余数量: " + AppUtilsKt.formatMoney(remain_value));
        View childView = holder.getView(R.id.cost);
        // The position comes from indexOf, so an item equal to an earlier one maps to that earlier
        // position.
        int pos = getData().indexOf(item);
        putChildView(pos, childView);
    }

}
