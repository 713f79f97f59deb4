package com.eltalix.yanxishe.interfaces;

import app.progress.PlayerListener;

/**
 * The older download screens' progress listener; a download record holds it as the PlayerListener
 * that the download threads report to.
 */
public interface OnProgressChangeListener extends PlayerListener {

    /**
     * CODE_ values 11 to 16 and STATUS_ values 0 to 3 do not overlap, so a value shows which set
     * it belongs to.
     */
    int CODE_FINISH = 11;
    int CODE_PAUSE = 12;
    int CODE_START = 13;
    int CODE_ERROR = 14;
    int CODE_UPDATE = 15;
    int CODE_WAITING = 16;

    int STATUS_WAITING = 0;
    int STATUS_LOADING = 1;
    int STATUS_PAUSED = 2;
    int STATUS_FINISH = 3;

    void onProgressChange(long process, long max);

    void onSpeed(float speed);

    void onStart();

    void onFinish();

    @Override
    default void onProgress(long progress, long max) {
        onProgressChange(progress, max);
    }

    @Override
    default void onSpeedChanged(float speed) {
        onSpeed(speed);
    }
}
