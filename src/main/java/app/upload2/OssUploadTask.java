/*
 * Uploads a single local file or content Uri to Alibaba OSS as one PutObject request. start
 * fetches the client asynchronously from OssClientManager, and only inside that callback does it
 * build the request, attach a ProgressReporter and submit asyncPutObject with a
 * CompletionCallback. One FileUploadResult is shared by the listener calls, the reporter and the
 * completion callback, and its URL is filled in before the upload begins. Both cancel and
 * completion go through reset, which sets cancelled. After that, start returns false and any late
 * callback is dropped.
 */
package app.upload2;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Map;

import app.common.NetworkUtils;
import app.download2.DownloadTask;
import app.listener.PlaybackListener;
import app.model.FileUploadResult;
import app.oss.OssClientCallback;
import app.oss.OssClientManager;
import com.eltalix.debug.klog.KLog;

public class OssUploadTask implements DownloadTask {

    private final String TAG = "OssUploadTask";
    /**
     * Rewritten in place inside start when addPrefix is set, so it holds the full key once the
     * upload has begun.
     */
    private String objectKey;
    private File file;
    /**
     * When non-null it takes precedence over file, both for the result's recorded source and for
     * the request body.
     */
    private Uri uri;
    private PlaybackListener listener;
    private OSSAsyncTask uploadTask;
    private ProgressReporter progressReporter;
    private CompletionCallback completionCallback;
    /**
     * Set by cancel and by reset and never cleared, so this flag also marks a task that finished
     * normally.
     */
    private boolean cancelled = false;
    private Map<String, String> headers;
    private boolean addPrefix = false;

    public OssUploadTask(File file, Map<String, String> headers, String objectKey, PlaybackListener listener) {
        this.objectKey = objectKey;
        this.file = file;
        this.headers = headers;
        this.listener = listener;
    }

    public OssUploadTask(Uri uri, Map<String, String> headers, String objectKey, PlaybackListener listener) {
        this.objectKey = objectKey;
        this.uri = uri;
        this.headers = headers;
        this.listener = listener;
    }

    public OssUploadTask(Uri uri, Map<String, String> headers, String objectKey, PlaybackListener listener, boolean addPrefix) {
        this.objectKey = objectKey;
        this.uri = uri;
        this.headers = headers;
        this.listener = listener;
        this.addPrefix = addPrefix;
    }

    /**
     * Only a header named exactly "Content-Type" is copied; every other entry is ignored. Null
     * headers give null, so the request keeps its default metadata, while a map without that key
     * still yields an empty ObjectMetadata.
     */
    private ObjectMetadata buildMetadata(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }

