package com.eltalix.yanxishe.modules.course.replay.service;

/**
 * What the replay service reports to its bound screen: status codes, progress, and the position to
 * start from.
 */
public interface ReplayStatusCallback {
    void onStatusChanged(int status, Object data);

    void onProgress(long progress, long duration);

    int getStartPosition();
}
