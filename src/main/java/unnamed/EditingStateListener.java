/*
 * A callback that receives each EditingState through onEditingStateChanged.
 */
package unnamed;

public interface EditingStateListener {
    void onEditingStateChanged(EditingState state);
}
