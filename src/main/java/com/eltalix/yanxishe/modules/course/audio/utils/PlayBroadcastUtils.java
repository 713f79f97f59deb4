/*
 * Posts an Intent with the action "STOP_PLAY" on the app's RxBus, so that subscribers on that bus
 * can stop playback.
 */
package com.eltalix.yanxishe.modules.course.audio.utils;

import android.content.Intent;

import app.event.RxBus;

public class PlayBroadcastUtils {

    public static void stopPlay() {
        Intent intent = new Intent("STOP_PLAY");
        RxBus.getInstance().post(intent);
    }
}
