/*
 * Shared helpers: an empty-text check and a hook that turns single-activity start and stop events
 * into app-wide foreground and background calls on an AppContext.ActivityCallback.
 */
package app.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Small helpers the other app.core.util classes share.
 */
public final class CoreUtils {

    /**
     * True for null and for length 0 only; text of spaces counts as not empty.
     */
    public static boolean isEmpty(final CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Counts started activities: the first start calls onForeground, the last stop onBackground.
     * A stop for a configuration change (rotation) is not a trip to the background.
     */
    public static void registerActivityCallback(@NonNull final AppContext.ActivityCallback callback) {
        // The cast needs the context to be the Application itself, the class that can register
        // lifecycle callbacks.
        Application app = (Application) AppContext.getContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Each call registers a new listener with its own count and flag.
            private int started = 0;
            private boolean changingConfig = false;

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // The old count is compared, so only 0 to 1 calls onForeground. Rotation: the old
                // activity stops with the flag set, 1 to 0 and no onBackground; its new instance
                // starts, 0 to 1, and the flag blocks onForeground.
                if (started++ == 0 && !changingConfig) {
                    callback.onForeground(activity);
                }
                // Cleared on each start so that only the start right after a config-change stop is
                // suppressed.
                changingConfig = false;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                changingConfig = activity.isChangingConfigurations();
                if (--started == 0 && !changingConfig) {
                    callback.onBackground(activity);
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
}
