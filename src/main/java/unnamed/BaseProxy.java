package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/** Client side of a remote binder interface. */
public class BaseProxy {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /** A new parcel that starts with this interface's token, ready for the call's arguments. */
    public final Parcel obtainData() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }
}
