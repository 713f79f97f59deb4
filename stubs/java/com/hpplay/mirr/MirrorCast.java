package com.hpplay.mirr;

import android.app.Activity;
import android.content.Intent;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.MirrorStateCallback;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's screen mirroring com.hpplay.mirr.MirrorCast (see
 * README). The SDK's capture and encoder engine is not here, so a mirror never starts and the
 * callback is never called. Only the members the cast control calls.
 */
public class MirrorCast {

    public MirrorCast() {
    }

    public MirrorCast(int frameRate, int bitRate, int outHeight) {
    }

    public void startMirror(Activity activity, CastDeviceInfo device, MirrorStateCallback callback) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void stopMirror() {
    }
}
