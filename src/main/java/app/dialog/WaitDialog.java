/*
 * Shows a progress view in a dialog built with a dedicated theme resource; a tap outside does not
 * close it, so the dialog stays up until dismissed.
 */
package app.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.brabedex.sp.R;
import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.ProgressBinding;

import kotlin.jvm.internal.Intrinsics;

public final class WaitDialog extends BaseDialog {
    public ProgressBinding binding;

    public WaitDialog(AppCompatActivity ctx) {
        super(ctx, 2131755689);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        ProgressBinding inflate = ProgressBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setCanceledOnTouchOutside(false);
    }
}
