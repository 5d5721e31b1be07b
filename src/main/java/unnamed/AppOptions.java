/*
 * An immutable bundle of eight string settings for a CoreApp, each stored as given with no checks,
 * so any of them may be null.
 */
package unnamed;

/** The options a CoreApp is initialized with. */
public final class AppOptions {
    public final String applicationId;
    public final String apiKey;
    public final String databaseUrl;
    public final String messagingSenderId;
    public final String storageBucket;
    public final String projectId;
    public final String trackingId;
    public final String measurementId;

    /**
     * All eight parameters are Strings, so swapping two arguments still compiles but puts values
     * in the wrong fields. Callers must keep this exact order.
     */
    public AppOptions(String applicationId, String apiKey, String databaseUrl, String messagingSenderId,
                      String storageBucket, String projectId, String trackingId, String measurementId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.messagingSenderId = messagingSenderId;
        this.storageBucket = storageBucket;
        this.projectId = projectId;
        this.trackingId = trackingId;
        this.measurementId = measurementId;
    }
}
