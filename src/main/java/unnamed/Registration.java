package unnamed;

/** target is the FirebaseMessaging instance, set once it is available. */
public final class Registration {
    public Object target;

    /** Ready once the target is set. */
    public boolean isReady() {
        return target != null;
    }
}
