/*
 * Bottom menu actions of the replay video: show download and share.
 */
package com.eltalix.yanxishe.modules.course.replay.callback;

public interface OnReplayVideoBottomMenuListener {
    void onShowDownload();

    void onToShare();
}
