package app.core.util;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application context for code that has none at hand.
 */
public final class AppContext {

    /**
     * The Application. Utils finds it on first use and from then on tracks the activities, which
     * ActivityStack reads.
     */
    public static Context getContext() {
        return Utils.getApp();
    }

    /**
     * Told when the app as a whole comes to the foreground or goes to the background.
     */
    public interface ActivityCallback {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }
}
