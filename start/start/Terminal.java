/*
 * The start: runs the app as a shop's card terminal would, with Android played by Robolectric
 * (see Host) and the POS server and SmartPos stand-ins from stubs/.
 *
 *   mvn -q test-compile exec:exec@start -Dexec.args="120000 45000:cancel --limit 180"
 *
 * Each number is a payment request for the terminal; ":cancel" means its cardholder cancels on
 * the SmartPos screen. More requests can be typed on the input while it runs, one a line. It
 * prints what a person would see and ends when every request is settled and the input has
 * ended, or at the time limit.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.example.katira_general.pos.PosPayActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import posserver.PosServer;

@RunWith(RobolectricTestRunner.class)
public class Terminal {
    static final String TERMINAL = "T-1001";
    static final String SECRET = "terminal-secret";

    public static void main(String[] args) {
        System.setProperty("start.args", String.join(" ", args));
        boolean ok = JUnitCore.runClasses(Terminal.class).wasSuccessful();
        // Robolectric leaves a non-daemon thread running.
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ConcurrentLinkedQueue<String> wanted = new ConcurrentLinkedQueue<>();
        long limit = 180;
        String[] words = System.getProperty("start.args", "").trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            if (words[i].equals("--limit")) limit = Long.parseLong(words[++i]);
            else if (!words[i].isEmpty()) wanted.add(words[i]);
        }
        boolean[] inputOpen = {true};
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) wanted.add(line.trim());
                }
            } catch (Exception ignored) {
            }
            inputOpen[0] = false;
        });
        input.setDaemon(true);
        input.start();

        PosServer server = new PosServer(0, 0);
        server.addTerminal(TERMINAL, SECRET);
        server.start();
        Host host = new Host();
        host.provision(server.baseUrl(), SECRET, TERMINAL);
        host.installSmartPos();
        host.allowOverlay(true);
        System.out.println("server: " + server.baseUrl() + ", terminal " + TERMINAL);

        List<String> ids = new ArrayList<>();
        Map<String, String> shown = new LinkedHashMap<>();
        long deadline = System.currentTimeMillis() + limit * 1000;
        host.openApp();
        System.out.println("app opened");
        boolean settled = false;
        while (System.currentTimeMillis() < deadline) {
            for (String w; (w = wanted.poll()) != null; ) {
                if (!w.matches("\\d{1,18}(:cancel)?")) {
                    System.out.println("skipped \"" + w + "\": a request is AMOUNT or AMOUNT:cancel");
                    continue;
                }
                String[] parts = w.split(":");
                if (parts.length > 1 && parts[1].equals("cancel")) host.cancelledAmounts.add(parts[0]);
                String id = server.addRequest(TERMINAL, Long.parseLong(parts[0]));
                ids.add(id);
                System.out.println("request " + id + " added: " + parts[0] + (parts.length > 1 ? " (cardholder cancels)" : ""));
            }
            host.step();
            PosPayActivity pay = host.pay == null ? null : host.pay.get();
            show(shown, "pay screen", pay == null ? "(closed)"
                    : pay.titleView.getText() + " | " + pay.detailView.getText());
            for (Notification n : shadowOf(host.app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                show(shown, "notification " + n.extras.getCharSequence(Notification.EXTRA_TITLE),
                        n.extras.getCharSequence(Notification.EXTRA_TEXT, "").toString());
            }
            settled = !ids.isEmpty() || !inputOpen[0];
            for (String id : ids) {
                String status = server.request(id).getString("status");
                show(shown, "request " + id, status + " " + server.request(id).optString("ref_num"));
                settled &= !status.equals("pending") && !status.equals("delivered") && !status.equals("in_progress");
            }
            if (settled && !inputOpen[0] && wanted.isEmpty() && pay == null) break;
            Thread.sleep(50);
        }
        System.out.println(settled ? "all requests settled" : "time limit reached");
        server.stop();
    }

    static void show(Map<String, String> shown, String what, String now) {
        if (!now.equals(shown.put(what, now))) System.out.println(what + ": " + now);
    }
}
