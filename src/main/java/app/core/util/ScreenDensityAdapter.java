/*
 * Overrides the xdpi of DisplayMetrics objects. setDensity writes it on the given Resources, then
 * on the application context's Resources, then on every DisplayMetrics held in fields of the
 * Resources class chain, found by reflection. Those fields are scanned once, on the first call,
 * and kept in the shared static fieldCache; later calls only reread them from the Resources passed
 * in. Restoring reapplies the system Resources' own xdpi through the same path.
 */
package app.core.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改 Resources 中 DisplayMetrics 的 xdpi
 */
public final class ScreenDensityAdapter {

    /**
     * Null until the first hookResourcesDensity call; after that it stays non-null even if the
     * scan stopped early, so the class chain is never rescanned.
     */
    public static List<Field> fieldCache;

    /**
     * 恢复系统 xdpi
     */
    public static void restoreDensity() {
        restoreSystemDensity();
    }

    /**
     * 设置 xdpi
     *
     * @param resources     resources对象
     * @param targetDensity 目标 xdpi
     */
    public static void setDensity(@NonNull Resources resources, final float targetDensity) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        displayMetrics.xdpi = targetDensity;

        displayMetrics = AppContext.getContext().getResources().getDisplayMetrics();
        displayMetrics.xdpi = targetDensity;

        hookResourcesDensity(resources, targetDensity);
    }

    /**
     * 首次调用时通过反射查找 Resources 及其父类中所有 DisplayMetrics 字段并缓存，之后直接使用缓存
     */
    public static void hookResourcesDensity(Resources resources, float targetDensity) {
        if (fieldCache == null) {
            fieldCache = new ArrayList<>();
            Class<?> aClass = resources.getClass();
            while (true) {
                Field[] fields = aClass.getDeclaredFields();
                // Returns at the first class in the chain with no declared fields, leaving the
                // cache holding whatever was found up to that point.
                if (fields == null || fields.length <= 0) {
                    return;
                }
                for (Field field : fields) {
                    // Matches fields typed DisplayMetrics or any supertype of it, including
                    // Object; only those whose current value casts to DisplayMetrics are cached.
                    if (field.getType().isAssignableFrom(DisplayMetrics.class)) {
                        field.setAccessible(true);
                        final DisplayMetrics metrics = getMetricsFromField(resources, field);
                        if (metrics != null) {
                            fieldCache.add(field);
                            metrics.xdpi = targetDensity;
                        }
                    }
                }
                aClass = aClass.getSuperclass();
                if (aClass == null) {
                    break;
                }
            }
        } else {
            applyDensityToCachedFields(resources, targetDensity);
        }

    }

    public static DisplayMetrics getMetricsFromField(Resources resources, Field field) {
        try {
            return (DisplayMetrics) field.get(resources);
        } catch (Exception e) {
            return null;
        }
    }

    public static void applyDensityToCachedFields(Resources resources, float targetDensity) {
        for (Field f : fieldCache) {
            try {
                final DisplayMetrics metrics = (DisplayMetrics) f.get(resources);
                if (metrics != null) {
                    metrics.xdpi = targetDensity;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Runnable createRestoreTask() {
        return new Runnable() {
            @Override
            public void run() {
                restoreDensity();
            }
        };
    }

    public static void restoreSystemDensity() {
        // Passes the system xdpi through setDensity, so it also lands on the application context's
        // metrics and on the cached fields.
        setDensity(Resources.getSystem(), Resources.getSystem().getDisplayMetrics().xdpi);
    }
}
