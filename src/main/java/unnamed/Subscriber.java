package unnamed;

/** Receives the value of each action dispatched to it. */
public interface Subscriber {
    void onNext(Object value);
}
