package unnamed;

/** One field of a message: its number and how it is encoded. */
public final class ValueEncoder {
    public final int number;
    public final EncodingPolicy policy;

    public ValueEncoder(int number, EncodingPolicy policy) {
        this.number = number;
        this.policy = policy;
    }
}
