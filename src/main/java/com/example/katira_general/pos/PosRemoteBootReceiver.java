/*
 * After device boot, schedules the remote POS work through PosScheduler with false; broadcasts
 * with any other action are ignored.
 */
package com.example.katira_general.pos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ObjectUtils;
import unnamed.PosScheduler;

public final class PosRemoteBootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ObjectUtils.equal(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) return;

        PosScheduler.schedule(context, false);
    }
}
