package unnamed;

/** How a field's integer value is written. */
public enum EncodingPolicy {
    DEFAULT
}
