/*
 * Hosts a payment-service bridge tied to this activity. On creation the bridge is bound and
 * background work is scheduled through PosScheduler with true, activity results are passed on to
 * the bridge, and on destruction the binding is released and the bridge's executor shut down.
 */
package com.example.katira_general;

import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.BridgeFactory;
import unnamed.Lazy;
import unnamed.PosScheduler;
import unnamed.SmartPosBridge;

public final class MainActivity extends BaseActivity {

    public final Lazy bridgeLazy;
    public static final int requestCodeBase = 0;

    public MainActivity() {
        // The bridge is built from this activity through the factory with code 8, and every
        // getBridge call reads it back from this wrapper and casts it.
        bridgeLazy = new Lazy(
            new BridgeFactory(
                8,
                this
            )
        );
    }

    public final SmartPosBridge getBridge() {
        return (SmartPosBridge) bridgeLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getBridge().bindService();

        PosScheduler.schedule(this, true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getBridge().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        SmartPosBridge bridge = getBridge();
        // unbindService throws IllegalArgumentException when the connection is not registered, so
        // errors are swallowed to let the rest of the cleanup and super.onDestroy still run.
        try {
            bridge.activity.unbindService(bridge.serviceConnection);
        } catch (Throwable ignored) {}
        bridge.service = null;
        bridge.executor.shutdown();
        super.onDestroy();
    }
}
