/*
 * Handles the result of the storage permission request made by QrCodeDialog: on grant it saves its
 * bitmap through that dialog, and on denial it shows a toast.
 */
package app.dialog;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ToastUtils;

import com.blankj.utilcode.util.PermissionUtils;

public final class SaveImagePermissionListener implements PermissionUtils.SimpleCallback {
    public final Bitmap bitmap;
    public final QrCodeDialog dialog;

    public SaveImagePermissionListener(QrCodeDialog qrCodeDialog, Bitmap bitmap) {
        // Keeps the dialog and bitmap from the long press so the save can run later.
        this.dialog = qrCodeDialog;
        this.bitmap = bitmap;
    }

    // permission denied
    @Override
    public void onDenied() {
        ToastUtils.showShort("权限被拒绝");
    }

    // permission granted
    @Override
    public void onGranted() {
        QrCodeDialog.saveBitmap(this.dialog, this.bitmap);
    }
}
