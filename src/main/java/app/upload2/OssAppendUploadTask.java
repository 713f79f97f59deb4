/*
 * Appends one local file to an OSS object, continuing at the object's current length. start
 * requests an OSS client, OssReadyStarter then issues a HEAD request for the object, and
 * HeadObjectCallback starts the append at the reported content length, or at 0 when the HEAD fails
 * or returns no metadata. SingleUploadCallback reports the outcome to the listener on the main
 * thread and then calls reset, which also sets the cancelled flag. After a completion or a cancel,
 * start therefore refuses every later call. cancel aborts whichever request handle is still
 * active.
 */
package app.upload2;

import android.annotation.SuppressLint;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;
import com.alibaba.sdk.android.oss.model.AppendObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;

import app.common.AppContextHolder;
import app.common.NetworkUtils;
import app.common.PreferenceUtils;
import app.download2.DownloadTask;
import app.fileutil.FileUtils;
import app.listener.PlaybackListener;
import app.model.FileUploadResult;
import app.oss.OssClientCallback;
import app.oss.OssClientManager;
import com.eltalix.debug.klog.DebugLog;

public class OssAppendUploadTask implements DownloadTask {

    private final String logTag = "AppOSSTask";
    /**
     * Object key used by both the HEAD and the append request; OssReadyStarter reads it through
     * its owner.
     */
    String objectKey;
    PlaybackListener resultListener;
    private File file;
    private SingleFileProgressListener progressListener;
    private SingleUploadCallback callback;
    private OSSAsyncTask uploadTask;
    /**
     * Set by OssReadyStarter when the HEAD request is issued; cancel aborts it if it is still
     * pending.
     */
    OSSAsyncTask headTask;
    /**
     * Set by cancel and by reset after every completion, so it marks the task as finished as well
     * as cancelled.
     */
    private boolean cancelled = false;

    public OssAppendUploadTask(File file, String objectKey,
                               PlaybackListener chain) {
        this.objectKey = objectKey;
        this.file = file;
        this.resultListener = chain;
    }

    /**
     * Drops every handle and helper and marks the task cancelled, so start refuses afterwards and
     * late callbacks stop in abortIfCancelled.
     */
    private void reset() {
        progressListener = null;
        uploadTask = null;
        headTask = null;
        callback = null;

        cancelled = true;
    }

    /**
     * Logs and returns true when the task was cancelled or has already finished, so callers return
     * without reporting anything more.
     */
    private boolean abortIfCancelled(FileUploadResult fileUploadResult) {
        if (this.cancelled) {
            DebugLog.logWarnFormat(logTag, "Task Cancle ResultStatus:" + fileUploadResult.toString());
            return true;
        }
        return false;
    }

    /**
     * OSS append requires the position to equal the object's current length, which is why the HEAD
     * length is passed in; a HEAD reporting 4096 bytes makes the request begin at 4096, and a
     * failed HEAD gives 0.
     */
    final void startUploadAppend(OSS oss, String objectUrl, long nextPosition, FileUploadResult fileResult) {
        String bucketName = OssClientManager.getInstance().getBucketName();
        DebugLog.logInfoFormat(logTag,String.format("startUploadAppendPosition buckedName:%s;endpoint:%s;nextPosition;%d",
                bucketName,
                OssClientManager.getInstance().getEndPoint(),
                nextPosition));
        // The URL is stored before the request is built, so it is set even when starting fails;
        // SingleUploadCallback later uses it as a preference key.
        fileResult.setUrl(objectUrl);
        try {
            AppendObjectRequest put = new AppendObjectRequest(bucketName, objectKey, this.file.getAbsolutePath());
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentType("application/octet-stream");
            put.setMetadata(metadata);
            put.setPosition(nextPosition);

            // 文件开始上传状态再设置监听
            progressListener = new SingleFileProgressListener();
            // A fresh progress listener and completion callback are made for each append, both
            // bound to the same result object.
            progressListener.setLastProgress(0f);
            progressListener.setListener(this.resultListener);
            progressListener.setFileResult(fileResult);
            put.setProgressCallback(progressListener);
            callback = new SingleUploadCallback(fileResult);

            // The handle is kept so cancel can abort the append and isRunning can report on it.
            uploadTask = oss.asyncAppendObject(put, callback);
            // 外部早点知道任务开始
            if (this.resultListener != null)
                this.resultListener.onStart(fileResult);

            DebugLog.logInfoFormat(logTag,"start success", fileResult.toString());

        } catch (Exception e) {
            // A failure to start is reported through onPause3 on the calling thread; reset is not
            // called here, so the cancelled flag stays false.
            DebugLog.logErrorFormat(logTag,"start failed", fileResult.toString());
            e.printStackTrace();

            if (this.resultListener != null)
                this.resultListener.onPause3(fileResult);
        }
    }

