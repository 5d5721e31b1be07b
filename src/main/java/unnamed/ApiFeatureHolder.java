/*
 * Re-exposes TelemetryFeatures.allFeatures as FEATURES, and both names refer to the same array.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class ApiFeatureHolder {
    public static final Feature[] FEATURES = TelemetryFeatures.allFeatures;
}
