/*
 * Registers three message bindings, tags 1 to 3 on EncodedMessage with the default policy, when
 * the class is first initialized, and provides an encoder whose encode call throws for every
 * input.
 */
package unnamed;

public final class SessionEncoder implements Encoder {

    public static final SessionEncoder INSTANCE = new SessionEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class,
                new ValueEncoder(1, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class,
                new ValueEncoder(2, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class,
                new ValueEncoder(3, EncodingPolicy.DEFAULT)));
    }

    @Override
    public void encode(Object obj, Object context) {
        // No value type is accepted here: null fails, anything else is the wrong type
        if (obj == null) {
            // The context cast comes before the throw, so a context that is not an EncoderContext
            // gives ClassCastException instead of NullPointerException.
            EncoderContext ctx = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
