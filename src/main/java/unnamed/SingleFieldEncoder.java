package unnamed;

/**
 * Registers field spec 1 for Message when the class loads.
 */
public final class SingleFieldEncoder implements Encoder {
    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.entry(Message.class, new FieldSpec(1, Encoding.DEFAULT)));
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
