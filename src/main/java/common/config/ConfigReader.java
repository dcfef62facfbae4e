/*
 * Reads the application's meta-data Bundle from the PackageManager on every call and answers
 * whether a key exists, or gives its value as text. Both lookups treat a missing Bundle the same
 * way as a missing key.
 */
package common.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Configuration items of the app: the application's meta-data in AndroidManifest.xml.
 */
public final class ConfigReader {

    /**
     * False both when the key is absent and when the application has no meta-data at all.
     */
    public static boolean has(Context context, String key) {
        Bundle data = metaData(context);
        return data != null && data.containsKey(key);
    }

    /** The item as text; null when absent. */
    public static String read(Context context, String key) {
        Bundle data = metaData(context);
        // Values may be non-strings such as Integer or Boolean; String.valueOf turns, for example,
        // an Integer 5 into "5".
        Object value = data == null ? null : data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Null when the package name cannot be resolved; info.metaData itself is also null when the
     * app declares no meta-data.
     */
    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
