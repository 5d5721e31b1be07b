package unnamed;

/** A named API feature and its version. */
public final class h60 {
    public final String name;
    public final long version;

    public h60(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
