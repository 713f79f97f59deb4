/*
 * Two-method callback that signals when an animation starts and when it ends.
 */
package com.eltalix.yanxishe.modules.trtc.live.vm;

public interface IVideoLayoutAnimateListener {
    void onStart();

    void onEnd();
}
