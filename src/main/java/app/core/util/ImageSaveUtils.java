/*
 * Saves bitmaps into the device photo album and turns views into bitmaps. Before Android Q the
 * save goes to ImageUtils; from Q on it inserts an entry through MediaStore and writes the
 * compressed bitmap into it, removing that entry when writing fails.
 */
package app.core.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.OutputStream;

public final class ImageSaveUtils {

    /** Saves to the photo album under dirName, typed by its format; null when it fails. */
    public static File saveToAlbum(Bitmap bitmap, String dirName, Bitmap.CompressFormat format, int quality) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return ImageUtils.save2Album(bitmap, dirName, format, quality);
        }
        // Any format other than JPEG or PNG, such as the WEBP kinds, is named webp.
        String type = format == Bitmap.CompressFormat.JPEG ? "jpeg" : format == Bitmap.CompressFormat.PNG ? "png" : "webp";
        ContentValues values = new ContentValues();
        // Name is the current millis, the quality and the type, e.g. <millis>_90.png.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + "_" + quality + "." + type);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + type);
        // Places the file in DCIM/dirName, e.g. DCIM/Receipts for dirName "Receipts".
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + dirName);
        ContentResolver resolver = Utils.getApp().getContentResolver();
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // Returns only when compress reports success; false falls through to the cleanup
                // below.
                if (bitmap.compress(format, quality, out)) return UriUtils.uri2File(uri);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // uri is set only once insert succeeded, so a failed write deletes the album entry before
        // null is returned.
        if (uri != null) resolver.delete(uri, null, null);
        return null;
    }

    /** What the view shows, as a bitmap of its size. */
    public static Bitmap viewToBitmap(View view) {
        return ImageUtils.view2Bitmap(view);
    }
}
