/*
 * Reports external storage as mounted only for the exact MEDIA_MOUNTED state, so read-only mounts
 * return false.
 */
package app.core.util;

import android.os.Environment;

/**
 * 存储工具类
 */
public final class StorageUtils {

    /**
     * 判断外部存储（SDCard）是否已挂载
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
