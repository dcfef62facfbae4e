/*
 * A full-width dialog that shows only a title; it wires no buttons, so callers reach its views
 * through getBinding to add content and handlers.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.InfoBinding;

import kotlin.jvm.internal.Intrinsics;

public final class InfoDialog extends BaseDialog {
    public final InfoBinding binding;
    public String title;

    public final InfoBinding getBinding() {
        return this.binding;
    }

    public InfoDialog(AppCompatActivity ctx, String title) {
        super(ctx);
        Intrinsics.checkNotNullParameter((Object) ctx, "ctx");
        Intrinsics.checkNotNullParameter(title, "title");
        // Kept as a field, but the title view is filled only here, so changing the field later
        // does not update the screen.
        this.title = title;
        InfoBinding inflate = InfoBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(this.binding.getRoot());
        setFullWidth();
        this.binding.titleText.setText(this.title);
    }

}
