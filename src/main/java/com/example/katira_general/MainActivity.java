package com.example.katira_general;

import android.content.Intent;
import android.os.Bundle;

import com.example.katira_general.pos.PosRemoteService;

import java.util.Set;

import unnamed.BaseActivity;
import unnamed.BridgeFactory;
import unnamed.Lazy;
import unnamed.PosScheduler;
import unnamed.SmartPosBridge;

public final class MainActivity extends BaseActivity {

    public final Lazy bridgeLazy;
    public static final int requestCodeBase;
    static {
        requestCodeBase = 0;
    }

    public MainActivity() {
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
        // The bridge is bound here for the life of this activity and unbound in onDestroy.
        getBridge().bindService();

        // Touching the status set initialises PosRemoteService's static state.
        Set pendingStatuses = PosRemoteService.pendingStatuses;
        PosScheduler.schedule(this, true);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        getBridge().onActivityResult(i, i2, intent);
    }

    @Override
    public final void onDestroy() {
        SmartPosBridge bridge = getBridge();
        // unbindService throws when the connection is not bound. It is swallowed so the service
        // reference is still cleared and the executor is still shut down.
        try {
            bridge.activity.unbindService(bridge.serviceConnection);
        } catch (Throwable ignored) {}
        bridge.service = null;
        bridge.executor.shutdown();
        super.onDestroy();
    }
}
