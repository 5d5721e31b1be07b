/*
 * Registers one ValueEncoder for each field number from 1 through 15 when the class is first
 * initialized, each bound to EncodedMessage with the default policy. Static initializers run in
 * textual order, so INSTANCE is constructed before any registration happens. Registration runs
 * once per class loader, on the first access that initializes the class, such as reading INSTANCE.
 * encode itself never completes normally.
 */
package unnamed;

public final class FifteenFieldMessageEncoder implements Encoder {

    public static final FifteenFieldMessageEncoder INSTANCE = new FifteenFieldMessageEncoder();

    static {
        // The fifteen registrations are identical apart from the field number passed to
        // ValueEncoder, which runs 1, 2, … 15 in order.
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(1, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(2, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(3, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(4, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(5, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(6, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(7, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(8, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(9, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(10, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(11, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(12, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(13, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(14, EncodingPolicy.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.bindMessage(
                EncodedMessage.class, new ValueEncoder(15, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A null value first goes through the cast of context, which throws ClassCastException if
        // context is non-null and not an EncoderContext. Otherwise `throw null` raises
        // NullPointerException.
        if (value == null) {
            EncoderContext ctx = (EncoderContext) context;
            throw null;
        }
        // Every non-null value ends here, so no input lets encode return.
        throw new ClassCastException();
    }
}
