/*
 * Posts an Intent with action STOP_PLAY on the shared RxBus, for any subscriber listening for it.
 */
package com.eltalix.yanxishe.modules.course.audio.utils;

import android.content.Intent;

import com.eltalix.broadcast.RxBus;

public class AudioBroadcastUtils {

    public static void sendStopPlayBroadcast() {
        Intent intent = new Intent("STOP_PLAY");
        RxBus.getInstance().post(intent);
    }

}
