/*
 * Forwards append-upload progress to a listener on the main thread, sending an update only when
 * the whole-percent value has risen by more than 2 points since the last update sent.
 */
package app.upload2;

import android.annotation.SuppressLint;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import app.listener.PlaybackListener;
import app.model.FileUploadResult;
import com.eltalix.debug.klog.DebugLog;

public class SingleFileProgressListener implements OSSProgressCallback<AppendObjectRequest> {

    private FileUploadResult fileResult;
    private float lastProgress = 0;
    private PlaybackListener listener;
    private boolean cancelled;

    @SuppressLint("CheckResult")
    @Override
    public void onProgress(AppendObjectRequest request, long currentSize, long totalSize) {
        if (this.cancelled) {
            return;
        }
        DebugLog.logDebugFormat("OSSTask","upload onProgress", this.fileResult.toString(),currentSize,totalSize);

        if (this.listener != null) {
            // The division is done in float; a totalSize of 0 with nothing sent gives NaN, which
            // truncates to 0 percent and is never reported.
            float progress = (float) currentSize / totalSize;
            if (shouldReportProgress(progress, lastProgress)) {
                Observable.just(progress)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Float>() {
                            @Override
                            public void accept(Float progress) throws Exception {
                                // fileResult is read when the main thread runs this, not when the
                                // progress was measured.
                                listener.onProgress(fileResult, progress);
                            }
                        });


                // Updated only when a report is sent, so small steps add up until they pass the
                // threshold.
                lastProgress = progress;
            }
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setFileResult(FileUploadResult fileResult) {
        this.fileResult = fileResult;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setLastProgress(float lastProgress) {
        this.lastProgress = lastProgress;
    }

    /**
     * 判断是否应该通知进度
     */
    private boolean shouldReportProgress(final float progress, final float lastProgress) {
        // Compares truncated percentages: from 0.10, a progress of 0.12 gives 12 - 10 = 2 and is
        // skipped, while 0.13 gives 3 and is reported.
        return (int) (progress * 100) - (int) (lastProgress * 100) > 2;
    }
}
