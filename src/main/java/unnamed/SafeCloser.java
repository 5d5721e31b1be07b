package unnamed;

import java.io.Closeable;

public final class SafeCloser {

    /** Closes the resource; a null resource and any exception from close() are ignored. */
    public static void closeQuietly(Closeable resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Exception ignored) {
        }
    }
}
