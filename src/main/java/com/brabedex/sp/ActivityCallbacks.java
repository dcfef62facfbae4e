/*
 * Activity callback that reacts only to foregrounding: each time, it calls the log upload with
 * null. Going to the background does nothing.
 */
package com.brabedex.sp;

import android.app.Activity;

import app.core.util.AppContext;
import app.util.AppDataUtils;

public final class ActivityCallbacks implements AppContext.ActivityCallback {
    @Override
    public void onBackground(Activity activity) {
    }

    @Override
    public void onForeground(Activity activity) {
        AppDataUtils.INSTANCE.uploadLog(null);
    }
}
