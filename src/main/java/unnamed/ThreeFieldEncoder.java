/*
 * Singleton Encoder whose class initialization registers three ValueEncoder bindings for
 * EncodedMessage with EncodingPolicy.DEFAULT; INSTANCE is set before the static block runs.
 */
package unnamed;

/**
 * Registers field specs 1 to 3 for EncodedMessage when the class loads.
 */
public final class ThreeFieldEncoder implements Encoder {
    public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class, new ValueEncoder(1, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class, new ValueEncoder(2, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class, new ValueEncoder(3, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object input, Object output) {
        // Every input is rejected.
        if (input == null) {
            // Null input ends in ClassCastException for an output of the wrong type, else
            // NullPointerException; non-null input ends in ClassCastException.
            EncoderContext ctx = (EncoderContext) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
