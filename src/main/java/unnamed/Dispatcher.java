package unnamed;

public final class Dispatcher {

    /** Hands the action's value to its subscriber on the calling thread. */
    public static void dispatch(DispatchAction action) {
        action.subscriber.onNext(action.value);
    }
}
