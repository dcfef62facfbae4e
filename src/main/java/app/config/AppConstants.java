package app.config;

/**
 * All durations here are in milliseconds, held as boxed Long values.
 */
public class AppConstants {
    public static final Long ONE_UNIT = 1L;
    public static final Long ONE_SECOND_MS = 1000L;
    public static final Long THREE_SECONDS_MS = 3000L;
}
