package app.core.util;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The app's open activities (tracked by utilcode's ActivityUtils).
 */
public final class ActivityStack {

    /** The activity on top, or null when none is open. */
    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    /** Finishes every open activity. */
    public static void finishAll() {
        ActivityUtils.finishAllActivities();
    }

    /** Starts the activity with the given enter/exit animations. */
    public static void jumpTo(Class<? extends Activity> clz, int enterAnim, int exitAnim) {
        ActivityUtils.startActivity(clz, enterAnim, exitAnim);
    }
}
