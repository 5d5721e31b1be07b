/*
 * Accepts each SourceEvent handed to it.
 */
package unnamed;

public interface ValueConsumer {
    void accept(SourceEvent event);
}
