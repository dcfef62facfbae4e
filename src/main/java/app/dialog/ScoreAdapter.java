/*
 * Fills the score dialog's two-column grid: each cell shows an option label and, on the next line,
 * the points that option would award.
 */
package app.dialog;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppUtilsKt;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabedex.sp.R;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ScoreAdapter extends BaseQuickAdapter<Pair<? extends String, ? extends Integer>, BaseViewHolder> {
    public final ScoreDialog dialog;
    public final double rate;

    public ScoreAdapter(List<Pair<String, Integer>> list, double rate, ScoreDialog scoreDialog) {
        super(2131427552, (List) list);
        this.dialog = scoreDialog;
        this.rate = rate;
        // Taps on the cell's text view arrive as child clicks, which ScoreDialog handles.
        addChildClickViewIds(2131231577);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Pair<? extends String, ? extends Integer> item) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Points are rate times multiplier times the dialog's points factor: rate 100, multiplier
        // 2 and points 0.5 give 100, formatted by formatMoney.
        double doubleValue = this.rate * ((Number) item.getSecond()).doubleValue() * this.dialog.getPoints();
        baseViewHolder.setText(2131231577, (String) item.getFirst() + '\n' + ((Object) AppUtilsKt.formatMoney(Double.valueOf(doubleValue))));
    }
}
