/*
 * Callback pair signalling when playback starts and when it ends.
 */
package com.eltalix.yanxishe.modules.trtc.live.vm;

public interface PlaybackStateListener {
        void onStart();
        void onEnd();
    }
