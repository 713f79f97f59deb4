/*
 * Playback listener base that adds list-load, list-update and speed-change callbacks to the
 * per-item PlaybackListener events; subclasses implement both sets.
 */
package app.listener;

import app.model.FileUploadResult;

import java.util.List;

public abstract class AbstractPlaybackListener implements PlaybackListener {

    public abstract void onListLoaded(List<FileUploadResult> list);

    public abstract void onListUpdated(List<FileUploadResult> list);

    public abstract void onSpeedChanged(float speed);
}
