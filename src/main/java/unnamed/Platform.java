package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** flag is true while the platform takes toggle changes (see ToggleHandle.setEnabled). */
public final class Platform {
    public static final Platform INSTANCE = new Platform();

    public final AtomicBoolean flag = new AtomicBoolean();
}
