package unnamed;

public abstract class TinkRegistryLookup {
    // Null when the shaded protobuf runtime is not on the classpath.
    public static final Class extensionRegistryClass;

    static {
        Class registryClass = null;
        try {
            registryClass = Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionRegistry");
        } catch(ClassNotFoundException e) {
        }

        extensionRegistryClass = registryClass;
    }
}
