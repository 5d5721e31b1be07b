/*
 * Adds resolving through a Resumable, a current value and state access.
 */
package unnamed;

public interface ValueSource extends BaseSource {
    Object resolve(Resumable resumable);

    Object current();

    StateHolder state();
}
