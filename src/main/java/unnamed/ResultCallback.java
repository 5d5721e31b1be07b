/*
 * Reports an outcome: a kotlin Unit on success, or the exception on failure.
 */
package unnamed;

import kotlin.Unit;

public interface ResultCallback {
    void onSuccess(Unit unit);

    void onFailure(Exception error);
}
