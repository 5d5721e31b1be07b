/*
 * The host's part, what Android does for the app, played under Robolectric for the start and the
 * tests: it provisions the terminal, makes the SmartPos stand-in present, opens activities and
 * starts services the app asks for, hands SmartPos's payment result to the activity that asked
 * for it, and keeps the main looper running. It holds no payment logic.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.example.katira_general.MainActivity;
import com.example.katira_general.pos.PosPayActivity;
import com.example.katira_general.pos.PosRemoteService;

import ir.sep.android.Service.Proxy;
import ir.sep.android.smartpos.ThirdPartyActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

public final class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    /** The amounts whose cardholder cancels on the SmartPos screen. */
    public final Set<String> cancelledAmounts = new HashSet<>();
    public ActivityController<MainActivity> main;
    public ActivityController<PosPayActivity> pay;
    public ServiceController<PosRemoteService> service;
    private int startId;
    private long clock = System.nanoTime();

    /** Writes the terminal's settings as provisioning does. */
    public void provision(String baseUrl, String secret, String terminalId) {
        app.getSharedPreferences("pos_remote", Context.MODE_PRIVATE).edit()
                .putString("base_url", baseUrl)
                .putString("secret", secret)
                .putString("terminal_id", terminalId)
                .commit();
    }

    /** The SmartPos app is installed and its service bindable. */
    public void installSmartPos() {
        PackageInfo info = new PackageInfo();
        info.packageName = "ir.sep.android.smartpos";
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("ir.sep.android.smartpos", "ir.sep.android.Service.Proxy"), Proxy.binder);
    }

    public void allowOverlay(boolean allowed) {
        ShadowSettings.setCanDrawOverlays(allowed);
    }

    public MainActivity openApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Opens the pay screen; once shown, its window has the focus. */
    public PosPayActivity openPay(Intent intent) {
        pay = Robolectric.buildActivity(PosPayActivity.class, intent).setup().windowFocusChanged(true);
        return pay.get();
    }

    /**
     * Runs the main looper, with its clock moved on by the real time since the last step, and
     * carries out what the app asked the system for.
     */
    public void step() {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - clock));
        clock = now;
        ShadowApplication system = shadowOf(app);
        for (Intent intent; (intent = system.getNextStartedService()) != null; ) {
            if (!intent.getComponent().getClassName().equals(PosRemoteService.class.getName())) continue;
            if (service == null) {
                service = Robolectric.buildService(PosRemoteService.class, intent).create();
            }
            service.startCommand(0, ++startId);
        }
        for (Intent intent; (intent = system.getNextStartedActivity()) != null; ) {
            ComponentName component = intent.getComponent();
            if (component.getPackageName().equals("ir.sep.android.smartpos")) {
                Intent data = ThirdPartyActivity.pay(intent,
                        cancelledAmounts.contains(intent.getStringExtra("Amount")));
                shadowOf(pay.get()).receiveResult(intent, ThirdPartyActivity.resultCode(data), data);
            } else if (component.getClassName().equals(PosPayActivity.class.getName())) {
                if (pay == null) {
                    openPay(intent);
                } else {
                    pay.newIntent(intent);
                }
            }
        }
        if (pay != null && pay.get().isFinishing()) {
            pay.pause().stop().destroy();
            pay = null;
        }
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
    }

    /** Steps until the condition holds; false when the time runs out first. */
    public boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            step();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
