/*
 * Singleton Encoder whose class initialization registers seven ValueEncoder bindings for
 * EncodedMessage with EncoderRegistry, all using EncodingPolicy.DEFAULT.
 */
package unnamed;

/**
 * Registers field specs 1 to 7 for EncodedMessage when the class loads.
 */
public final class SevenFieldEncoder implements Encoder {
    /**
     * Static initializers run in textual order, so INSTANCE is created before the static block
     * below runs; the bindings exist once class initialization finishes.
     */
    public static final SevenFieldEncoder INSTANCE = new SevenFieldEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class, new ValueEncoder(1, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class, new ValueEncoder(2, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class, new ValueEncoder(3, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class, new ValueEncoder(4, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class, new ValueEncoder(5, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class, new ValueEncoder(6, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class, new ValueEncoder(7, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object input, Object output) {
        // Every input is rejected.
        if (input == null) {
            EncoderContext ctx = (EncoderContext) output;
            // With null input, the output is cast first, so an output of the wrong type fails with
            // ClassCastException; otherwise throw null raises NullPointerException. Any non-null
            // input gets ClassCastException.
            throw null;
        }
        throw new ClassCastException();
    }
}
