/*
 * Stand-in for androidx.profileinstaller.ProfileInstallReceiver (the receiver that installs
 * baseline profiles): only its BroadcastReceiver side is used, setResultCode, which
 * BroadcastReceiver has. The profile work itself is left to subclasses' onReceive.
 */
package androidx.profileinstaller;

import android.content.BroadcastReceiver;

public abstract class ProfileInstallReceiver extends BroadcastReceiver {
}
