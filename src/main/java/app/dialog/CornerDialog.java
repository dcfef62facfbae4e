/*
 * Builds a small dialog that sizes itself to its content and sits in the bottom-end corner of the
 * screen, offset from the edges; callers fill its views through the exposed binding.
 */
package app.dialog;

import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.brabedex.sp.dialog.BaseDialog;

import app.ui.binding.CornerDialogBinding;
import com.blankj.utilcode.util.SizeUtils;
import com.brabedex.sp.R;

import kotlin.jvm.internal.Intrinsics;

public final class CornerDialog extends BaseDialog {
    public final CornerDialogBinding binding;

    public CornerDialog(AppCompatActivity ctx) {
        super(ctx);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        CornerDialogBinding inflate = CornerDialogBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        Window window = getWindow();
        // With no window, attributes stays null and every placement step below is skipped; -2 is
        // the platform's WRAP_CONTENT, used for both width and height.
        WindowManager.LayoutParams attributes = window == null ? null : window.getAttributes();
        if (attributes != null) {
            attributes.width = -2;
        }
        if (attributes != null) {
            attributes.height = -2;
        }
        if (attributes != null) {
            // bottom | end
            attributes.gravity = 8388693;
        }
        if (attributes != null) {
            // The vertical offset comes from a dimension resource and the horizontal one is 11 dp
            // turned into pixels by SizeUtils, so both follow screen density.
            attributes.y = (int) ctx.getResources().getDimension(2131100006);
        }
        if (attributes != null) {
            attributes.x = SizeUtils.dp2px(11.0f);
        }
    }

    public final CornerDialogBinding getBinding() {
        return this.binding;
    }
}
