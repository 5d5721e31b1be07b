package unnamed;

import java.util.HashMap;

/** Listeners by key; the values are Disposables. */
public final class ListenerMap extends HashMap {
}
