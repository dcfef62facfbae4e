/*
 * A full-width dialog that shows a message above left, middle and right buttons. The left button
 * only dismisses, and the right one runs the callback stored by showWithCallback and then
 * dismisses. This class sets no listener on the middle button, which getMiddleButton exposes along
 * with the other two.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.ConfirmDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ThreeChoiceDialog extends BaseDialog {
    /**
     * Its title view holds the message passed to the constructor, and its cancel, neutral and
     * confirm buttons serve as the left, middle and right buttons.
     */
    public ConfirmDialogBinding binding;
    public Function0<Unit> onChoice;

    public final MaterialButton getLeftButton() {
        MaterialButton materialButton = this.binding.cancelButton;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.cancelButton");
        return materialButton;
    }

    public final MaterialButton getMiddleButton() {
        MaterialButton materialButton = this.binding.neutralButton;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.neutralButton");
        return materialButton;
    }

    public final MaterialButton getRightButton() {
        MaterialButton materialButton = this.binding.confirmButton;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.confirmButton");
        return materialButton;
    }

    public static final void onLeftClick(ThreeChoiceDialog dialog, View it) {
        Intrinsics.checkNotNullParameter((Object) dialog, "this$0");
        dialog.dismiss();
    }

    /**
     * While the callback is null, as before showWithCallback is called, the right button only
     * dismisses.
     */
    public static final void onRightClick(ThreeChoiceDialog dialog, View it) {
        Intrinsics.checkNotNullParameter((Object) dialog, "this$0");
        Function0<Unit> callback = dialog.onChoice;
        if (callback != null) {
            callback.invoke();
        }
        dialog.dismiss();
    }

    /**
     * Replaces any callback from an earlier call before showing.
     */
    public final void showWithCallback(Function0<Unit> callback) {
        this.onChoice = callback;
        super.show();
    }

    /**
     * Blocks back and outside touches, leaving the buttons or an explicit dismiss as the only ways
     * to close.
     */
    public final void disableDismiss() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public ThreeChoiceDialog(Activity ctx, String msg) {
        super(ctx);
        Intrinsics.checkNotNullParameter((Object) ctx, "ctx");
        Intrinsics.checkNotNullParameter(msg, "msg");
        ConfirmDialogBinding inflate = ConfirmDialogBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setFullWidth();
        this.binding.titleText.setText(msg);
        ThreeChoiceDialog dialog = this;
        this.binding.cancelButton.setOnClickListener(view -> onLeftClick(dialog, view));
        this.binding.confirmButton.setOnClickListener(view -> onRightClick(dialog, view));
    }

}
