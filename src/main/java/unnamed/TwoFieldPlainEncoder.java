package unnamed;

/**
 * Registers plain encoders for fields 1 and 2 of EncodedMessage at class load. encode throws for
 * both null and non-null values.
 */
public final class TwoFieldPlainEncoder implements Encoder {

    public static final TwoFieldPlainEncoder INSTANCE = new TwoFieldPlainEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class,
                new ValueEncoder(1, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class,
                new ValueEncoder(2, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext ctx = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
