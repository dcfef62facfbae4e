package app.config;

/**
 * All durations here are in milliseconds, held as boxed Long values, as are the edition levels.
 */
public class AppConstants {
    public static final Long ONE_UNIT = 1L;
    public static final Long ONE_SECOND_MS = 1000L;
    public static final Long THREE_SECONDS_MS = 3000L;

    /** Shop edition levels (sys level ids): free, basic, ultimate. A higher id is a bigger edition. */
    public static final Long FREE_EDITION = 1L;
    public static final Long BASIC_EDITION = 2L;
    public static final Long ULTIMATE_EDITION = 3L;
}