        ObjectMetadata objectMetadata = new ObjectMetadata();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.equals("Content-Type", key)) {
                objectMetadata.setContentType(value);
            }
        }

        return objectMetadata;
    }

    /**
     * Drops the reporter, SDK task and callback references and marks the task as finished. Because
     * cancelled is set here, a finished upload cannot be started again.
     */
    private void reset() {
        progressReporter = null;
        uploadTask = null;
        completionCallback = null;
        cancelled = true;
    }

    /**
     * Used at every callback entry point so that work arriving after cancel or reset logs and
     * stops instead of reaching the listener.
     */
    private boolean isCanceledResult(FileUploadResult fileUploadResult) {
        if (cancelled) {
            KLog.logWarnFormat(TAG, "Task Cancle ResultStatus:" + fileUploadResult.toString());
            return true;
        }

        return false;
    }

    @Override
    public void cancel() {
        KLog.logWarnFormat(TAG, "cacle");
        cancelled = true;

        if (progressReporter != null) {
            progressReporter.setCancelled(true);
        }

        // Only asks the SDK to cancel a request that is still in flight; before the client
        // callback has run, uploadTask is still null.
        if (uploadTask != null && !uploadTask.isCompleted() && !uploadTask.isCanceled()) {
            uploadTask.cancel();
        }

        reset();
    }

    @Override
    public boolean isRunning() {
        // False before the client is ready and again after reset, because uploadTask is null at
        // both points.
        return uploadTask != null && !uploadTask.isCanceled() && !uploadTask.isCompleted();
    }

    @Override
    public boolean start() {
        if (cancelled) {
            KLog.logWarnFormat(TAG, "start faile the task has been destroyed");
            return false;
        }

        // Created before the client is fetched so the cancel check and any early onPause3 report
        // can already carry the file's path or Uri.
        final FileUploadResult result = new FileUploadResult(false, null, 0);
        if (uri != null) {
            result.setFileUri(uri);
        } else {
            result.setFilePath(file.getAbsolutePath());
        }

        // The client is obtained asynchronously, so returning true only means the request was
        // queued. A missing client or a failure to build the request reaches the listener through
        // onPause3, not through this return value.
        OssClientManager.getInstance().getClient(new OssClientCallback() {
            @Override
            public void onClientReady(OSS oss) {
                if (isCanceledResult(result)) {
                    return;
                }

                // A null client means OssClientManager could not configure OSS, which is reported
                // as a pause rather than an exception.
                if (oss == null) {
                    KLog.logErrorFormat(TAG, "start failer the oss config failed");
                    if (listener != null) {
                        listener.onPause3(result);
                    }

                    return;
                }

                String bucketName = OssClientManager.getInstance().getBucketName();
                KLog.logInfoFormat(TAG, "OSSClientManager", bucketName,
                        OssClientManager.getInstance().getEndPoint());

                // Example: prefix folder "up" and key "a.jpg" become "up/a.jpg", and the URL below
                // is then built from the prefixed key.
                if (addPrefix) {
                    objectKey = OssClientManager.getInstance().getPrefixFolder() + "/" + objectKey;
                }
                // The URL is set before the request is built, so failure and pause results also
                // carry the intended object address.
                String ossUrl = OssClientManager.getInstance().buildObjectUrl(objectKey);
                result.setUrl(ossUrl);

                try {
                    PutObjectRequest putObjectRequest = null;

                    if (uri != null) {
                        putObjectRequest = new PutObjectRequest(bucketName, objectKey, uri);
                    } else {
                        putObjectRequest = new PutObjectRequest(bucketName, objectKey, file.getAbsolutePath());
                    }
                    ObjectMetadata metaData = buildMetadata(headers);
                    if (metaData != null) {
                        putObjectRequest.setMetadata(metaData);
                    }

                    // Progress starts at 0 so the reporter's step check measures from the
                    // beginning, and it shares this result so progress callbacks name the same
                    // upload.
                    progressReporter = new ProgressReporter();
                    progressReporter.setProgress(0);
                    progressReporter.setListener(listener);
                    progressReporter.setResult(result);
                    putObjectRequest.setProgressCallback(progressReporter);

                    completionCallback = new CompletionCallback(result);
                    // Keeping the returned handle is what lets cancel and isRunning act on the
                    // in-flight request.
                    uploadTask = oss.asyncPutObject(putObjectRequest, completionCallback);

                    // onStart is called directly on the thread that delivered the client, not
                    // switched to the main thread the way the completion callbacks are.
                    if (listener != null) {
                        listener.onStart(result);
                    }
                } catch (Exception ex) {
                    KLog.logErrorFormat(TAG, "start failed", result.toString());
                    ex.printStackTrace();

                    if (listener != null) {
                        listener.onPause3(result);
                    }
                }
            }
        });

        return true;
    }

    /**
     * Inner class so it can read the outer task's listener and cancelled flag and call reset when
     * the upload ends.
     */
    class CompletionCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        FileUploadResult result;

        public CompletionCallback(FileUploadResult result) {
            this.result = result;
        }

        @Override
        @SuppressLint("CheckResult")
        public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                              ServiceException serviceException) {
            // The outcome is written into the result before the cancel check, so the shared object
            // reflects the real outcome even when nothing is reported.
            result.setSucceed(false);
            if (isCanceledResult(result)) {
                return;
            }

            try {
                KLog.logDebugFormat(TAG, clientExcepion, serviceException);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Failures are only logged as errors while a network connection exists.
            if (NetworkUtils.isNetworkConnected()) {
                KLog.logErrorFormat(TAG, "upload onFailure", result.toString());
            }

            if (listener != null) {
                // Posts onPause3 to the Android main thread; the subscription is not kept, which
                // is why CheckResult is suppressed.
                Observable.just(result).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FileUploadResult>() {
                    @Override
                    public void accept(FileUploadResult fileUploadResult) throws Exception {
                        listener.onPause3(fileUploadResult);
                    }
                });
            }

            // Runs after the post is queued, so the listener still fires, while later progress or
            // cancel calls on this task do nothing.
            reset();
        }

        @Override
        @SuppressLint("CheckResult")
        public void onSuccess(PutObjectRequest request, PutObjectResult putResult) {
            result.setSucceed(true);
            if (isCanceledResult(result)) {
                return;
            }

            if (listener != null) {
                // onEnd is likewise delivered on the main thread with the shared result, which now
                // has succeed set to true.
                Observable.just(result).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FileUploadResult>() {
                    @Override
                    public void accept(FileUploadResult fileUploadResult) throws Exception {
                        listener.onEnd(fileUploadResult);
                    }
                });
            }

            reset();
        }
    }
}
