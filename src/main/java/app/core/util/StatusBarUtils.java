/*
 * Thin wrappers that pass an activity's status bar colour and icon mode on to utilcode's BarUtils.
 */
package app.core.util;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

public final class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        BarUtils.setStatusBarColor(activity, color);
    }

    /** true: dark icons on a light status bar. */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        BarUtils.setStatusBarLightMode(activity, isLightMode);
    }
}
