package unnamed;

/** A channel's handler: kind 26 answers for the StatusBarController in target. */
public final class IndexedCallback {
    public final int kind;
    public final Object target;

    public IndexedCallback(int kind, StatusBarController target) {
        this.kind = kind;
        this.target = target;
    }
}
