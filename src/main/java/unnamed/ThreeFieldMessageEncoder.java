/*
 * Registers field numbers 1 to 3 for EncodedMessage at class initialization, after INSTANCE is
 * built. encode never returns: it throws NullPointerException for a null value once context has
 * been cast, and ClassCastException for any other value.
 */
package unnamed;

public final class ThreeFieldMessageEncoder implements Encoder {

    public static final ThreeFieldMessageEncoder INSTANCE = new ThreeFieldMessageEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class,
                new ValueEncoder(1, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class,
                new ValueEncoder(2, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class,
                new ValueEncoder(3, EncodingPolicy.DEFAULT)));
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
