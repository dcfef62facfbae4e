package app.core.util;

import com.blankj.utilcode.util.CacheDiskUtils;

/**
 * The app's disk cache: the same store the code writes through utilcode's CacheDiskUtils.
 */
public final class CacheUtils {

    public static CacheDiskUtils getInstance() {
        return CacheDiskUtils.getInstance();
    }
}
