package com.hpplay.mirr.mirr;

import android.content.Context;

import com.hpplay.bean.CastDeviceInfo;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's mirror stream thread com.hpplay.mirr.mirr.MirrorThread
 * (see README). The SDK's encoder and stream are not here, so the thread ends at once. Only the
 * members the mirror service calls.
 */
public class MirrorThread extends Thread {

    public MirrorThread(int bitRate, int dpi, Context context, CastDeviceInfo device, int width, int height) {
    }

    public void stopMirror() {
    }
}
