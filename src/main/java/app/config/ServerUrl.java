package app.config;

/**
 * Where the app's servers are. The system property "shop.server.url" (for example
 * "http://127.0.0.1:8080/") points every server URL of the code at that one server, keeping each
 * URL's path; without it the code's URLs stay as written.
 */
public final class ServerUrl {
    public static final String PROPERTY = "shop.server.url";

    /** url with its scheme, host and port replaced by the setting's, when the setting is made. */
    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
    }
}
