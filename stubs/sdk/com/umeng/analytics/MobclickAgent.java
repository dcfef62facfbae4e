// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry serves.
// It sends nothing; every call is recorded in CALLS (name and arguments) so that tests can read it.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    /** Recorded calls: the call's name followed by its arguments. */
    public static final List<List<Object>> CALLS = Collections.synchronizedList(new ArrayList<>());

    public static void record(String name, Object... args) {
        List<Object> call = new ArrayList<>();
        call.add(name);
        call.addAll(Arrays.asList(args));
        CALLS.add(call);
    }

    public static void setPageCollectionMode(PageMode mode) {
        record("setPageCollectionMode", mode);
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> map) {
        record("onEvent", eventId, map);
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent", eventId);
    }
}
