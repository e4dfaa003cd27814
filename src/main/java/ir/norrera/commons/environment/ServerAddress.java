package ir.norrera.commons.environment;

/**
 * The one setting for the servers the app talks to: when the system property {@code server.address}
 * (for example {@code http://127.0.0.1:8080}) is set, every address the code names is pointed at it,
 * keeping its path; by default the code's own addresses stand.
 */
public class ServerAddress {
    public static final String PROPERTY = "server.address";

    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) return url;
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        return server + (end < 0 ? "" : url.substring(end));
    }
}
