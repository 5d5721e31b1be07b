/*
 * Keeps the bridge's service field in step with the binding. A connect stores the IProxy wrapped
 * around the binder, and a disconnect sets the field back to null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ir.sep.android.Service.IProxy;

public final class SmartPosServiceConnection implements ServiceConnection {
    public final SmartPosBridge bridge;

    public SmartPosServiceConnection(SmartPosBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        bridge.service = IProxy.Stub.asInterface(binder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Android calls this when the bound process goes away. Clearing the field stops calls
        // through a dead binder.
        bridge.service = null;
    }
}
