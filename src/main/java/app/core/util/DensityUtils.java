package app.core.util;

import com.blankj.utilcode.util.SizeUtils;

public final class DensityUtils {

    /** dp to whole pixels. */
    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
