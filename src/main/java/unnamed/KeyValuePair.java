package unnamed;

/** One key and its value, the entry that MapHelpers.toMap puts in a map. */
public final class KeyValuePair {
    public final String key;
    public final Object value;

    public KeyValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
