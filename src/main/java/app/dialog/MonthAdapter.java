package app.dialog;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;

import app.util.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Items are millisecond timestamps. baseMillis is the moment the presets were computed from.
 */
public final class MonthAdapter extends BaseQuickAdapter {

    public final long baseMillis;
    public final MonthPickerDialog dialog;

    public MonthAdapter(List<Long> list, long baseMillis, MonthPickerDialog dialog) {
        super(R.layout.item_string, list);
        this.baseMillis = baseMillis;
        this.dialog = dialog;
    }

    public void convertMonthItem(BaseViewHolder holder, long millis) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String dateStr = TimeUtils.millis2String(millis, "yyyy/MM/dd");

        long diffMillis = millis - this.baseMillis;
        // The month count is days divided by 30, rounded to the nearest whole number; for example, 28 days
        // gives 1, 92 days gives 3 and 365 days gives 12. The date goes on a second line.
        holder.setText(R.id.tv, AppUtilsKt.formatMoney(Math.round((double) diffMillis / MonthPickerDialog.getDayMillis(this.dialog) / 30.0)) + "个月\n" + dateStr);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        this.convertMonthItem(holder, ((Number) item).longValue());
    }
}
