/*
 * Offers four preset end dates, one, three, nine and twelve months ahead of now, in a two-column
 * grid, plus a custom button. Tapping a preset formats its millis as yyyy/MM/dd, passes it to
 * onMonthSelected and closes. The custom button opens a lazily created DatePickerDialog2 whose
 * confirmed string goes through MonthPickerCallback to the same onMonthSelected before this dialog
 * closes. MonthAdapter reads dayMillis back through getDayMillis to turn each preset into a
 * month-count label relative to the base time captured here.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.RecyclerDialogBinding;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Calendar;
import java.util.List;

public final class MonthPickerDialog extends BaseDialog {

    public final long dayMillis;
    public @NotNull RecyclerDialogBinding binding;
    public @Nullable DatePickerDialog2 datePicker;
    public @Nullable Function1<? super String, Unit> onMonthSelected;

    public MonthPickerDialog(final @NotNull AppCompatActivity ctx) {
        super(ctx);
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        this.dayMillis = 1000L * 60 * 60 * 24;

        RecyclerDialogBinding binding = RecyclerDialogBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(ctx.layoutInflater)");
        this.binding = binding;

        this.setContentView(this.binding.getRoot());
        this.setFullWidth();

        Calendar calendar = Calendar.getInstance();
        // Base and presets are computed once in the constructor, so a reused dialog keeps offering
        // dates relative to when it was built.
        long baseMillis = calendar.getTimeInMillis();

        // Field 2 is Calendar.MONTH. The adds are cumulative, +1, then +2, +6 and +3 more, giving
        // offsets of 1, 3, 9 and 12 months; a day clamped at one step stays clamped, so from the
        // 31st of January every later step keeps the end-of-February day.
        calendar.add(2, 1);
        // Each preset below is the calendar's own time after the adds, so it keeps the current
        // local time of day.
        long nextMonthMillis = calendar.getTimeInMillis();

        calendar.add(2, 2);
        long threeMonthsLaterMillis = calendar.getTimeInMillis();

        calendar.add(2, 6);
        long nineMonthsLaterMillis = calendar.getTimeInMillis();

        calendar.add(2, 3);
        long twelveMonthsLaterMillis = calendar.getTimeInMillis();

        List<Long> presetOffsets = CollectionsKt.listOf((new Long[]{
                nextMonthMillis,
                threeMonthsLaterMillis,
                nineMonthsLaterMillis,
                twelveMonthsLaterMillis
        }));

        // The adapter gets the base and this dialog so it can compute each label's month count.
        MonthAdapter mAdapter = new MonthAdapter(presetOffsets, baseMillis, this);

        mAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            MonthPickerDialog.onItemClick(mAdapter, this, baseQuickAdapter, view, position);
        });

        RecyclerView rv = this.binding.recyclerView;
        // Two columns, so the four presets fill two rows.
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 2));
        rv.setAdapter(mAdapter);

        // ctx is passed along because the date picker is built from it on first click.
        this.binding.btnCustom.setOnClickListener(view -> MonthPickerDialog.onPickerClick(this, ctx, view));
    }

    public static final void onItemClick(final MonthAdapter $mAdapter,
                                         final MonthPickerDialog this$0,
                                         final BaseQuickAdapter baseQuickAdapter,
                                         final View view,
                                         final int position) {
        Intrinsics.checkNotNullParameter($mAdapter, "$mAdapter");
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // The item is the preset millis itself, so the reported date is the preset day formatted
        // in the default time zone.
        long millis = ((Number) $mAdapter.getItem(position)).longValue();
        String dateStr = TimeUtils.millis2String(millis, "yyyy/MM/dd");

        Function1<? super String, Unit> cb = this$0.onMonthSelected;
        if (cb != null) {
            cb.invoke(dateStr);
        }

        this$0.dismiss();
    }

    public static final void onPickerClick(final MonthPickerDialog this$0,
                                           final AppCompatActivity ctx,
                                           final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(ctx, "$ctx");

        // Created on first use and kept, so its wheel position survives between openings.
        if (this$0.datePicker == null) {
            this$0.datePicker = new DatePickerDialog2(ctx, true);
        }

        DatePickerDialog2 picker = this$0.datePicker;
        if (picker != null) {
            // A null date leaves the permanent box unchecked; since the picker is built with the
            // archive option, the user can still confirm the permanent text, which is forwarded as
            // it is.
            picker.showDateString(null, new MonthPickerCallback(this$0));
        }
    }

    public static final Function1<? super String, Unit> getCallback(MonthPickerDialog dialog) {
        return dialog.onMonthSelected;
    }

    public static final long getDayMillis(MonthPickerDialog dialog) {
        return dialog.dayMillis;
    }

    /**
     * Stores the callback before showing; the presets and the custom path both read it at
     * selection time.
     */
    public final void showWithCallback(@Nullable Function1<? super String, Unit> cb) {
        this.onMonthSelected = cb;
        super.show();
    }
}
