package unnamed;

/**
 * What a StatusBarController built from a scope works for: work runs in the scope once the
 * controller is made, cleanUp after it is disposed.
 */
public interface ScopeOwner {
    void work();

    void cleanUp();
}
