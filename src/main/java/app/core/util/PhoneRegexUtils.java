package app.core.util;

import java.util.regex.Pattern;

public final class PhoneRegexUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland China mobile number: 11 digits, 1 then 3-9. */
    public static boolean isMobile(CharSequence phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