    @Override
    public void cancel() {
        DebugLog.logWarnFormat(logTag,"cacle");

        // Set first so callbacks already in flight stop in abortIfCancelled.
        this.cancelled = true;

        if (progressListener != null) {
            progressListener.setCancelled(true);
        }

        // 如果文件正在上传，取消任务
        if (uploadTask != null && !uploadTask.isCompleted() && !uploadTask.isCanceled()) {
            uploadTask.cancel();
        }
        // A pending HEAD is aborted as well; if its callback still runs, the cancelled flag keeps
        // it from starting the append.
        if (headTask != null && !headTask.isCompleted() && !headTask.isCanceled()) {
            headTask.cancel();
        }
        // reset clears both handles, so isRunning returns false from here on.
        reset();
    }

    @Override
    public boolean isRunning() {
        // While an upload handle is held, its state decides. The HEAD handle is consulted only when
        // there is no upload handle.
        if (uploadTask != null) {
            return !(uploadTask.isCanceled() || uploadTask.isCompleted());
        } else if (headTask != null) {
            return !(headTask.isCanceled() || headTask.isCompleted());
        }
        return false;
    }

    @Override
    public boolean start() {
        // True after cancel and also after any completed upload, since reset sets it.
        if (cancelled) {
            DebugLog.logWarnFormat(this.logTag,
                    "start faile the task has been destroyed");
            return false;
        }

        if (!FileUtils.isValidFile(file)) {
            DebugLog.logWarnFormat(this.logTag,
                    "start faile the file donot exist");
            return false;
        }
        // The result starts as not succeeded, at index 0, with the file's path; its URL is added
        // in startUploadAppend.
        FileUploadResult fileResult = new FileUploadResult(false,null,0,
                file.getAbsolutePath());

        OssClientManager.getInstance().getClient(new OssReadyStarter(this,fileResult));
        // True means only that the client was requested; the outcome arrives through the listener.
        return true;
    }

    class SingleUploadCallback implements OSSCompletedCallback<AppendObjectRequest, AppendObjectResult> {
        FileUploadResult uploadResult;
        public SingleUploadCallback(FileUploadResult result) {
            this.uploadResult = result;
        }

        @SuppressLint("CheckResult")
        @Override
        public void onFailure(AppendObjectRequest request, ClientException clientException, ServiceException serviceException) {
            this.uploadResult.setSucceed(false);

            // The flag is set before the cancel check, so the result shows the outcome even when
            // nothing is reported.
            if (abortIfCancelled(this.uploadResult)) {
                return;
            }

            try {
                DebugLog.logDebugFormat(logTag,clientException, serviceException);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (NetworkUtils.isNetworkConnected()) {
                DebugLog.logErrorFormat(logTag,"upload onFailure", this.uploadResult.toString());
            }

            //切换到主线程上报
            if (OssAppendUploadTask.this.resultListener != null) {
                Observable.just(this.uploadResult)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<FileUploadResult>() {
                            @Override
                            public void accept(FileUploadResult fileUploadResult) throws Exception {
                                OssAppendUploadTask.this.resultListener.onPause3(fileUploadResult);
                            }
                        });


            }

            // reset runs at once, before the main-thread report is delivered, and ends the task.
            reset();
        }

