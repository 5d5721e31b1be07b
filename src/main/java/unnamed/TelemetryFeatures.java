package unnamed;

public abstract class TelemetryFeatures {
    public static final h60 clientTelemetryFeature;
    public static final h60 clientNotificationTelemetryFeature;
    public static final h60[] allFeatures;

    static {
        clientTelemetryFeature = new h60("CLIENT_TELEMETRY", 1L);
        clientNotificationTelemetryFeature = new h60("CLIENT_NOTIFICATION_TELEMETRY", 1L);
        allFeatures = new h60[]{TelemetryFeatures.clientTelemetryFeature, TelemetryFeatures.clientNotificationTelemetryFeature};
    }
}
