/*
 * Binds member rows showing name and phone, balance, card count and score, with each number passed
 * through formatMoney. The score row is shown only when the adapter was built with showScore true.
 * The no-argument constructor starts with no data and hides the score.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;
import com.brabedex.sp.model.MemberInfo;

import app.util.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class MemberAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {
    public final boolean showScore;

    public MemberAdapter(@Nullable List<MemberInfo> data, boolean showScore) {
        super(R.layout.item_member_info, data);
        this.showScore = showScore;
    }

    public MemberAdapter() {
        this(null, false);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull MemberInfo item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Two spaces separate the name from the phone number.
        holder.setText(R.id.name, item.getName() + "  " + item.getPhonenum());
        holder.setText(R.id.money, "余额: " + AppUtilsKt.formatMoney(item.getTotal_price()));
        holder.setText(R.id.total_card, "次卡: " + AppUtilsKt.formatMoney(item.getTotal_card()));
        Double score = item.getScore();
        // Score must be present; the check throws on null even when the row is hidden.
        Intrinsics.checkNotNullExpressionValue(score, "item.score");
        holder.setText(R.id.score, "积分: " + AppUtilsKt.formatMoney(score));
        holder.setGone(R.id.score, !showScore);
    }

}
