package app.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.RemarkDialogBinding;
import app.core.util.i0;

import e.f0.p;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Collects a remark and a date, then passes them to onConfirmCallback as (time, remark), in that
 * order.
 */
public final class RemarkDialog2 extends BaseDialog {
    public RemarkDialogBinding binding;
    public Function2<? super String, ? super String, Unit> onConfirmCallback;

    /**
     * Default-argument entry point: when bit 2 of mask is set, the callback counts as omitted and
     * becomes null.
     */
    public RemarkDialog2(AppCompatActivity ctx, Function2 callback, int mask, DefaultConstructorMarker marker) {
        this(ctx, (mask & 2) != 0 ? null : callback);
    }

    public RemarkDialog2(AppCompatActivity ctx, Function2<? super String, ? super String, Unit> callback) {
        super(ctx, 0, 2, null);
        Intrinsics.h(ctx, "ctx");
        this.onConfirmCallback = callback;
        RemarkDialogBinding inflate = RemarkDialogBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.g(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setFullWidth();
        // The label starts at today's date as yyyy/MM/dd. Every time the picker opens, it is
        // seeded with this construction-time string.
        final String format = i0.i(System.currentTimeMillis(), "yyyy/MM/dd");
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
        Intrinsics.h(ctx, "$ctx");
        Intrinsics.h(this$0, "this$0");
        // The picked date string goes back into tvTime through TimeUpdater.
        new DatePickerDialog2(ctx, false).showDateString(dateStr, new TimeUpdater(this$0));
    }

    public static final void onConfirmClick(RemarkDialog2 this$0, View view) {
        Intrinsics.h(this$0, "this$0");
        String remark = p.E0(this$0.binding.etRemark.getText()).toString();
        String time = p.E0(this$0.binding.tvTime.getText()).toString();
        // The callback receives the label text, not a stored date value.
        Function2<? super String, ? super String, Unit> callback = this$0.onConfirmCallback;
        if (callback != null) {
            callback.invoke(time, remark);
        }
        // Dismisses even when no callback is set.
        this$0.dismiss();
    }

    /**
     * Static accessor so TimeUpdater can reach the binding from outside the class.
     */
    public static final RemarkDialogBinding getBinding(RemarkDialog2 dialog) {
        return dialog.binding;
    }

    /**
     * Replaces any callback passed to the constructor before showing.
     */
    public final void showWithCallback(Function2<? super String, ? super String, Unit> callback) {
        this.onConfirmCallback = callback;
        super.show();
    }
}
