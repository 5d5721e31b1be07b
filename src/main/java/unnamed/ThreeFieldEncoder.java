package unnamed;

/**
 * Registers field specs 1 to 3 for Message when the class loads.
 */
public final class ThreeFieldEncoder implements Encoder {
    public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

    static {
        EncoderRegistry.register(EncoderRegistry.entry(Message.class, new FieldSpec(1, Encoding.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.entry(Message.class, new FieldSpec(2, Encoding.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.entry(Message.class, new FieldSpec(3, Encoding.DEFAULT)));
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
