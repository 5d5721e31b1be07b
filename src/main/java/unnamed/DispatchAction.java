package unnamed;

/** A value bound for one subscriber; kind says which job built it. */
public final class DispatchAction {
    public final Subscriber subscriber;
    public final Object value;
    public final int kind;

    public DispatchAction(Subscriber subscriber, Object value, int kind) {
        this.subscriber = subscriber;
        this.value = value;
        this.kind = kind;
    }
}
