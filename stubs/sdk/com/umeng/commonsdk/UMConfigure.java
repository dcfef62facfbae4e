// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure), which no registry serves.
// It sends nothing; it records each call in MobclickAgent.CALLS so that the app's use can be checked.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static void setLogEnabled(boolean enabled) {
        MobclickAgent.record("setLogEnabled", enabled);
    }

    public static void preInit(Context context, String appKey, String channel) {
        MobclickAgent.record("preInit", appKey, channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        MobclickAgent.record("init", appKey, channel, deviceType, pushSecret);
    }
}
