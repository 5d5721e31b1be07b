/*
 * A BaseProxy over a remote binder and its descriptor, with no calls of its own.
 */
package unnamed;

import android.os.IBinder;

public final class ApiServiceProxy extends BaseProxy {
    public ApiServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
