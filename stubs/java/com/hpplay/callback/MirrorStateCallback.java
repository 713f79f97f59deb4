// Stand-in of the Lebo (hpplay) screen-cast SDK's com.hpplay.callback.MirrorStateCallback (see README):
// how a screen mirror went.
package com.hpplay.callback;

public interface MirrorStateCallback {

    void onMirrorStarting();

    void onMirrorFailed();

    void onMirrorDisconnected();

    void onMirrorConnected();
}
