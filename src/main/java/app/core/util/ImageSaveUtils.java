package app.core.util;

import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

public final class ImageSaveUtils {

    /** Saves to the photo album under dirName; null when it fails. */
    public static File saveToAlbum(Bitmap bitmap, String dirName, Bitmap.CompressFormat format, int quality) {
        return ImageUtils.save2Album(bitmap, dirName, format, quality);
    }

    /** What the view shows, as a bitmap of its size. */
    public static Bitmap viewToBitmap(View view) {
        return ImageUtils.view2Bitmap(view);
    }
}
