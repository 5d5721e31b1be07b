// Stand-in for Play services' com.google.android.gms.common.internal.a (the base of a client bound
// to a Play-services service): the constructor and the methods CloudMessagingClient overrides.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import unnamed.ConnectionFailedListener;
import unnamed.ConnectionListener;
import unnamed.ContainerBuilder;
import unnamed.h60;

public abstract class a {
    public final Context context;
    public final Looper looper;
    public final int clientId;
    public final ContainerBuilder containerBuilder;
    public final ConnectionListener connectionListener;
    public final ConnectionFailedListener connectionFailedListener;

    public a(Context context, Looper looper, int clientId, ContainerBuilder containerBuilder, ConnectionListener connectionListener, ConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.clientId = clientId;
        this.containerBuilder = containerBuilder;
        this.connectionListener = connectionListener;
        this.connectionFailedListener = connectionFailedListener;
    }

    /** The service interface for the bound binder. */
    public abstract IInterface a(IBinder binder);

    /** The features the client needs from the service. */
    public abstract h60[] d();

    /** The minimum Play-services version. */
    public abstract int f();

    /** The service's interface descriptor. */
    public abstract String i();

    /** The action that binds the service. */
    public abstract String j();

    public abstract boolean o();
}
