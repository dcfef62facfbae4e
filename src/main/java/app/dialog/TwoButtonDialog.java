/*
 * A full-width dialog with a title and two buttons, top and bottom, that wires no click handlers;
 * callers take the buttons from the getters and set what each does, including dismissing.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.TwoButtonBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TwoButtonDialog extends BaseDialog {
    public TwoButtonBinding binding;
    /**
     * Copied into the title view only in the constructor, so assigning it later does not change
     * what is shown.
     */
    public String title;

    /**
     * Valid from construction on, because the binding is inflated in the constructor.
     */
    public final MaterialButton getBottomButton() {
        MaterialButton materialButton = this.binding.btnBottom;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnBottom");
        return materialButton;
    }

    public final MaterialButton getTopButton() {
        MaterialButton materialButton = this.binding.btnTop;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnTop");
        return materialButton;
    }

    public TwoButtonDialog(AppCompatActivity ctx, String title) {
        super(ctx);
        Intrinsics.checkNotNullParameter((Object) ctx, "ctx");
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        TwoButtonBinding inflate = TwoButtonBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setFullWidth();
        this.binding.titleText.setText(this.title);
    }

}
