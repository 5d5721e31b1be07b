/*
 * Runs a RealtimeClient against a local PosServer with terminals T1 and T2, using the realtime
 * settings returned by a real poll made as T1. Each permit the client releases on the service's
 * stopSignal marks one wake-up. The tests count permits to tell a subscribe, the server's
 * confirmation and a matching request apart from silence. The service is built but never created;
 * it serves as the preferences holder and as the target of ServiceAction 10.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.katira_general.pos.PosRemoteService;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import posserver.PosServer;

@RunWith(RobolectricTestRunner.class)
public class RealtimeClientTest {
    private PosServer server;
    private PosRemoteService service;
    private RealtimeClient client;
    private JSONObject realtime;

    @Before
    public void setUp() throws Exception {
        server = new PosServer(0, 0);
        server.addTerminal("T1", "s1");
        server.addTerminal("T2", "s2");
        server.start();
        service = Robolectric.buildService(PosRemoteService.class).get();
        // commit writes synchronously, so the credentials are stored before the poll request below
        // is sent.
        service.getSharedPreferences("pos_remote", Context.MODE_PRIVATE).edit()
                .putString("base_url", server.baseUrl()).putString("secret", "s1")
                .putString("terminal_id", "T1").commit();
        HttpPlatformListener api = new HttpPlatformListener(new ReportStore(service, 1));
        // The realtime config comes from the poll, as in the service's loop.
        realtime = api.sendApiRequest("GET", "pos-terminal/poll", null).body.getJSONObject("realtime");
        client = new RealtimeClient(api, new ServiceAction(10, service));
    }

    @After
    public void tearDown() throws Exception {
        client.close();
        server.stop();
    }

    @Test
    public void signedSubscriptionWakesServiceOnNewRequest() throws Exception {
        client.subscribe(realtime, "private-pos-terminal.T1");
        // One permit on subscribing and one for the server's confirmation.
        assertTrue(service.stopSignal.tryAcquire(2, 10, TimeUnit.SECONDS));
        assertTrue(client.connected);
        assertTrue(client.subscribed);

        server.addRequest("T2", 500);
        // The T2 request arrives first, and only the T1 request may release a permit.
        server.addRequest("T1", 1000);
        assertTrue(service.stopSignal.tryAcquire(10, TimeUnit.SECONDS));
        // No second permit within 500 ms shows that the T2 request woke nothing.
        assertFalse(service.stopSignal.tryAcquire(500, TimeUnit.MILLISECONDS));

        client.disconnect();
        assertFalse(client.connected);
    }

    @Test
    public void rejectedAuthLeavesClientUnsubscribed() throws Exception {
        // The server signs only the terminal's own channel.
        client.subscribe(realtime, "private-pos-terminal.T2");
        for (int i = 0; i < 100 && !client.connected; i++) Thread.sleep(50);
        assertTrue(client.connected);

        server.addRequest("T2", 1000);
        // The connection opens but the subscription is refused, so a new T2 request brings no
        // permit within 2 s.
        assertFalse(service.stopSignal.tryAcquire(2, TimeUnit.SECONDS));
        assertFalse(client.subscribed);
    }
}
