/*
 * Offers six preset date ranges in a three-column grid and a custom button, and reports a start
 * and end date, both yyyy/MM/dd strings, through onRangeSelected before closing. onPresetClick
 * maps the tapped position, in the order of the preset list, to calendar arithmetic in the default
 * time zone. The custom button first reads a stored level id. An id at or below
 * AppConstants.FREE_EDITION gets a confirm dialog whose callback is an UpgradeLauncher. Otherwise
 * a lazily created CustomDateRangeDialog is shown with a DateRangeCallback, which forwards its
 * range to onRangeSelected and closes this dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabedex.sp.dialog.BaseDialog;

import app.config.AppConstants;
import app.ui.binding.RecyclerDialogBinding;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Calendar;
import java.util.List;

public final class QuickDateDialog extends BaseDialog {

    /**
     * One day in milliseconds, used for the yesterday end and the last-week start; it treats every
     * day as exactly 24 hours.
     */
    public final long dayMillis;
    public @NotNull RecyclerDialogBinding binding;
    public @Nullable CustomDateRangeDialog pickerDialog;
    public @Nullable Function2<? super String, ? super String, Unit> onRangeSelected;

    public QuickDateDialog(final @NotNull AppCompatActivity ctx) {
        super(ctx);
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        this.dayMillis = 86400000L;

        RecyclerDialogBinding binding = RecyclerDialogBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(ctx.layoutInflater)");
        this.binding = binding;

        this.setContentView(this.binding.getRoot());
        this.setFullWidth();

        // Order matters: onPresetClick maps positions 0 to 5 to today, this week, this month,
        // yesterday, last week and last month.
        List<String> presetDates = CollectionsKt.listOf(new String[]{"今天",
                "本周",
                "本月",
                "昨天",
                "上周",
                "上月"});

        QuickDateAdapter mAdapter = new QuickDateAdapter(presetDates);

        mAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            QuickDateDialog.onPresetClick(this, baseQuickAdapter, view, position);
        });

        RecyclerView rv = this.binding.recyclerView;
        // Three columns, so the six presets form two rows: current periods on top, previous ones
        // below.
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 3));
        rv.setAdapter(mAdapter);

        this.binding.btnCustom.setOnClickListener(view -> QuickDateDialog.onOpenClick(this, ctx, view));
    }

    public static final void onPresetClick(final QuickDateDialog this$0,
                                           final BaseQuickAdapter baseQuickAdapter,
                                           final View view,
                                           final int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // Only the today branch uses this; the others take their own Calendar instances.
        long currentMillis = System.currentTimeMillis();
        // Positions outside 0 to 5 keep both strings empty, and those empty strings are still
        // reported.
        String startDate = "";
        String endDate = "";

        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        if (position != 4) {
                            if (position == 5) {
                                // Last month: field 2 is MONTH, 5 is DAY_OF_MONTH and 11 to 14 are
                                // hour, minute, second and millisecond. Stepping back a month,
                                // then to day 1 at 00:00, gives the start; adding the month back
                                // and subtracting 1 ms gives the previous month's last instant, so
                                // the range runs from day 1 of the previous month to its 28th,
                                // 29th, 30th or 31st.
                                Calendar calendar = Calendar.getInstance();
                                calendar.add(2, -1);
                                calendar.set(5, 1);
                                calendar.set(11, 0);
                                calendar.set(12, 0);
                                calendar.set(13, 0);
                                calendar.set(14, 0);
                                long monthStart = calendar.getTimeInMillis();

                                calendar.add(2, 1);
                                long monthEnd = calendar.getTimeInMillis() - 1L;

                                endDate = TimeUtils.millis2String(monthEnd, "yyyy/MM/dd");
                                Intrinsics.checkNotNullExpressionValue(endDate, "millis2String(endDt, Config.TIME_PATTERN)");
                                startDate = TimeUtils.millis2String(monthStart, "yyyy/MM/dd");
                                Intrinsics.checkNotNullExpressionValue(startDate, "millis2String(startDt, Config.TIME_PATTERN)");
                            }
                        } else {
                            // Last week: with Monday (2) as first day of week, setting DAY_OF_WEEK
                            // (7) to Monday at 00:00 gives the start of the current week, and 1 ms
                            // before it is the previous Sunday's last instant. Going back seven
                            // days and adding 1 ms gives the previous Monday 00:00; on a Wednesday
                            // the range is the Monday nine days back to the Sunday three days
                            // back.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setFirstDayOfWeek(2);
                            calendar.set(7, 2);
                            calendar.set(11, 0);
                            calendar.set(12, 0);
                            calendar.set(13, 0);
                            calendar.set(14, 0);
                            long lastWeekEnd = calendar.getTimeInMillis() - 1L;

                            long lastWeekStart = lastWeekEnd - 7L * this$0.dayMillis + 1L;
                            startDate = TimeUtils.millis2String(lastWeekStart, "yyyy/MM/dd");
                            Intrinsics.checkNotNullExpressionValue(startDate, "millis2String(startDt, Config.TIME_PATTERN)");
                            endDate = TimeUtils.millis2String(lastWeekEnd, "yyyy/MM/dd");
                            Intrinsics.checkNotNullExpressionValue(endDate, "millis2String(endDt, Config.TIME_PATTERN)");
                        }
                    } else {
                        // Yesterday: stepping back one day and zeroing the time gives yesterday
                        // 00:00, and the end is one day minus 1 ms later, so both strings normally
                        // show yesterday's date.
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(5, -1);
                        calendar.set(11, 0);
                        calendar.set(12, 0);
                        calendar.set(13, 0);
                        calendar.set(14, 0);
                        long yesterdayStart = calendar.getTimeInMillis();

                        long yesterdayEnd = yesterdayStart + this$0.dayMillis - 1L;
                        endDate = TimeUtils.millis2String(yesterdayEnd, "yyyy/MM/dd");
                        Intrinsics.checkNotNullExpressionValue(endDate, "millis2String(endDt, Config.TIME_PATTERN)");
                        startDate = TimeUtils.millis2String(yesterdayStart, "yyyy/MM/dd");
                        Intrinsics.checkNotNullExpressionValue(startDate, "millis2String(startDt, Config.TIME_PATTERN)");
                    }
                } else {
                    // This month: day 1 at 00:00 to now; nowMillis is taken before the fields are
                    // reset, so the end is today's date.
                    Calendar calendar = Calendar.getInstance();
                    long nowMillis = calendar.getTimeInMillis();

                    calendar.set(5, 1);
                    calendar.set(11, 0);
                    calendar.set(12, 0);
                    calendar.set(13, 0);
                    calendar.set(14, 0);
                    long startDt = calendar.getTimeInMillis();

                    String endDt = TimeUtils.millis2String(nowMillis, "yyyy/MM/dd");
                    Intrinsics.checkNotNullExpressionValue(endDt, "millis2String(endDt, Config.TIME_PATTERN)");
                    startDate = TimeUtils.millis2String(startDt, "yyyy/MM/dd");
                    Intrinsics.checkNotNullExpressionValue(startDate, "millis2String(startDt, Config.TIME_PATTERN)");

                    endDate = endDt;
                }
            } else {
                // This week: nowMillis is read first because the calendar is then moved back to
                // Monday 00:00 of the current Monday-first week; the range is that Monday to
                // today, and on a Monday both strings are equal.
                Calendar calendar = Calendar.getInstance();
                long nowMillis = calendar.getTimeInMillis();
                calendar.setFirstDayOfWeek(2);
                calendar.set(7, 2);
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                calendar.set(14, 0);
                long weekStart = calendar.getTimeInMillis();

                startDate = TimeUtils.millis2String(weekStart, "yyyy/MM/dd");
                Intrinsics.checkNotNullExpressionValue(startDate, "millis2String(startDt, Config.TIME_PATTERN)");
                endDate = TimeUtils.millis2String(nowMillis, "yyyy/MM/dd");
                Intrinsics.checkNotNullExpressionValue(endDate, "millis2String(endDt, Config.TIME_PATTERN)");
            }
        } else {
            // Today: start and end are the same date.
            startDate = TimeUtils.millis2String(currentMillis, "yyyy/MM/dd");
            endDate = TimeUtils.millis2String(currentMillis, "yyyy/MM/dd");
        }

        // Read at click time; when no callback is set the dialog still closes.
        Function2<? super String, ? super String, Unit> cb = this$0.onRangeSelected;
        if (cb != null) {
            cb.invoke(startDate, endDate);
        }

        this$0.dismiss();
    }

    public static final void onOpenClick(final QuickDateDialog this$0,
                                         final AppCompatActivity ctx,
                                         final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(ctx, "$ctx");

        Context context = this$0.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");

        // The preference is read from the data store as a Long; when it is absent (null) the level
        // check is skipped and the custom picker opens.
        Number sysLevelId = (Long) AppUtilsKt.getPreference(AppUtilsKt.getDataStore(context),
                AppUtilsKt.getSysLevelIdKey(),
                null);

        // the free edition may not use custom date ranges
        if (sysLevelId != null && sysLevelId.longValue() <= (AppConstants.FREE_EDITION.longValue())) {
            // The confirm dialog's button labels are set here, and its callback opens
            // SystemUpgradeActivity from ctx.
            ConfirmDialog dialog = new ConfirmDialog(ctx,
                    "当前功能已超出您的版本可使用范围，您可以");
            dialog.getLeftButton().setText("暂不使用");
            dialog.getRightButton().setText("去升级");
            dialog.showWithCallback(new UpgradeLauncher(ctx));
            // Returning here means no CustomDateRangeDialog is created or shown for this level.
            return;
        }

        // Built once with false as its second argument and reused on later clicks.
        if (this$0.pickerDialog == null) {
            this$0.pickerDialog = new CustomDateRangeDialog(ctx, false);
        }

        CustomDateRangeDialog picker = this$0.pickerDialog;
        if (picker != null) {
            // DateRangeCallback reads onRangeSelected when it fires and then dismisses this
            // dialog.
            picker.showChecked(new DateRangeCallback(this$0));
        }
    }

    /**
     * Static accessor through which DateRangeCallback reads the current range callback.
     */
    public static final Function2<? super String, ? super String, Unit> getCallback(QuickDateDialog dialog) {
        return dialog.onRangeSelected;
    }

    /**
     * Stores the callback before showing, replacing any earlier one.
     */
    public final void showWithCallback(@Nullable Function2<? super String, ? super String, Unit> cb) {
        this.onRangeSelected = cb;
        super.show();
    }
}
