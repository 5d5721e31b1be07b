package unnamed;

/** listeners is a ListenerMap, or null when there are none. */
public final class ListenerHolder {
    public Object listeners;
}
