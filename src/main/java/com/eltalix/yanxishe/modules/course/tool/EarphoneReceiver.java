/*
 * Turns any received broadcast into an Intent with action "ACTION_EARPHONE_OUT" on the RxBus,
 * without reading the incoming intent.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.event.RxBus;

public class EarphoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent earphoneIntent = new Intent("ACTION_EARPHONE_OUT");
        RxBus.getInstance().post(earphoneIntent);
    }
}
