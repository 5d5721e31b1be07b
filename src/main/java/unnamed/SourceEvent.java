/*
 * Carries the SourceHandle that an event came from; the handle is fixed once set.
 */
package unnamed;

public final class SourceEvent {
    public final SourceHandle source;

    public SourceEvent(SourceHandle source) {
        this.source = source;
    }
}
