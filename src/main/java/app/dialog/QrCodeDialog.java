/*
 * Shows a QR bitmap in a full-width dialog and saves it to the photo album on a long press.
 * setQrImage stores the bitmap and opens the dialog. The long-press handler asks for storage
 * permission where needed and hands the save to saveToAlbum, either directly or through
 * SaveImagePermissionListener once permission is granted.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.brabedex.sp.dialog.BaseDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.brabedex.sp.R;

import app.ui.binding.QrCodeDialogBinding;
import app.core.util.ImageSaveUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class QrCodeDialog extends BaseDialog {
    public final AppCompatActivity context;
    public QrCodeDialogBinding binding;
    /**
     * Null until setQrImage runs; the long-press handler reads it.
     */
    public Bitmap qrBitmap;

    public QrCodeDialog(AppCompatActivity ctx) {
        super(ctx);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.context = ctx;
        QrCodeDialogBinding inflate = QrCodeDialogBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        setFullWidth();
        this.binding.qrImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override // android.view.View.OnLongClickListener
            public final boolean onLongClick(View view) {
                return QrCodeDialog.onQrLongClick(QrCodeDialog.this, view);
            }
        });
    }

    public static final boolean onQrLongClick(QrCodeDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Bitmap bitmap = this$0.qrBitmap;
        if (bitmap == null) {
            // Without a bitmap the long press is not consumed.
            return false;
        }
        // Below API 29, unless PermissionUtils.isGranted reports the storage permission, the save is deferred to
        // SaveImagePermissionListener. From API 29 it runs directly.
        if (Build.VERSION.SDK_INT < 29 && !PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE").callback(new SaveImagePermissionListener(this$0, bitmap)).request();
            // Returning true consumes the long press even while the permission request is still
            // pending.
            return true;
        }
        this$0.saveToAlbum(bitmap);
        return true;
    }

    /**
     * Static bridge that lets SaveImagePermissionListener run the save after permission is
     * granted.
     */
    public static void saveBitmap(QrCodeDialog qrCodeDialog, Bitmap bitmap) {
        qrCodeDialog.saveToAlbum(bitmap);
    }

    public final void saveToAlbum(Bitmap bitmap) {
        // The app name, JPEG and quality 100 go to ImageSaveUtils.saveToAlbum. A null result is reported as a failure
        // toast.
        File file = ImageSaveUtils.saveToAlbum(bitmap, this.context.getString(R.string.app_name), Bitmap.CompressFormat.JPEG, 100);
        if (file == null) {
            ToastUtils.showShort("保存失败");
        } else {
            ToastUtils.showShort("已保存到本地相册:" + file.getPath());
        }
    }

    /**
     * Opening the dialog goes through here: the bitmap is kept for saving, drawn, and then show()
     * is called.
     */
    public final void setQrImage(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "qrImg");
        this.qrBitmap = bitmap;
        this.binding.qrImage.setImageBitmap(bitmap);
        show();
    }
}
