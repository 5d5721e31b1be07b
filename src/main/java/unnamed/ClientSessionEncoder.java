/*
 * Registers eight message bindings with the shared registry when the class is first initialized,
 * for example on first use of INSTANCE, and provides an encoder whose encode call throws for every
 * input.
 */
package unnamed;

public final class ClientSessionEncoder implements Encoder {

    public static final ClientSessionEncoder INSTANCE = new ClientSessionEncoder();

    static {
        // Tags 1 through 8 are each bound to EncodedMessage with the default policy; the register
        // calls run once per class load, in tag order.
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class,
                new ValueEncoder(1, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class,
                new ValueEncoder(2, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class,
                new ValueEncoder(3, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class,
                new ValueEncoder(4, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class,
                new ValueEncoder(5, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class,
                new ValueEncoder(6, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class,
                new ValueEncoder(7, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(EncodedMessage.class,
                new ValueEncoder(8, EncodingPolicy.DEFAULT)));
    }

    @Override
    public void encode(Object obj, Object context) {
        // No value type is accepted here: null fails, anything else is the wrong type
        if (obj == null) {
            // The cast runs before the throw, so a context that is not an EncoderContext surfaces
            // as ClassCastException rather than NullPointerException.
            EncoderContext ctx = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
