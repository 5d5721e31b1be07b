package unnamed;

/**
 * Registers plain encoders for fields 1 and 2 of PlainMessage at class load. encode throws for
 * both null and non-null values.
 */
public final class TwoFieldPlainEncoder implements ProtoEncoder {

    public static final TwoFieldPlainEncoder INSTANCE = new TwoFieldPlainEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.bindPlain(
                PlainMessage.class,
                new PlainValueEncoder(1, PlainPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindPlain(
                PlainMessage.class,
                new PlainValueEncoder(2, PlainPolicy.DEFAULT)));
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
