package app.core.util;

import com.blankj.utilcode.util.TimeUtils;

/**
 * Dates as text, in the device's time zone.
 */
public final class DateUtils {

    /** Milliseconds to text, e.g. format(ts * 1000, "yyyy/MM/dd HH:mm"). */
    public static String format(long millis, String pattern) {
        return TimeUtils.millis2String(millis, pattern);
    }

    /** Text to milliseconds; -1 when the text does not match the pattern. */
    public static long parseDate(String text, String pattern) {
        return TimeUtils.string2Millis(text, pattern);
    }
}
