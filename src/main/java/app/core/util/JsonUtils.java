/*
 * Forwards JSON conversion to utilcode's GsonUtils so every caller shares one Gson and its
 * settings.
 */
package app.core.util;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON through the app's one Gson (utilcode's GsonUtils).
 */
public final class JsonUtils {

    public static Gson getGson() {
        return GsonUtils.getGson();
    }

    public static String toJson(Object object) {
        return GsonUtils.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GsonUtils.fromJson(json, type);
    }

    /**
     * Takes a Type so generic targets, such as a list of a model class, keep their element type.
     */
    public static <T> T fromJson(String json, Type type) {
        return GsonUtils.fromJson(json, type);
    }
}
