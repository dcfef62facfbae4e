package app.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * SharedPreferences 工具类
 */
@SuppressLint("ApplySharedPref")
public final class SpUtils {

    /**
     * Keyed by name only, so the mode passed on the first call for a name applies to every later
     * call.
     */
    public static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();

    public SharedPreferences preferences;

    public SpUtils(String name, int mode) {
        preferences = AppContext.getContext().getSharedPreferences(name, mode);
    }

    /**
     * 获取指定名称的 sp 工具
     *
     * @param name sp 名称
     * @return SpUtils
     */
    public static SpUtils getInstance(final String name) {
        return getInstanceWithMode(name, Context.MODE_PRIVATE);
    }

    /**
     * 获取指定名称，指定打开模式的 sp 工具
     *
     * @param name         sp 名称
     * @param sharedAccess sp 打开模式
     * @return SpUtils
     */
    public static SpUtils getInstanceWithMode(String name, int sharedAccess) {
        // Null or whitespace-only names share the "spUtils" file.
        if (isBlank(name)) {
            name = "spUtils";
        }
        SpUtils spUtils = instances.get(name);
        if (spUtils == null) {
            synchronized (SpUtils.class) {
                // Looks up again inside the lock so two threads missing together create only one
                // instance.
                spUtils = instances.get(name);
                if (spUtils == null) {
                    spUtils = new SpUtils(name, sharedAccess);
                    instances.put(name, spUtils);
                }
            }
        }
        return spUtils;
    }

    /**
     * sp 获取值
     *
     * @param key key 键
     * @return String
     */
    public String getString(@NonNull final String key) {
        // A missing key returns "" rather than null.
        return getStringOrDefault(key, "");
    }

    /**
     * sp 获取值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return String
     */
    public String getStringOrDefault(@NonNull final String key, final String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * sp 写入值
     *
     * @param key   键
     * @param value 值
     */
    public void putString(@NonNull final String key, final String value) {
        putStringWithCommit(key, value, false);
    }

    /**
     * sp 写入值
     *
     * @param key    键
     * @param value  值
     * @param commit 提交方式
     */
    public void putStringWithCommit(@NonNull final String key, final  String value, boolean commit) {
        // commit writes to disk synchronously and blocks. apply updates memory at once and
        // persists in the background, and it is the default.
        if (commit) {
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * sp 移除某个值
     *
     * @param key 键
     */
    public void remove(@NonNull final String key) {
        removeWithCommit(key, false);
    }

    /**
     * sp 移除某个值
     *
     * @param key    键
     * @param commit 提交方式
     */
    public void removeWithCommit(@NonNull final String key, boolean commit) {
        if (commit) {
            preferences.edit().remove(key).commit();
        } else {
            preferences.edit().remove(key).apply();
        }
    }

    /**
     * Returns true if a string is null, or is all whitespace characters
     * ('\n', '\t', ' ', and so on); false otherwise.
     */
    public static boolean isBlank(String str) {
        // Null is blank, and so is "", because the loop never runs.
        if (str == null) {
            return true;
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
