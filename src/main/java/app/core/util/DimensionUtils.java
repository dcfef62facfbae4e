package app.core.util;

import android.content.res.Resources;

/**
 * 功能描述： 转换工具
 */
public final class DimensionUtils {

    /**
     * dp 单位转 px
     *
     * @param dp - 需要转换的 dp
     * @return 像素 px
     */
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system density, not a per-context one. Adding 0.5 rounds positive values to the
        // nearest pixel, for example density 2.75 and 10dp gives 27.5 + 0.5, which is 28.
        return (int) (density * dp + 0.5f);
    }
}
