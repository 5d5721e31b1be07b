/*
 * Declares two Play services Feature descriptors, each at version 1, and gathers both into
 * allFeatures once both constants exist.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class TelemetryFeatures {
    public static final Feature clientTelemetryFeature;
    public static final Feature clientNotificationTelemetryFeature;
    public static final Feature[] allFeatures;

    static {
        clientTelemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);
        clientNotificationTelemetryFeature = new Feature("CLIENT_NOTIFICATION_TELEMETRY", 1L);
        allFeatures = new Feature[]{TelemetryFeatures.clientTelemetryFeature, TelemetryFeatures.clientNotificationTelemetryFeature};
    }
}
