/*
 * Single-method callback that reports an error as a label, an integer type and a message.
 */
package com.eltalix.yanxishe.modules.trtc.live.vm;

public interface IPlayHandlerListener {
    void onError(String what, int type, String msg);
}
