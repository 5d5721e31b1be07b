package unnamed;

/**
 * Registers field spec 1 for EncodedMessage when the class loads.
 */
public final class SingleFieldEncoder implements Encoder {
    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class, new ValueEncoder(1, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object input, Object output) {
        // Every input is rejected.
        if (input == null) {
            EncoderContext ctx = (EncoderContext) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
