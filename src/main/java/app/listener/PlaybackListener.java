/*
 * Callbacks for the playback lifecycle of one item, each identified by its FileUploadResult.
 */
package app.listener;

import app.model.FileUploadResult;

/**
 * 播放状态回调接口
 */

public interface PlaybackListener {

    void onStart(FileUploadResult key);

    void onProgress(FileUploadResult key, float progress);

    void onEnd(FileUploadResult key);

    void onPause3(FileUploadResult key);
}
