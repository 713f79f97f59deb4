/*
 * Receives notification button broadcasts and logs which of four actions arrived: play/pause,
 * previous, next or clear. Any other action matches no case and is ignored.
 */
package com.eltalix.yanxishe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.socks.library.KLog;

/**
 * @Description:  接收notification中事件
 */

public class NotificationReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A switch on a String throws NullPointerException, so a broadcast without an action fails
        // here.
        switch (action) {
            case "notification_play_and_pause":
                KLog.i("NotificationReciver:" + "notification_play_and_pause");
                break;
            case "notification_pre":
                KLog.i("NotificationReciver:" + "notification_pre");
                break;
            case "notification_next":
                KLog.i("NotificationReciver:" + "notification_next");
                break;
            case "notification_clear":
                KLog.i("NotificationReciver:" + "notification_clear");
                break;
        }
    }
}
