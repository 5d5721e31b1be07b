package unnamed;

/** The output an Encoder writes into. */
public interface EncoderContext {
}
