/*
 * Stand-in for Flutter's text input plugin (io.flutter.plugin.editing.TextInputPlugin, not served
 * by any Maven registry): the fields HttpPlatformListener reads and writes, under the plugin's
 * obfuscated names, and the two methods it calls.
 */
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import unnamed.EditableState;
import unnamed.EditingState;
import unnamed.EditingStateListener;
import unnamed.InputConfiguration;
import unnamed.InputTarget;

public class TextInputPlugin implements EditingStateListener {
    /** The view that takes the input. */
    public View a;
    public InputMethodManager b;
    /** The current input target. */
    public InputTarget e;
    public InputConfiguration f;
    /** The editable the input method edits; the plugin listens to it. */
    public EditableState h;
    /** True while an input restart is pending. */
    public boolean i;
    public Object j;
    /** The last client rect, in pixels. */
    public Rect m;
    /** The last editing state set by the framework. */
    public EditingState o;
    public boolean p;

    public TextInputPlugin(View view) {
        this.a = view;
        this.b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.h = new EditableState(null, view);
    }

    /** Ends the previous client's autofill session; there is no autofill service here. */
    public void c() {
    }

    /** Hands the configuration's autofill data to the autofill service; there is none here. */
    public void d(InputConfiguration configuration) {
    }

    /** The real plugin sends the changed state to the framework; there is no framework here. */
    @Override
    public void onEditingStateChanged(EditingState state) {
    }
}
