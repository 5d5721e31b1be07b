/*
 * Drives the terminal service against a local PosServer that has terminal T1, with the Host
 * provisioned with the server's URL, secret-1 and T1. The tests cover pending and in-progress
 * requests, bad or blank credentials, missing overlay permission, the 20-second repeat guard and
 * realtime wake-ups. Each test starts the service through start(), then watches for pay-screen
 * launches with nextLaunch, which idles the main looper and reads Robolectric's started-activity
 * queue. When a test needs another poll pass, it releases a permit on the service's stopSignal
 * instead of waiting out the poll interval.
 */
package com.example.katira_general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.example.katira_general.pos.PosPayActivity;
import com.example.katira_general.pos.PosRemoteService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import posserver.PosServer;
import start.Host;
import unnamed.RealtimeClient;
import unnamed.ReportStore;
import unnamed.TransactionRecord;

/** Jobs 3 and 4: the terminal service's poll loop and its realtime wake-up. */
@RunWith(RobolectricTestRunner.class)
public class TerminalServiceTest {
    PosServer server;
    Host host;
    ServiceController<PosRemoteService> service;

    @Before
    public void setUp() throws Exception {
        server = new PosServer(0, 0);
        server.addTerminal("T1", "secret-1");
        server.start();
        host = new Host();
        host.provision(server.baseUrl(), "secret-1", "T1");
        // Overlay permission is granted by default; the notification test revokes it before
        // starting the service.
        host.allowOverlay(true);
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        server.stop();
    }

    PosRemoteService start() {
        // create() followed by startCommand(0, 1) runs the service's start path. The controller is
        // kept in the field so that tearDown can destroy it.
        service = Robolectric.buildService(PosRemoteService.class).create().startCommand(0, 1);
        return service.get();
    }

    /** The next pay screen the service asks Android to open within the time, or null. */
    Intent nextLaunch(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        do {
            // Idling first runs anything the service posted to the main thread, so a launch made
            // there is in the queue before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(host.app).getNextStartedActivity();
            if (intent != null) return intent;
            // The loop checks every 20 ms, so a 1500 ms wait makes about 75 checks before it
            // returns null.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < deadline);
        return null;
    }

    @Test
    public void pollAcksPendingRequestAndLaunchesPayScreen() throws Exception {
        String id = server.addRequest("T1", 120000);
        start();
        Intent launch = nextLaunch(10000);
        assertEquals(PosPayActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(id, launch.getStringExtra("requestId"));
        // The default is true, so the assertion also fails if the extra is missing; a fresh
        // request must be sent with recover set to false.
        assertFalse(launch.getBooleanExtra("recover", true));
        // Acknowledging the request moves its status on the server to delivered.
        assertEquals("delivered", server.request(id).getString("status"));
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void withoutOverlayPermissionPostsFullScreenNotification() throws Exception {
        host.allowOverlay(false);
        server.addRequest("T1", 5000);
        start();
        NotificationManager nm = host.app.getSystemService(NotificationManager.class);
        assertTrue(host.runUntil(() -> shadowOf(nm).getNotification(7102) != null, 10000));
        Notification n = shadowOf(nm).getNotification(7102);
        assertNotNull(n.fullScreenIntent);
        // Without overlay permission, only the full-screen notification is posted and no activity
        // is started directly.
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void missingCredentialsStopAtOnce() throws Exception {
        // A blank secret counts as missing credentials, so the service stops itself during start
        // and no wait is needed.
        host.provision(server.baseUrl(), " ", "T1");
        PosRemoteService s = start();
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertFalse(s.running);
    }

    @Test
    public void unknownTerminalWipesSettingsAndStops() throws Exception {
        // The server accepts T1 only with secret-1, so this poll is refused and the service must
        // clear the preferences that ReportStore mode 1 reads.
        host.provision(server.baseUrl(), "wrong", "T1");
        PosRemoteService s = start();
        assertTrue(host.runUntil(() -> shadowOf(s).isStoppedBySelf(), 10000));
        assertTrue(new ReportStore(host.app, 1).preferences.getAll().isEmpty());
    }

    @Test
    public void inProgressRequestLaunchesOnlyWithLocalRecord() throws Exception {
        String id = server.addRequest("T1", 700);
        host.provision(server.baseUrl(), "secret-1", "T1");
        // Calling the start endpoint before the service runs puts the request in progress on the
        // server.
        new unnamed.HttpPlatformListener(new ReportStore(host.app, 1))
                .sendApiRequest("POST", "pos-terminal/requests/" + id + "/start", null);
        PosRemoteService s = start();
        // There is no local transaction record for this request yet, so no pay screen may open
        // within 1.5 s.
        assertNull(nextLaunch(1500));

        String resNum = server.request(id).getString("res_num");
        // A record saved under the server's res_num in ReportStore mode 0 is what allows the next
        // pass to relaunch the request in recover mode.
        new ReportStore(host.app, 0).save(new TransactionRecord(resNum, "111", null, null, false));
        // Releasing one permit wakes the loop for an extra pass at once.
        s.stopSignal.release();
        Intent launch = nextLaunch(5000);
        assertEquals(id, launch.getStringExtra("requestId"));
        assertTrue(launch.getBooleanExtra("recover", false));
    }

    @Test
    public void sameRequestIsNotLaunchedAgainWithin20Seconds() throws Exception {
        server.addRequest("T1", 900);
        PosRemoteService s = start();
        assertNotNull(nextLaunch(10000));
        s.stopSignal.release();
        assertNull(nextLaunch(1500));
        // Moving lastRequestTime back 20000 ms makes the last launch look 20 s old, so the next
        // pass may launch the same request again.
        s.lastRequestTime -= 20000;
        s.stopSignal.release();
        assertNotNull(nextLaunch(5000));
    }

    @Test
    public void realtimeEventWakesThePollAtOnce() throws Exception {
        // With a 60 s safety poll, only the realtime event can explain a launch within the 10 s
        // window.
        server.setSafetyPollSeconds(60);
        PosRemoteService s = start();
        // The test waits until the client is a subscribed RealtimeClient, so the request added
        // next is signalled over the realtime channel.
        assertTrue(host.runUntil(() -> s.client instanceof RealtimeClient && ((RealtimeClient) s.client).subscribed, 10000));
        long before = System.currentTimeMillis();
        String id = server.addRequest("T1", 4000);
        Intent launch = nextLaunch(10000);
        assertEquals(id, launch.getStringExtra("requestId"));
        assertTrue(System.currentTimeMillis() - before < 10000);
    }
}
