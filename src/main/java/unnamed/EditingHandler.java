/*
 * One method, refresh, which takes no argument and returns nothing.
 */
package unnamed;

public interface EditingHandler {
    void refresh();
}
