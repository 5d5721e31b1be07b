package unnamed;

public final class ApiFeatureHolder {
    public static final h60[] FEATURES = TelemetryFeatures.allFeatures;
}
