/*
 * Robolectric tests of the pay screen and API client, run against a local PosServer with terminal
 * T1 and the SmartPos Proxy. Each test provisions Host with the server address and secret, opens
 * PosPayActivity with a request id, and polls its title. Results are then checked in three places:
 * the server's request status and ref_num, Proxy's journal of charges, and the two ReportStore
 * files.
 */
package com.example.katira_general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.example.katira_general.pos.PosPayActivity;

import ir.sep.android.Service.Proxy;
import ir.sep.android.smartpos.ThirdPartyActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import posserver.PosServer;
import start.Host;
import unnamed.ApiResponse;
import unnamed.HttpPlatformListener;
import unnamed.PaymentCallback;
import unnamed.ReportStore;
import unnamed.TerminalPaymentFlow;
import unnamed.TransactionRecord;

/** Jobs 5 to 8: pay a request, recover one, resend stored reports, the API call. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * These are the exact titles the pay screen shows on success and on failure; shows compares
     * against them with equals.
     */
    static final String PAID = "پرداخت انجام شد";
    static final String FAILED = "پرداخت انجام نشد";
    PosServer server;
    Host host;

    @Before
    public void setUp() throws Exception {
        server = new PosServer(0, 0);
        // The terminal and its secret are registered before start, so the provisioned client can
        // authenticate.
        server.addTerminal("T1", "secret-1");
        server.start();
        host = new Host();
        host.provision(server.baseUrl(), "secret-1", "T1");
        host.installSmartPos();
        // journal is static and would carry charges over from earlier tests, so index 0 below is
        // always this test's charge.
        Proxy.journal.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * The recover extra selects the recovery path rather than a fresh charge.
     */
    PosPayActivity open(String requestId, boolean recover) {
        Intent intent = new Intent(host.app, PosPayActivity.class)
                .putExtra("requestId", requestId).putExtra("recover", recover);
        return host.openPay(intent);
    }

    boolean shows(PosPayActivity pay, String title) throws InterruptedException {
        // This polls for up to 30 s; false means the title never matched.
        return host.runUntil(() -> pay.titleView.getText().toString().equals(title), 30000);
    }

    JSONObject request(String id) throws Exception {
        return server.request(id);
    }

    SharedPreferences settings() {
        // Kind 1 is the pos_remote file, which keeps stored reports under report.<requestId>.
        return new ReportStore(host.app, 1).preferences;
    }

    @Test
    public void paysRequestThroughSmartPosAndReportsIt() throws Exception {
        String id = server.addRequest("T1", 120000);
        String resNum = request(id).getString("res_num");
        PosPayActivity pay = open(id, false);
        assertTrue(shows(pay, PAID));

        // The charge must carry the request's amount as the string 120000 and the server's
        // res_num.
        Proxy.Transaction charged = Proxy.journal.get(0);
        assertEquals("120000", charged.amount);
        assertEquals(resNum, charged.resNum);
        assertTrue(pay.detailView.getText().toString().contains(charged.refNum));
        assertEquals("paid", request(id).getString("status"));
        assertEquals(charged.refNum, request(id).getString("ref_num"));
        // Kind 0 holds the transaction record, which ends up marked verified.
        assertTrue(new ReportStore(host.app, 0).find(resNum).verified);
        assertTrue(Proxy.printed.contains(charged.refNum));
        // A report that was delivered leaves no stored copy behind.
        assertFalse(settings().contains("report." + id));
        // The screen closes itself after showing the outcome.
        assertTrue(host.runUntil(() -> host.pay == null, 10000));
    }

    @Test
    public void cancelShowsCancelTextAndFailsRequest() throws Exception {
        String id = server.addRequest("T1", 45000);
        // Host makes SmartPos cancel any charge of this amount.
        host.cancelledAmounts.add("45000");
        PosPayActivity pay = open(id, false);
        assertTrue(shows(pay, FAILED));
        assertEquals("پرداخت لغو شد.", pay.detailView.getText().toString());
        assertEquals("failed", request(id).getString("status"));
    }

    @Test
    public void closedRequestShowsServerMessage() throws Exception {
        String id = server.addRequest("T1", 1000);
        HttpPlatformListener api = new HttpPlatformListener(new ReportStore(host.app, 1));
        // Failing the request first closes it, so a later start is refused with 409.
        api.sendApiRequest("POST", "pos-terminal/requests/" + id + "/fail", new JSONObject().put("charged", false));
        ApiResponse again = api.sendApiRequest("POST", "pos-terminal/requests/" + id + "/start", null);
        assertEquals(409, again.code);

        PosPayActivity pay = open(id, false);
        assertTrue(shows(pay, FAILED));
        assertEquals(again.body.getString("message"), pay.detailView.getText().toString());
        // The server's message is shown as is, and no charge is ever attempted.
        assertTrue(Proxy.journal.isEmpty());
    }

    @Test
    public void unreachableServerShowsConnectionError() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the connection fails at once.
        host.provision("http://127.0.0.1:1", "secret-1", "T1");
        PosPayActivity pay = open("r-1", false);
        assertTrue(shows(pay, FAILED));
        assertEquals("ارتباط با سرور برقرار نشد؛ اینترنت دستگاه را بررسی کنید.", pay.detailView.getText().toString());
    }

    @Test
    public void lockedTerminalWaitsForUnlockAndBusyTerminalFailsRequest() throws Exception {
        String id = server.addRequest("T1", 2000);
        KeyguardManager keyguard = host.app.getSystemService(KeyguardManager.class);
        shadowOf(keyguard).setIsDeviceSecure(true);
        shadowOf(keyguard).setKeyguardLocked(true);
        PosPayActivity pay = open(id, false);
        // This waits 300 ms for nothing; the request is still pending because the locked keyguard
        // holds the flow back.
        host.runUntil(() -> false, 300);
        assertEquals("pending", request(id).getString("status"));
        // Another card payment is still waiting on the SmartPos screen when the cardholder unlocks.
        pay.bridge.pendingCallback = new PaymentCallback(0, null);
        // Unlocking lets the flow continue, and it finds the existing pending callback.
        shadowOf(keyguard).setKeyguardLocked(false);
        assertTrue(shows(pay, FAILED));
        assertTrue(pay.detailView.getText().toString().startsWith("یک تراکنش کارتی دیگر"));
        assertEquals("failed", request(id).getString("status"));
    }

    @Test
    public void openTransactionIsClosedBeforeTheChargeIsRetried() throws Exception {
        // This charge is made directly through ThirdPartyActivity and left open before the request
        // exists.
        Intent earlier = new Intent().putExtra("Amount", "5000").putExtra("ResNum", "old-res");
        String openRef = ThirdPartyActivity.pay(earlier, false).getStringExtra("RefNum");
        String id = server.addRequest("T1", 7000);
        PosPayActivity pay = open(id, false);
        assertTrue(shows(pay, PAID));
        assertTrue(Proxy.find(openRef).verified);
        assertEquals("paid", request(id).getString("status"));
        // Index 0 is the earlier charge, so the request's charge is index 1.
        assertEquals(Proxy.journal.get(1).refNum, request(id).getString("ref_num"));
    }

    @Test
    public void chargeThatCannotBeVerifiedIsUnresolved() throws Exception {
        String id = server.addRequest("T1", 3000);
        PosPayActivity pay = open(id, false);
        Intent charge = null;
        // This polls up to 500 times, 10 ms apart, for the charge intent the screen launches.
        for (int i = 0; i < 500 && charge == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            charge = shadowOf(host.app).getNextStartedActivity();
            Thread.sleep(10);
        }
        Intent result = ThirdPartyActivity.pay(charge, false);
        // Clearing the journal leaves Proxy with no record of the charge, so it cannot be
        // verified.
        Proxy.journal.clear();
        // The result is delivered as if SmartPos had returned it for the charge intent.
        shadowOf(pay).receiveResult(charge, Activity.RESULT_OK, result);
        assertTrue(shows(pay, "نتیجه نیاز به بررسی دارد"));
        assertTrue(pay.detailView.getText().toString().contains(result.getStringExtra("RefNum")));
        assertEquals("unresolved", request(id).getString("status"));
    }

    @Test
    public void recoverReportsAnInterruptedCharge() throws Exception {
        String id = server.addRequest("T1", 120000);
        String resNum = request(id).getString("res_num");
        HttpPlatformListener api = new HttpPlatformListener(new ReportStore(host.app, 1));
        // The request is started and charged outside the screen, and only an unverified record is
        // saved, as if the app stopped before reporting.
        api.sendApiRequest("POST", "pos-terminal/requests/" + id + "/start", null);
        Intent charged = ThirdPartyActivity.pay(new Intent().putExtra("Amount", "120000").putExtra("ResNum", resNum), false);
        String refNum = charged.getStringExtra("RefNum");
        new ReportStore(host.app, 0).save(new TransactionRecord(resNum, refNum, null, null, false));

        PosPayActivity pay = open(id, true);
        assertTrue(shows(pay, PAID));
        assertEquals("paid", request(id).getString("status"));
        assertEquals(refNum, request(id).getString("ref_num"));
        assertTrue(new ReportStore(host.app, 0).find(resNum).verified);
    }

    @Test
    public void recoverOfUnknownChargeClosesAtOnce() throws Exception {
        String id = server.addRequest("T1", 800);
        // With no saved record for this res_num, recovery closes the screen without showing any
        // detail.
        PosPayActivity pay = open(id, true);
        assertTrue(host.runUntil(pay::isFinishing, 10000));
        assertEquals("", pay.detailView.getText().toString());
    }

    @Test
    public void storedReportsAreResentAndUnreadableOnesDropped() throws Exception {
        String id = server.addRequest("T1", 9000);
        JSONObject report = new JSONObject().put("requestId", id).put("kind", "complete").put("refNum", "555");
        // report.bad holds JSON that cannot be parsed.
        settings().edit().putString("report." + id, report.toString()).putString("report.bad", "{").commit();

        // With the server unreachable, the readable report is kept for a later retry and the
        // unreadable one is deleted.
        host.provision("http://127.0.0.1:1", "secret-1", "T1");
        TerminalPaymentFlow.recoverPendingReports(host.app);
        assertTrue(settings().contains("report." + id));
        assertFalse(settings().contains("report.bad"));

        host.provision(server.baseUrl(), "secret-1", "T1");
        // Once the server is reachable the report is sent and removed, and the server records
        // refNum 555 as paid.
        TerminalPaymentFlow.recoverPendingReports(host.app);
        assertFalse(settings().contains("report." + id));
        assertEquals("paid", request(id).getString("status"));
        assertEquals("555", request(id).getString("ref_num"));
    }

    @Test
    public void apiCallSendsBearerSecretAndFoldsFailuresToZero() throws Exception {
        String id = server.addRequest("T1", 100);
        HttpPlatformListener api = new HttpPlatformListener(new ReportStore(host.app, 1));
        ApiResponse ok = api.sendApiRequest("GET", "pos-terminal/requests/" + id, null);
        assertEquals(200, ok.code);
        assertEquals(id, ok.body.getJSONObject("request").getString("id"));

        // A wrong secret gets 401 with the code terminal_unknown, and the body is still parsed.
        host.provision(server.baseUrl(), "wrong", "T1");
        ApiResponse refused = api.sendApiRequest("GET", "pos-terminal/poll", null);
        assertEquals(401, refused.code);
        assertEquals("terminal_unknown", refused.body.getString("code"));

        // With no settings at all, the call returns code 0 and a null body instead of throwing.
        settings().edit().clear().commit();
        ApiResponse unprovisioned = api.sendApiRequest("GET", "pos-terminal/poll", null);
        assertEquals(0, unprovisioned.code);
        assertNull(unprovisioned.body);
    }
}
