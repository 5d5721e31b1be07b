package unnamed;

/** The message type whose fields the encoders register. */
public interface EncodedMessage {
}
