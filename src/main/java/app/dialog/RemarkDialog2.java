/*
 * Collects a trimmed remark and a date in a full-width dialog. Tapping the date label opens a date
 * picker, and TimeUpdater writes the chosen string back into the label. Confirm passes the trimmed
 * date and remark to the stored callback and closes. The callback comes from the constructor or is
 * replaced by showWithCallback, which also shows the dialog.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.RemarkDialogBinding;
import com.blankj.utilcode.util.TimeUtils;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RemarkDialog2 extends BaseDialog {
    public RemarkDialogBinding binding;
    /**
     * Invoked as (time, remark), in that order; when null, confirm only dismisses.
     */
    public Function2<? super String, ? super String, Unit> onConfirmCallback;

    /**
     * The callback omitted: it stays null.
     */
    public RemarkDialog2(AppCompatActivity ctx) {
        this(ctx, null);
    }

    public RemarkDialog2(AppCompatActivity ctx, Function2<? super String, ? super String, Unit> callback) {
        super(ctx);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.onConfirmCallback = callback;
        RemarkDialogBinding inflate = RemarkDialogBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setFullWidth();
        // The label starts at today's date as yyyy/MM/dd. Every time the picker opens, it is
        // seeded with the date currently shown in the label.
        final String format = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd");
        this.binding.tvTime.setText(format);
        this.binding.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RemarkDialog2.onTimeClick(ctx, format, RemarkDialog2.this, view);
            }
        });
        this.binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RemarkDialog2.onConfirmClick(RemarkDialog2.this, view);
            }
        });
    }

    public static final void onTimeClick(AppCompatActivity ctx, String dateStr, RemarkDialog2 this$0, View view) {
        Intrinsics.checkNotNullParameter(ctx, "$ctx");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A fresh DatePickerDialog2 is built on each tap, and its result reaches the label through
        // TimeUpdater.
        new DatePickerDialog2(ctx, false).showDateString(this$0.binding.tvTime.getText().toString(), new TimeUpdater(this$0));
    }

    public static final void onConfirmClick(RemarkDialog2 this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Both values are trimmed; an empty remark still reaches the callback as an empty string.
        String remark = StringsKt.trim(this$0.binding.etRemark.getText()).toString();
        String time = StringsKt.trim(this$0.binding.tvTime.getText()).toString();
        Function2<? super String, ? super String, Unit> callback = this$0.onConfirmCallback;
        if (callback != null) {
            callback.invoke(time, remark);
        }
        this$0.dismiss();
    }

    /**
     * Static accessor TimeUpdater uses to reach the date label.
     */
    public static final RemarkDialogBinding getBinding(RemarkDialog2 dialog) {
        return dialog.binding;
    }

    public final void showWithCallback(Function2<? super String, ? super String, Unit> callback) {
        // Replaces any callback given to the constructor.
        this.onConfirmCallback = callback;
        super.show();
    }
}
