/*
 * One method, publish, which takes an Event and returns nothing.
 */
package unnamed;

public interface EventBus {
    void publish(Event event);
}
