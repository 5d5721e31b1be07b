/*
 * Holds one replaceable Flushable, and delegate stays null until something assigns it.
 */
package unnamed;

import java.io.Flushable;

public final class DelegateHolder {
    public Flushable delegate;
}
