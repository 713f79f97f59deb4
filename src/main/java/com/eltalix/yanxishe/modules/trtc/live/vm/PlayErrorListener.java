/*
 * Callback that reports a playback failure as two strings and an integer code.
 */
package com.eltalix.yanxishe.modules.trtc.live.vm;

public interface PlayErrorListener {
    void onPlayError(String msg, int error_code, String play_url);
}
