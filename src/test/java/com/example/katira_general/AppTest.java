/*
 * Robolectric tests of app start-up and boot. They drive MainActivity, the SmartPos bridge and
 * PosRemoteBootReceiver through Host, and check the services Robolectric records as started.
 */
package com.example.katira_general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.katira_general.pos.PosRemoteBootReceiver;
import com.example.katira_general.pos.PosRemoteService;

import ir.sep.android.Service.Proxy;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Host;
import unnamed.PaymentCallback;
import unnamed.SmartPosBridge;

/** Jobs 1 and 2: opening the app, and boot. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    final Host host = new Host();

    @Test
    public void openingAppBindsSmartPosSchedulesServiceAndForwardsResults() {
        host.installSmartPos();
        MainActivity activity = host.openApp();
        assertEquals("com.example.katira_general", activity.getPackageName());
        SmartPosBridge bridge = activity.getBridge();
        assertSame(bridge, activity.getBridge());
        // Idling the main looper delivers the queued bind callback, which fills bridge.service
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Proxy.binder, bridge.service);
        // Started services come out in order, SmartPos proxy first and PosRemoteService second;
        // each getNextStartedService call consumes one entry.
        assertEquals("ir.sep.android.Service.Proxy", shadowOf(host.app).getNextStartedService().getComponent().getClassName());
        Intent started = shadowOf(host.app).getNextStartedService();
        assertEquals(PosRemoteService.class.getName(), started.getComponent().getClassName());

        Map[] answer = new Map[1];
        // This callback stands in for a payment waiting on SmartPos; succeed captures the map that
        // is handed back.
        bridge.pendingCallback = new PaymentCallback(0, null) {
            @Override
            public void succeed(Map map) {
                answer[0] = map;
            }
        };
        // A cancelled result with request 9001 and no data must still complete the callback, with
        // state -1, and then clear it.
        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(-1, answer[0].get("state"));
        assertNull(bridge.pendingCallback);

        // Destroying the activity must unbind SmartPos, clearing the service, and shut down the
        // bridge's executor.
        host.main.pause().stop().destroy();
        assertNull(bridge.service);
        assertTrue(bridge.executor.isShutdown());
    }

    @Test
    public void withoutSmartPosNothingIsBound() {
        MainActivity activity = host.openApp();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getBridge().service);
        // Some service is still started without SmartPos, but the bridge stays unbound.
        assertNotNull(shadowOf(host.app).getNextStartedService());
    }

    @Test
    public void bootCompletedSchedulesServiceAndOtherActionsAreIgnored() {
        // A non-boot action passed straight to onReceive must start nothing.
        new PosRemoteBootReceiver().onReceive(host.app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertNull(shadowOf(host.app).getNextStartedService());

        // This broadcast goes through the registered receiver; idling the looper delivers it
        // before the queue is checked.
        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host.app).getNextStartedService();
        assertEquals(PosRemoteService.class.getName(), started.getComponent().getClassName());
    }
}
