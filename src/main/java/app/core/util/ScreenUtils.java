/*
 * Returns the default display's width in pixels from WindowManager, or -1 when the window service
 * is unavailable.
 */
package app.core.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 功能描述：屏幕工具
 */
public final class ScreenUtils {

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        // getSize fills the Point in place, and only its x is returned.
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

}
