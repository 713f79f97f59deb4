/*
 * Adapts PlaybackListener for callers that only care when an upload result changes state: pause
 * and end events both go to onChildChanged, and start and progress events are ignored.
 */
package app.uploadcallback;

import app.listener.PlaybackListener;
import app.model.FileUploadResult;

public abstract class ProgressNotifier implements PlaybackListener {
    public abstract void onChildChanged(FileUploadResult uploadResult);

    @Override
    public void onStart(FileUploadResult uploadResult) {
    }

    @Override
    public void onProgress(FileUploadResult uploadResult, float ratio) {
    }

    @Override
    public void onPause3(FileUploadResult uploadResult) {
        onChildChanged(uploadResult);
    }

    @Override
    public void onEnd(FileUploadResult uploadResult) {
        onChildChanged(uploadResult);
    }
}
