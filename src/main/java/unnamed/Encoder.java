package unnamed;

/** Writes a value into an EncoderContext. */
public interface Encoder {
    void encode(Object value, Object context);
}
