/*
 * A full-width dialog with a title and three buttons that sets no click handlers itself; callers
 * fetch the top, third and bottom buttons through the getters and attach their own behavior,
 * including any dismissal.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.ThreeButtonBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ThreeButtonDialog extends BaseDialog {
    public ThreeButtonBinding binding;
    /**
     * Copied into the title view once, in the constructor; later changes to this field are not
     * shown.
     */
    public String title;

    /**
     * Each getter returns a view from the binding inflated in the constructor, so all of them are
     * usable right after construction, before show.
     */
    public final MaterialButton getTopButton() {
        MaterialButton materialButton = this.binding.btnTop;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnTop");
        return materialButton;
    }

    public final MaterialButton getThirdButton() {
        MaterialButton materialButton = this.binding.btnThird;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnThird");
        return materialButton;
    }

    public final MaterialButton getBottomButton() {
        MaterialButton materialButton = this.binding.btnBottom;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnBottom");
        return materialButton;
    }

    public ThreeButtonDialog(AppCompatActivity ctx, String title) {
        super(ctx);
        Intrinsics.checkNotNullParameter((Object) ctx, "ctx");
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        ThreeButtonBinding inflate = ThreeButtonBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setFullWidth();
        this.binding.titleText.setText(this.title);
    }

}
