package app.dialog;

import android.app.Activity;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.ConfirmDialogBinding;

import e.Unit;
import e.y.c.Function0;
import e.y.d.Intrinsics;

/**
 * Message dialog with three buttons. Only the left and right buttons get listeners here; the
 * middle button does nothing unless a caller sets one through getMiddleButton.
 */
public final class ThreeChoiceDialog extends BaseDialog {
    public ConfirmDialogBinding binding;
    public Function0<Unit> onChoice;

    public final MaterialButton getLeftButton() {
        MaterialButton materialButton = this.binding.btnLeft;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnLeft");
        return materialButton;
    }

    public final MaterialButton getMiddleButton() {
        MaterialButton materialButton = this.binding.btnMiddle;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnMiddle");
        return materialButton;
    }

    public final MaterialButton getRightButton() {
        MaterialButton materialButton = this.binding.btnRight;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnRight");
        return materialButton;
    }

    /**
     * The left button only closes the dialog and never runs onChoice.
     */
    public static final void onLeftClick(ThreeChoiceDialog dialog, View it) {
        Intrinsics.checkNotNullParameter((Object) dialog, "this$0");
        dialog.dismiss();
    }

    /**
     * The right button runs onChoice and then dismisses. With no callback it still dismisses.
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
     * Each call replaces the previous callback.
     */
    public final void showWithCallback(Function0<Unit> callback) {
        this.onChoice = callback;
        super.show();
    }

    /**
     * After this call, back and outside touches no longer close the dialog, so only a button that
     * dismisses can.
     */
    public final void disableDismiss() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public ThreeChoiceDialog(Activity ctx, String msg) {
        super(ctx, 0, 2, null);
        Intrinsics.checkNotNullParameter((Object) ctx, "ctx");
        Intrinsics.checkNotNullParameter(msg, "msg");
        ConfirmDialogBinding inflate = ConfirmDialogBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setFullWidth();
        // The message is shown in the title view. This dialog has no separate message text.
        this.binding.titleText.setText(msg);
        ThreeChoiceDialog dialog = this;
        this.binding.btnLeft.setOnClickListener(view -> onLeftClick(dialog, view));
        this.binding.btnRight.setOnClickListener(view -> onRightClick(dialog, view));
    }

}
