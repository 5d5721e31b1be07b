package unnamed;

/** Receives a StatusBarController's current value (listener-registry form). */
public interface ValueListener {
    void onValue(Object value);
}
