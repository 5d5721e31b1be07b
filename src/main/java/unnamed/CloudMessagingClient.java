/*
 * Gives the GmsClient base class the start action, service descriptor, minimum service version and
 * API feature list it uses to connect, and turns the connected binder into a typed proxy. Every
 * value returned here is fixed, so this class adds no state beyond what its constructor passes to
 * the base class. Client telemetry is switched on for this client.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Client for the cloud messaging service; the descriptor returned by getServiceDescriptor() is the
 * one createServiceInterface() asks the binder for, so the two strings must stay identical.
 */
public final class CloudMessagingClient extends GmsClient {

    public CloudMessagingClient(Context context, Looper looper, int apiId, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, apiId, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields a null interface instead of a proxy that wraps nothing.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
        // When the service object is in the same process, queryLocalInterface returns it and it is
        // reused as is; otherwise a new proxy wraps the binder so calls go across processes.
        if (queryLocalInterface instanceof CloudMessagingServiceProxy) {
            return (CloudMessagingServiceProxy) queryLocalInterface;
        }
        return new CloudMessagingServiceProxy(iBinder);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return ApiFeatureHolder.FEATURES;
    }

    @Override
    public final int getMinApkVersion() {
        return 261200000;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.cloudmessaging.service.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }
}
