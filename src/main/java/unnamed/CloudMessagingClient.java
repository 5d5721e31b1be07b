package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Client for the cloud messaging service; the descriptor returned by i() is the one a() asks the
 * binder for, so the two strings must stay identical.
 */
public final class CloudMessagingClient extends com.google.android.gms.common.internal.a {

    public CloudMessagingClient(Context context, Looper looper, int i, ContainerBuilder containerBuilder, ConnectionListener connectionListener, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, i, containerBuilder, connectionListener, connectionFailedListener);
    }

    @Override
    public final IInterface a(IBinder iBinder) {
        // With no binder there is no service interface to build.
        if (iBinder == null) {
            return null;
        }
        // A binder in this process returns its own interface for the descriptor and is reused; a
        // remote binder yields null here and gets a new proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
        if (queryLocalInterface instanceof CloudMessagingServiceProxy) {
            return (CloudMessagingServiceProxy) queryLocalInterface;
        }
        return new CloudMessagingServiceProxy(iBinder);
    }

    @Override
    public final h60[] d() {
        return ApiFeatureHolder.FEATURES;
    }

    @Override
    public final int f() {
        return 261200000;
    }

    @Override
    public final String i() {
        return "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService";
    }

    @Override
    public final String j() {
        return "com.google.android.gms.cloudmessaging.service.START";
    }

    @Override
    public final boolean o() {
        return true;
    }
}
