/*
 * Application subclass that sets up process-wide services in onCreate. It configures the logging
 * utility, stores itself as a static context, pre-initializes the analytics SDK, loads the
 * activation uploader's native library and registers activity callbacks. The context and the
 * lazily built WeChat API object sit in static fields that the nested Companion reads and writes.
 * Full analytics init and WeChat API creation run only when a stored privacy-consent preference is
 * true.
 */
package com.brabedex.sp;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.activation.ActiveDataUploader;
import app.core.util.AppInfoUtils;
import com.blankj.utilcode.util.LogUtils;
import app.util.AppUtilsKt;

public final class InitApp extends Application {

    /**
     * Set in onCreate through Companion.setContext and null before that, so getContext must not be
     * called earlier.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * Null until initWxApi first runs or setWxApi assigns it, so getWxApi can return null.
     */
    public static IWXAPI wxApi;

    public static final Companion companion = new Companion();

    public static final IWXAPI getWxApi() {
        return wxApi;
    }

    public static final void setWxApi(IWXAPI api) {
        wxApi = api;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The global tag is set, but both switches are off, which silences LogUtils output,
        // including the log call in initUmeng.
        LogUtils.Config log_config = LogUtils.getConfig();
        log_config.setGlobalTag("test");
        log_config.setLogSwitch(false);
        log_config.setConsoleSwitch(false);

        // This must come before setupAnalytics, because initUmeng and initWxApi read the context
        // through getContext.
        companion.setContext(this);
        setupAnalytics();

        // init Active Data Uploader.
        ActiveDataUploader.loadNativeLib(this);

        registerLifecycleCallbacks();
    }

    public final void registerLifecycleCallbacks() {
        AppInfoUtils.registerActivityCallback(new ActivityCallbacks());
    }

    public final void setupAnalytics() {
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "huawei");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // Full analytics start only once the privacy terms were accepted.
        if (Boolean.TRUE.equals(AppUtilsKt.getPreference(AppUtilsKt.getDataStore(this), AppUtilsKt.getAgreePrivacyKey(), null))) {
            // Reached only when the stored value is Boolean true. A missing (null) or non-Boolean
            // value fails the equals check, which leaves the WeChat API uncreated as well.
            companion.initUmeng();
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * init UMEng into the application.
         */
        public final void initUmeng() {
            LogUtils.i("初始化友盟");
            UMConfigure.init(getContext(), "YOUR_UMENG_APP_KEY", "huawei", UMConfigure.DEVICE_TYPE_PHONE, "");
            // WeChat registration follows the full analytics init, so it sits behind the same
            // consent check.
            initWxApi();
        }

        public final Context getContext() {
            return context;
        }

        public final IWXAPI initWxApi() {
            // Creates and registers the API only on the first call. Later calls return the cached
            // static instance, including one assigned through setWxApi.
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
            return wxApi;
        }

        /**
         * Writes the static InitApp field rather than a Companion field, so every reader of
         * InitApp.context sees the value.
         */
        public final void setContext(Context context) {
            InitApp.context = context;
        }
    }
}
