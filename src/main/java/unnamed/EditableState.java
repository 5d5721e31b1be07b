/*
 * Keeps the current EditingState of a view and pushes each new state to the registered listeners,
 * synchronously and in the order they were added. setState stores the state before notifying, so a
 * listener that reads state sees the new value.
 */
package unnamed;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

/** The editing state of a view's input; every change is told to the listeners. */
public final class EditableState {
    public EditingState state;
    public final View view;
    public final List<EditingStateListener> listeners = new ArrayList<>();

    public EditableState(EditingState state, View view) {
        this.state = state;
        this.view = view;
    }

    public final void addListener(EditingStateListener listener) {
        // A duplicate add is kept, so that listener is told twice, and a remove drops only one
        // occurrence.
        listeners.add(listener);
    }

    public final void removeListener(EditingStateListener listener) {
        listeners.remove(listener);
    }

    public final void setState(EditingState state) {
        this.state = state;
        // The for-each loop walks the live ArrayList, so listeners must not add or remove
        // listeners from inside onEditingStateChanged.
        for (EditingStateListener listener : listeners) {
            listener.onEditingStateChanged(state);
        }
    }
}
