package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import server.ShopServer.Call;
import server.ShopServer.Fail;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/** Small helpers shared by the business routes: maps, JSON fields, money, dates. */
final class Util {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private Util() {
    }

    /** An ordered map from key, value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static long lng(Call c, String name, long fallback) {
        String v = c.get(name);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(202, "参数错误 " + name);
        }
    }

    static boolean flag(Call c, String name) {
        return "1".equals(c.get(name));
    }

    static String str(Call c, String name, String fallback) {
        String v = c.get(name);
        return v == null ? fallback : v;
    }

    /** A JSON array sent in a form field; absent or empty gives an empty array. */
    static JsonArray array(Call c, String name) {
        String v = c.get(name);
        if (v == null || v.isBlank()) return new JsonArray();
        try {
            JsonElement e = JsonParser.parseString(v);
            if (e.isJsonArray()) return e.getAsJsonArray();
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) return JsonParser.parseString(e.getAsString()).getAsJsonArray();
        } catch (RuntimeException ignored) {
            // refused below
        }
        throw new Fail(202, "参数错误 " + name);
    }

    static JsonObject object(Call c, String name) {
        try {
            return JsonParser.parseString(c.need(name)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(202, "参数错误 " + name);
        }
    }

    static double d(JsonObject o, String k, double fallback) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return fallback;
        try {
            String s = e.getAsString();
            return s.isEmpty() ? fallback : Double.parseDouble(s);
        } catch (RuntimeException ex) {
            throw new Fail(202, "参数错误 " + k);
        }
    }

    static long l(JsonObject o, String k, long fallback) {
        return (long) d(o, k, fallback);
    }

    static String s(JsonObject o, String k, String fallback) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    /** Seconds at the start of a day given as yyyy/MM/dd (or yyyy-MM-dd; the custom range dialog sends yyyy/M/d). */
    static long dayStart(String dt) {
        try {
            return LocalDate.parse(dt.trim().replace('-', '/').split(" ")[0], DateTimeFormatter.ofPattern("yyyy/M/d")).atStartOfDay(ZONE).toEpochSecond();
        } catch (RuntimeException e) {
            throw new Fail(202, "日期格式错误 " + dt);
        }
    }

    static String day(long sec) {
        return DAY.format(java.time.Instant.ofEpochSecond(sec).atZone(ZONE));
    }

    /** The [from, to) seconds of a start_dt / end_dt range; a missing end means up to now, a missing start means from the beginning. */
    static long[] range(Call c) {
        String s = c.get("start_dt"), e = c.get("end_dt");
        long from = s == null || s.isEmpty() ? 0 : dayStart(s);
        long to = e == null || e.isEmpty() ? Long.MAX_VALUE : dayStart(e) + 86400;
        if (to <= from) throw new Fail(500, "结束日期不能早于开始日期");
        return new long[]{from, to};
    }

    static boolean in(long[] range, long ts) {
        return ts >= range[0] && ts < range[1];
    }

    /** Expiry second of a day (end of that day) given as yyyy/MM/dd; empty or absent → null. */
    static Long expireOf(String dt) {
        if (dt == null || dt.isBlank() || dt.contains("永久")) return null;
        return dayStart(dt) + 86400 - 1;
    }
}
