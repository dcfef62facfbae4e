/*
 * Lets the user pick how many points a purchase earns. Four fixed options scale the amount by 0,
 * 1, 2 or 3 times the points factor and show the result in a grid, and tapping one reports that
 * value. A text field accepts a custom value instead. Both paths pass the number through
 * formatMoney and back to a double before calling the callback set by showWithCallback, then
 * close.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.FormBinding;
import app.util.AppUtilsKt;
import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ScoreDialog extends BaseDialog {
    public FormBinding binding;
    /**
     * Points factor multiplied into every option's value; ScoreAdapter reads it through getPoints.
     */
    public final double points;
    public Function1<? super Double, Unit> onScoreSelected;

    public ScoreDialog(Activity activity, final double amount, double points) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "ctx");
        this.points = points;
        FormBinding inflate = FormBinding.inflate(activity.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setFullWidth();
        // Each pair is a label and its multiplier; the adapter receives amount as its rate.
        final List options = CollectionsKt.listOf(new Pair[]{TuplesKt.to("不积分", 0), TuplesKt.to("原积分", 1), TuplesKt.to("双倍积分", 2), TuplesKt.to("三倍积分", 3)});
        final ScoreAdapter scoreAdapter = new ScoreAdapter(options, amount, this);
        scoreAdapter.setOnItemChildClickListener((adapter, view, position) -> ScoreDialog.onOptionClick(scoreAdapter, ScoreDialog.this, amount, adapter, view, position));
        this.binding.list.setLayoutManager(new GridLayoutManager(activity, 2));
        this.binding.list.setAdapter(scoreAdapter);
        this.binding.action.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ScoreDialog.onCustomConfirm(ScoreDialog.this, view);
            }
        });
    }

    public static final void onOptionClick(ScoreAdapter scoreAdapter, ScoreDialog this$0, double amount, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(scoreAdapter, "$mAdapter");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        Pair<? extends String, ? extends Integer> item = scoreAdapter.getItem(position);
        Function1<? super Double, Unit> callback = this$0.onScoreSelected;
        if (callback != null) {
            // The product shown in the cell is computed again, then formatted and parsed back, so
            // the reported number matches the displayed text; formatMoney must return text that
            // Double.parseDouble accepts.
            callback.invoke(Double.valueOf(Double.parseDouble(AppUtilsKt.formatMoney(Double.valueOf(amount * ((Number) item.getSecond()).doubleValue() * this$0.points)))));
        }
        this$0.dismiss();
    }

    public static final void onCustomConfirm(ScoreDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String input = StringsKt.trim(this$0.binding.input.getText()).toString();
        Double parsed = StringsKt.toDoubleOrNull(input);
        // Empty input closes without reporting; text that is not a number, or is zero or negative,
        // shows a toast and keeps the dialog open.
        if (input.length() == 0) {
            this$0.dismiss();
        } else if (parsed == null || parsed.doubleValue() <= 0.0d) {
            ToastUtils.showShort("请输入有效积分");
        } else {
            Function1<? super Double, Unit> callback = this$0.onScoreSelected;
            if (callback != null) {
                // The custom value is taken as the final point count, not scaled by amount or the
                // points factor: input "12.5" reports formatMoney(12.5) parsed back.
                callback.invoke(Double.valueOf(Double.parseDouble(AppUtilsKt.formatMoney(Double.valueOf(Double.parseDouble(input))))));
            }
            this$0.dismiss();
        }
    }

    public final double getPoints() {
        return this.points;
    }

    public final void showWithCallback(Function1<? super Double, Unit> callback) {
        this.onScoreSelected = callback;
        super.show();
    }
}
