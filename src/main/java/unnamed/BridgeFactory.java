/*
 * Each call to produce builds a new SmartPosBridge for the owner activity, so no two callers share
 * a bridge made by this factory.
 */
package unnamed;

import com.example.katira_general.MainActivity;

/** Kind 8 makes the SmartPosBridge of its activity. */
public final class BridgeFactory implements Producer {
    public final int kind;
    public final MainActivity owner;

    public BridgeFactory(int kind, MainActivity owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object produce() {
        return new SmartPosBridge(owner);
    }
}
