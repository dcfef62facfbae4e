/*
 * A full-width message dialog with two buttons: the left one only dismisses, and the right one
 * runs the callback stored by showWithCallback and then dismisses. Getters expose the message view
 * and both buttons so callers can restyle them, and disableDismiss and hideLeftButton adjust
 * behavior before showing.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.ConfirmBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog extends BaseDialog {
    public ConfirmBinding binding;
    /**
     * Set by showWithCallback; while null, the right button only dismisses.
     */
    public Function0<Unit> onConfirm;

    public static final void onLeftClick(ConfirmDialog dialog, View it) {
        Intrinsics.checkNotNullParameter((Object) dialog, "this$0");
        dialog.dismiss();
    }

    /**
     * Invokes the callback before dismiss, so the callback runs while the dialog is still
     * attached.
     */
    public static final void onRightClick(ConfirmDialog dialog, View it) {
        Intrinsics.checkNotNullParameter((Object) dialog, "this$0");
        Function0<Unit> callback = dialog.onConfirm;
        if (callback != null) {
            callback.invoke();
        }
        dialog.dismiss();
    }

    public final TextView getMessageView() {
        TextView textView = this.binding.tvMsg;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvMsg");
        return textView;
    }

    public final MaterialButton getLeftButton() {
        MaterialButton materialButton = this.binding.btnLeft;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnLeft");
        return materialButton;
    }

    public final MaterialButton getRightButton() {
        MaterialButton materialButton = this.binding.btnRight;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnRight");
        return materialButton;
    }

    /**
     * A null message leaves the current text, from the constructor or an earlier call, in place.
     */
    public final void setMessage(String message) {
        if (message != null) {
            this.binding.tvMsg.setText(message);
        }
    }

    public final void showWithCallback(Function0<Unit> callback) {
        this.onConfirm = callback;
        super.show();
    }

    /**
     * After this, neither back nor an outside touch closes the dialog, so it ends only through the
     * buttons or an explicit dismiss.
     */
    public final void disableDismiss() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public final void hideLeftButton() {
        // 8 is View.GONE, so the button takes no space, and once disableDismiss is also used the
        // right button is the only way out.
        this.binding.btnLeft.setVisibility(8);
    }

    public ConfirmDialog(Activity ctx, CharSequence msg) {
        super(ctx);
        Intrinsics.checkNotNullParameter((Object) ctx, "ctx");
        Intrinsics.checkNotNullParameter(msg, "msg");
        ConfirmBinding inflate = ConfirmBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setFullWidth();
        this.binding.tvMsg.setText(msg);
        ConfirmDialog dialog = this;
        this.binding.btnLeft.setOnClickListener(view -> onLeftClick(dialog, view));
        this.binding.btnRight.setOnClickListener(view -> onRightClick(dialog, view));
    }

    // msg omitted
    public ConfirmDialog(Activity ctx) {
        // Starts with no message text; fill it in later through setMessage or getMessageView.
        this(ctx, "");
    }
}
