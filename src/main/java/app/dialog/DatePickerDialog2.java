/*
 * Shows a full-width date dialog whose confirm button reports either a yyyy/MM/dd date or the
 * fixed permanent text through a one-argument callback, then closes. A permanent check box, hidden
 * when the constructor's flag is false, drives updatePickerColors: checking it dims the year,
 * month and day wheels and shows a mask over them, and unchecking restores the highlight colour
 * and hides the mask. Callers open it through showDate or showDateString. Each of these presets
 * the box and wheels from a string, stores the callback and only then shows the dialog, so each
 * show replaces the previous callback.
 */
package app.dialog;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.brabedex.sp.R;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.DatePickerBinding;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Calendar;

public final class DatePickerDialog2 extends BaseDialog {

    /**
     * Wheel text colours, resolved once from resources: normalColor while the date is permanent,
     * highlightColor while a real date is chosen.
     */
    public final int normalColor;
    public final int highlightColor;
    public @NotNull DatePickerBinding binding;
    /**
     * Receives the confirmed string; when it is null, confirm only closes the dialog.
     */
    public @Nullable Function1<? super String, Unit> onDateSelected;

    public DatePickerDialog2(final @NotNull AppCompatActivity ctx, final boolean withArchiveOption) {
        super(ctx);
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        this.normalColor = ContextCompat.getColor(ctx, R.color.text_dark);
        this.highlightColor = ContextCompat.getColor(ctx, R.color.colorPrimary);

        // The layout is inflated and set as content here, before any listener below reaches into
        // binding.
        DatePickerBinding binding = DatePickerBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(ctx.layoutInflater)");
        this.binding = binding;

        this.setContentView(this.binding.getRoot());
        this.setFullWidth();

        // the overlay swallows clicks while the date is set to permanent
        this.binding.viewMask.setOnClickListener(view -> DatePickerDialog2.onNoOpClick(view));

        // GONE rather than INVISIBLE, so the box takes no space when the option is off.
        this.binding.cbPermanent.setVisibility(withArchiveOption ? View.VISIBLE : View.GONE);

        // Fires when the checked state actually changes, including changes made by setChecked in
        // the show methods.
        this.binding.cbPermanent.setOnCheckedChangeListener((buttonView, isChecked) -> DatePickerDialog2.onPermanentToggled(this, buttonView, isChecked));

        this.binding.btnCancel.setOnClickListener(view -> DatePickerDialog2.onCancelClick(this, view));

        this.binding.btnConfirm.setOnClickListener(view -> DatePickerDialog2.onConfirmClick(this, view));
    }

    public static final void onPermanentToggled(final DatePickerDialog2 this$0,
                                                final CompoundButton buttonView,
                                                final boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A checked box means permanent, so the wheels are made inactive; for example isChecked
        // true calls updatePickerColors(false), which shows the mask.
        this$0.updatePickerColors(!isChecked);
    }

    public static final void onCancelClick(final DatePickerDialog2 this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    public static final void onConfirmClick(final DatePickerDialog2 this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The check box wins over the wheels: while it is checked the wheel selection is ignored.
        // Otherwise the selected Calendar is formatted in the default time zone with the same
        // pattern the show methods parse.
        String dateStr = this$0.binding.cbPermanent.isChecked() ?
                "永久有效" :
                TimeUtils.millis2String(this$0.binding.datePicker.getSelectedDate().getTimeInMillis(), "yyyy/MM/dd");

        // Read at click time, so a callback replaced by a later show is the one invoked.
        Function1<? super String, Unit> cb = this$0.onDateSelected;
        if (cb != null) {
            Intrinsics.checkNotNullExpressionValue(dateStr, "dateStr");
            cb.invoke(dateStr);
        }
        // Dismiss comes after the callback, so the callback runs while this dialog is still
        // showing and can dismiss its caller's dialog first.
        this$0.dismiss();
    }

    public static final void onNoOpClick(final View view) {
    }

    /**
     * True gives the highlight colour to all three wheels and hides the mask so they take touches;
     * false gives the normal colour and shows the mask, whose no-op click listener absorbs taps.
     */
    public final void updatePickerColors(boolean active) {
        if (active) {
            this.binding.datePicker.getYearPickerView().setTextColor(this.highlightColor);
            this.binding.datePicker.getMonthPickerView().setTextColor(this.highlightColor);
            this.binding.datePicker.getDayPickerView().setTextColor(this.highlightColor);
            this.binding.viewMask.setVisibility(View.GONE);
        } else {
            this.binding.datePicker.getYearPickerView().setTextColor(this.normalColor);
            this.binding.datePicker.getMonthPickerView().setTextColor(this.normalColor);
            this.binding.datePicker.getDayPickerView().setTextColor(this.normalColor);
            this.binding.viewMask.setVisibility(View.VISIBLE);
        }
    }

    public final void showDate(@Nullable String dateStr, @Nullable Function1<? super String, Unit> cb) {
        // isNeverExpire decides what counts as permanent here, whereas showDateString compares
        // against the exact permanent text.
        boolean archived = AppUtilsKt.isNeverExpire(dateStr);
        this.binding.cbPermanent.setChecked(archived);

        if (!archived) {
            // A parse failure shows up as -1; in that case the wheels keep their previous
            // selection.
            long millis = TimeUtils.string2Millis(dateStr, "yyyy/MM/dd");
            if (millis != -1L) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                this.binding.datePicker.setSelectedDate(calendar);
            }
        }

        // Stored before show, replacing any earlier callback.
        this.onDateSelected = cb;
        super.show();
    }

    public final void showDateString(@Nullable String dateStr, @Nullable Function1<? super String, Unit> cb) {
        // Only the exact permanent text checks the box; null, empty and date strings all leave it
        // unchecked.
        boolean archived = Intrinsics.areEqual(dateStr, "永久有效");
        this.binding.cbPermanent.setChecked(archived);

        // Null and empty strings skip parsing, so showDateString(null, cb) opens with the box
        // unchecked and the wheels where they were last left.
        if (!archived && !(dateStr == null || dateStr.length() == 0)) {
            long millis = TimeUtils.string2Millis(dateStr, "yyyy/MM/dd");
            if (millis != -1L) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                this.binding.datePicker.setSelectedDate(calendar);
            }
        }

        this.onDateSelected = cb;
        super.show();
    }

    // withArchiveOption omitted: true
    public DatePickerDialog2(AppCompatActivity activity) {
        // Delegates with the archive option on, so the permanent check box is visible.
        this(activity, true);
    }
}
