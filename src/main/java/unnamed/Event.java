package unnamed;

/** An event handed to an EventBus. */
public final class Event {
}
