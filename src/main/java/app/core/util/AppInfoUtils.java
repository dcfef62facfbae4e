/*
 * Looks up an installed package's label, version code and version name through PackageManager. The
 * no-argument forms pass this app's own package name, taken from AppContext. Each lookup turns an
 * empty package name or a NameNotFoundException into a sentinel: "" for strings and -1 for the
 * code. A failed lookup also prints its stack trace, so callers never see the exception. Activity
 * callback registration is passed straight through to CoreUtils.
 */
package app.core.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

/**
 * 有关应用程序的信息
 */
public final class AppInfoUtils {

    /**
     * 获取当前应用程序名称
     *
     * @return 名称
     */
    @NonNull
    public static String getAppName() {
        return getAppName(AppContext.getContext().getPackageName());
    }

    /**
     * 获取应用程序名称
     *
     * @param packageName 包名
     * @return 名称
     */
    @NonNull
    public static String getAppName(final String packageName) {
        // An empty name skips the PackageManager call and returns "" at once.
        if (CoreUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            // Flags 0 asks for the basic PackageInfo only; a package that is not installed throws
            // NameNotFoundException, which is caught below.
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // loadLabel returns the application's display label as a CharSequence, which toString
            // flattens to a plain String.
            return pi != null ? pi.applicationInfo.loadLabel(pm).toString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前应用程序的版本代码
     *
     * @return 版本代码
     */
    public static int getVersionCode() {
        return getVersionCode(AppContext.getContext().getPackageName());
    }

    /**
     * 获取应用程序的版本代码
     *
     * @param packageName 包名
     * @return 版本代码
     */
    public static int getVersionCode(final String packageName) {
        if (CoreUtils.isEmpty(packageName)) {
            // -1 doubles as the unknown result, so callers cannot tell an empty name from a
            // missing package.
            return -1;
        }
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi != null ? pi.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取当前应用程序版本名称
     *
     * @return 版本名称
     */
    @NonNull
    public static String getVersionName() {
        return getVersionName(AppContext.getContext().getPackageName());
    }

    /**
     * 获取应用程序版本名称
     *
     * @param packageName 包名
     * @return 版本名称
     */
    @NonNull
    public static String getVersionName(final String packageName) {
        if (CoreUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi != null ? pi.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 注册 Activity 回调
     *
     * @param callback 回调
     */
    public static void registerActivityCallback(@NonNull AppContext.ActivityCallback callback) {
        CoreUtils.registerActivityCallback(callback);
    }

}
