package app.core.util;

import com.blankj.utilcode.util.ResourceUtils;

public final class AssetUtils {

    /** A file of src/main/assets as text (UTF-8); "" when it cannot be read. */
    public static String readAsset(String name) {
        return ResourceUtils.readAssets2String(name);
    }
}
