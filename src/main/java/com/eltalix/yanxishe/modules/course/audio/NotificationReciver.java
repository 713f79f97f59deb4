/*
 * Receives broadcasts from the audio notification's controls and matches the action against the
 * PlayAction strings. It only logs which one arrived, without changing playback.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.socks.library.KLog;

/**
 * 音频播放通知栏事件收发器
 */

public class NotificationReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An action matching none of the four cases falls through with nothing done.
        switch (action) {
            case AudioNotificationFactory.PlayAction.PLAY_AND_PAUSE:
                KLog.i("NotificationReciver:notification_play_and_pause");
                break;
            case AudioNotificationFactory.PlayAction.PLAY_NEXT:
                KLog.i("NotificationReciver:notification_next");
                break;
            case AudioNotificationFactory.PlayAction.PLAY_PRE:
                KLog.i("NotificationReciver:notification_clear");
                break;
            case AudioNotificationFactory.PlayAction.PLAY_CLEAR:
                KLog.i("NotificationReciver:notification_pre");
                break;
        }

    }
}
