/*
 * EventBus wrapper that forwards each published event to the delegate only while the allowedEvents
 * set contains EventSubscription.class; otherwise the event is dropped and a warning is logged.
 */
package unnamed;

import java.util.Set;

public final class PublishGuard implements EventBus {
    public final Set allowedEvents;
    public final EventBus delegate;

    public PublishGuard(Set allowedEvents, EventBus delegate) {
        this.allowedEvents = allowedEvents;
        this.delegate = delegate;
    }

    @Override
    public final void publish(Event event) {
        if (this.allowedEvents.contains(EventSubscription.class)) {
            this.delegate.publish(event);
        } else {
            Logger.warn("Attempting to publish an undeclared event ", event, ".");
        }
    }
}
