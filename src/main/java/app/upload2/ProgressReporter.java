/*
 * OSS progress callback that turns byte counts into a fraction and forwards it to the listener on
 * the Android main thread. To avoid flooding the listener, it reports only when the whole-percent
 * value has grown by more than two points since the last report. OssUploadTask sets its listener,
 * result and starting progress before submission and stops it through setCancelled.
 */
package app.upload2;

import android.annotation.SuppressLint;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import app.listener.PlaybackListener;
import app.model.FileUploadResult;

public class ProgressReporter implements OSSProgressCallback<PutObjectRequest> {

    /**
     * Fraction from 0 to 1 last sent to the listener, not the latest value seen from the SDK.
     */
    private float progress = 0;
    /**
     * Checked on every callback; once set, no further progress is sent.
     */
    private boolean cancelled;
    private PlaybackListener listener;
    private FileUploadResult result;

    @Override
    @SuppressLint("CheckResult")
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        if (cancelled) {
            return;
        }

        if (listener != null) {
            // The fraction is computed in float. Example: 300 of 1000 bytes gives 0.3.
            final float p = (float) currentSize / totalSize;

            if (isProgressStep(p, progress)) {
                Observable.just(p).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Float>() {
                    @Override
                    public void accept(Float aFloat) throws Exception {
                        listener.onProgress(result, aFloat);
                    }
                });

                // Updated only when a report is sent, so small steps add up until they cross the
                // threshold.
                progress = p;
            }
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setResult(FileUploadResult result) {
        this.result = result;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Both values are truncated to whole percents before comparing. Example: from 0.10, a value of
     * 0.125 gives 12 - 10 = 2 and is skipped, while 0.13 gives 3 and is reported. A final jump
     * from 98 to 100 is also 2 and produces no callback.
     */
    private boolean isProgressStep(float currentProgress, float oldProgress) {
        int currentProgress100 = (int) (currentProgress * 100);
        int oldProgress100 = (int) (oldProgress * 100);

        return (currentProgress100 - oldProgress100) > 2;
    }
}
