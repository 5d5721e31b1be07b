package unnamed;

/** The options a Firebase app is started with, as the plugin receives them. */
public final class PluginOptions {
    public String apiKey;
    public String applicationId;
    public String databaseUrl;
    public String storageBucket;
    public String measurementId;
    public String projectId;
    public String messagingSenderId;
    public String customAuthDomain;
}
