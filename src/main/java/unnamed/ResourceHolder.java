package unnamed;

import java.io.Closeable;

/** Holds a resource that DispatchTask kinds 0 and 1 close. */
public final class ResourceHolder {
    public Closeable resource;
}