        @SuppressLint("CheckResult")
        @Override
        public void onSuccess(AppendObjectRequest request, AppendObjectResult result) {
            this.uploadResult.setSucceed(true);

            long nextPosition = result.getNextPosition();
            // The next append position is stored under the object URL before the cancel check, so
            // it is saved even when the task was cancelled meanwhile.
            PreferenceUtils.putLongWithContext(this.uploadResult.getUrl(),
                    nextPosition,AppContextHolder.getInstance().getContext());

            if (abortIfCancelled(this.uploadResult)) {
                return;
            }
            DebugLog.logInfoFormat(logTag,"upload onSuccess", this.uploadResult.toString(), result.toString());
            if (OssAppendUploadTask.this.resultListener != null) {
                Observable.just(this.uploadResult)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<FileUploadResult>() {
                            @Override
                            public void accept(FileUploadResult fileUploadResult) throws Exception {
                                OssAppendUploadTask.this.resultListener.onEnd(fileUploadResult);
                            }
                        });
            }
            reset();
        }
    }


    /**
     * 获取断点位置
     */
    class OssReadyStarter implements OssClientCallback {

        /**
         * The task being started and the result object that is passed through to the append.
         */
        final OssAppendUploadTask owner;
        final FileUploadResult result;

        OssReadyStarter(OssAppendUploadTask owner, FileUploadResult result) {
            this.owner = owner;
            this.result = result;
        }

        @Override
        public void onClientReady(OSS mClient) {

            // Without a client, the result is reported through onPause3 on the callback's thread,
            // and no HEAD or append is issued.
            if (mClient == null) {
                DebugLog.logErrorFormat(logTag,
                        "start failer the oss config failed");
                if (owner.resultListener != null)
                    owner.resultListener.onPause3(result);
                return;
            }

            // The URL is built here and carried through HeadObjectCallback to startUploadAppend.
            String objectUrl = OssClientManager.getInstance().buildObjectUrl(owner.objectKey);
            //获取上次断点位置
            HeadObjectRequest headObjectRequest = new HeadObjectRequest(
                    OssClientManager.getInstance().getBucketName(),
                    owner.objectKey);
            // The HEAD handle is stored on the owner so cancel and isRunning can see it while the
            // position is being fetched.
            owner.headTask = mClient.asyncHeadObject(headObjectRequest, new HeadObjectCallback(this,mClient,objectUrl));
        }

        class HeadObjectCallback implements OSSCompletedCallback<HeadObjectRequest, HeadObjectResult> {
            final OssReadyStarter starter;
            final OSS oss;
            final String objectUrl;

            HeadObjectCallback(OssReadyStarter starter, OSS mClient, String objectUrl) {
                this.starter = starter;
                this.oss = mClient;
                this.objectUrl = objectUrl;
            }

            @Override
            public void onFailure(HeadObjectRequest request,
                                  ClientException clientException,
                                  ServiceException serviceException) {
                // After the cancel check, a failed HEAD, as for an object that does not yet exist,
                // falls back to appending at position 0.
                if (starter.owner.abortIfCancelled(starter.result)) {
                    return;
                }
                if (NetworkUtils.isNetworkConnected()) {
                    DebugLog.logErrorFormat(logTag,
                            "start warnning:the oss file HeadObjectRequest  failed");
                }
                starter.owner.startUploadAppend(oss, this.objectUrl, 0, starter.result);

                if (clientException != null) {
                    // The exceptions are printed only after the append has been started.
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
            }

            @Override
            public void onSuccess(HeadObjectRequest request,
                                  HeadObjectResult result) {
                if (starter.owner.abortIfCancelled(starter.result)) {
                    return;
                }
                long lastSuccessPosition = 0;
                // The object's content length becomes the start position; a null result or missing
                // metadata leaves it at 0.
                if (result != null && result.getMetadata() != null) {
                    lastSuccessPosition = result.getMetadata().getContentLength();
                }
                starter.owner.startUploadAppend(oss, this.objectUrl, lastSuccessPosition,
                        starter.result);
            }
        }
    }
}
