/*
 * Uploads a list of files to OSS one at a time, in list order, and reports each file's outcome and
 * the overall progress to one listener. start obtains an OSS client asynchronously, then starts
 * the first file that can be started. Each put completion is handled on the main thread, reported,
 * and triggers a start from the following index, so along this path only one put is issued at a
 * time. Files that are invalid or fail to start are recorded, reported as paused and skipped. The
 * result list, the current index and the cancelled, started and completed flags are shared between
 * the task and its completion callback.
 */
package app.upload2;

import android.annotation.SuppressLint;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.NetworkUtils;
import app.download2.DownloadTask;
import app.download2.FileNameResolver;
import app.fileutil.FileUtils;
import app.listener.AbstractPlaybackListener;
import app.model.FileUploadResult;
import app.oss.OssClientCallback;
import app.oss.OssClientManager;
import com.eltalix.debug.klog.DebugLog;

public class MultiFileOssUploadTask implements DownloadTask {
    private final String logTag = "AppMulitOSSTask";
    private FileNameResolver objectKeyBuilder;
    private List<File> files;
    private AbstractPlaybackListener listener;
    /**
     * Index of the file whose put was most recently issued; finishAll sets it to files.size() to
     * mark the list as done.
     */
    private int currentIndex = 0;

    /**
     * Created on first use and reused for every file; startFileUpload resets its progress to 0 and
     * points it at the current file's result before each put.
     */
    private ProgressReporter progressListener;

    // 当前上传对象
    private OSSAsyncTask uploadTask = null;
    /**
     * One entry per attempted index, appended in attempt order, including files that were invalid
     * or failed to start; recreated each time start passes its checks.
     */
    private List<FileUploadResult> results;
    private boolean cancelled = false;
    private boolean completed = false;
    /**
     * Set by start before the client arrives, and cleared when the client is null or no file could
     * be started; isRunning requires it.
     */
    private boolean started = false;
    /**
     * A single completion callback reused across files; before each put it is re-pointed at that
     * file's result, the listener and the client.
     */
    private MultiUploadCallback callback;

    /**
     * @param keyBuilder       key 构造器
     * @param datas            需要按顺序上传
     */
    public MultiFileOssUploadTask(FileNameResolver keyBuilder,
                                  List<File> datas,
                                  AbstractPlaybackListener chain) {
        this.objectKeyBuilder = keyBuilder;

        this.files = datas;
        this.listener = chain;
    }

    /**
     * Returns true as soon as one non-null file passes FileUtils.isValidFile; a null or empty
     * list, or one with only invalid entries, gives false so start refuses.
     */
    private boolean hasUploadableFile() {
        if (!CollectionUtils.isEmpty(files)) {
            for (File data : files) {
                if (data == null || !FileUtils.isValidFile(data)) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }


    private boolean isAllFilesProcessed() {
        // With 3 files, finishing index 1 gives 1 >= 2, which is false, so uploadNext tries index
        // 2; finishing index 2 gives 2 >= 2 and ends the list.
        return CollectionUtils.isEmpty(files) || currentIndex >= (files.size() - 1);
    }

    private void notifyListener(List<FileUploadResult> result) throws Exception {
        // Reached only from cancel, which delivers the results gathered so far through
        // onListLoaded.
        listener.onListLoaded(result);
    }

    /**
     * @param index 开始上传的位置
     */
    private boolean startFileUpload(int index, OSS mClient) {
        // Returns true only when a put was issued for this index, and on false the callers move to
        // the next index. The result is appended to results before the upload is tried, so every
        // attempted index appears there whatever happens.
        File data = files.get(index);
        FileUploadResult result = new FileUploadResult(false,null,index,null);

        if (!FileUtils.isValidFile(data)) {
            DebugLog.logWarnFormat(logTag,
                    index,
                    "start  file donot exist");
            // An invalid file is recorded with no path or URL and reported through onPause3 at
            // once, on the calling thread.
            results.add(result);
            if (this.listener != null)
                this.listener.onPause3(result);
            return false;
        }

        result.setFilePath(data.getAbsolutePath());
        // The key and its URL are fixed before the put, so the result carries its target URL even
        // if the upload later fails.
        String objectKey = objectKeyBuilder.resolveName(data);
        result.setUrl(OssClientManager.getInstance().buildObjectUrl(objectKey));
        results.add(result);

        try {
            if(progressListener==null){
                progressListener = new ProgressReporter();
            }
            progressListener.setProgress(0f);
            progressListener.setListener(this.listener);
            progressListener.setResult(result);

            PutObjectRequest put = new PutObjectRequest(OssClientManager.getInstance().getBucketName(),
                    objectKey, data.getAbsolutePath());

            put.setProgressCallback(progressListener);
            if(callback==null){
                callback = new MultiUploadCallback();
            }
            callback.setListener(this.listener);
            callback.setFileResult(result);
            callback.setOss(mClient);


            // The returned handle is kept so cancel can abort this put.
            uploadTask = mClient.asyncPutObject(put, callback);

            // 外部早点知道任务开始
            if (this.listener != null)
                this.listener.onStart(result);

            // Updated only after the put was issued; uploadNext compares it with a saved value to
            // tell whether any later file started.
            currentIndex = index;

            DebugLog.logInfoFormat(logTag,
                    index,
                    "start success FileUploadResult", result.toString());

            return true;
        } catch (Exception e) {
            DebugLog.logWarnFormat(logTag,
                    index,
                    "start  failed FileUploadResult", result.toString(),e.toString());

            e.printStackTrace();

            if (this.listener != null)
                this.listener.onPause3(result);
            return false;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void cancel() {
        DebugLog.logWarnFormat(logTag, "cancel");
        // Set first so completion callbacks that arrive later stop in shouldStop instead of
        // starting the next file.
        cancelled = true;
        if (this.progressListener != null) {
            progressListener.setCancelled(true);
        }

        // The listener gets onListLoaded on the main thread only when a put was still in flight
        // and is cancelled here; cancelling between puts or before the client arrives sends
        // nothing.
        if (uploadTask != null && !uploadTask.isCanceled() && !uploadTask.isCompleted()) {
            uploadTask.cancel();
            uploadTask = null;
            if(this.listener!=null){
                Observable.just(results)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fileUploadResults -> notifyListener(fileUploadResults));
            }

        }

    }

    @Override
    public boolean isRunning() {
        // After finishAll the index equals files.size(), so the index test fails as well as the
        // completed flag.
        return !completed && !cancelled && currentIndex <= (files.size() - 1) &&
                started;
    }

    @Override
    public boolean start() {
        // The checks run in this order, and each logs and returns false, so a cancelled or
        // completed task is never restarted. A true result means only that the client was
        // requested, not that a put began.
        if (!this.hasUploadableFile()) {
            DebugLog.logWarnFormat(logTag,
                    "start status false #isFileListAvailbaleUpload");
            return false;
        }
        if (this.isRunning()) {
            DebugLog.logWarnFormat(logTag,
                    "start status false #isRunning");
            return false;
        }
        if (cancelled) {
            DebugLog.logWarnFormat(logTag,
                    "start status false #cancled");
            return false;
        }
        if (completed) {
            DebugLog.logWarnFormat(logTag,
                    "start status false #isTaskComplete");
            return false;
        }

        DebugLog.logInfoFormat(logTag,
                "start status ok");

        // Reset before the client request so the asynchronous callback starts from index 0 with an
        // empty result list.
        currentIndex = 0;
        results = new ArrayList<>();
        started = true;

        OssClientManager.getInstance().getClient(new OssClientCallback() {
            @Override
            public void onClientReady(OSS mClient) {
                // A cancel that lands before the client is ready starts nothing and notifies no
                // one.
                if (cancelled) {
                    return;
                }
                if (mClient == null) {
                    DebugLog.logErrorFormat(logTag,
                            "start datalist ALL----fail oss config failed");
                    started = false;
                    // results is still empty here, so the listener receives an empty list.
                    if (MultiFileOssUploadTask.this.listener != null)
                        MultiFileOssUploadTask.this.listener.onListUpdated(MultiFileOssUploadTask.this.results);
                    return;
                }
                //启动上传
                for (int i = MultiFileOssUploadTask.this.currentIndex; i < MultiFileOssUploadTask.this.files.size(); i++) {
                    if (startFileUpload(i, mClient)) {
                        return;
                    }
                }
                // No file could be started, so the task stops running and no list-level callback
                // is sent.
                started = false;
                DebugLog.logWarnFormat(logTag,
                        "start datalist ALL----fail in start");
            }
        });
        return true;
    }



    /**
     * Each outcome marks the shared result and returns early if the task was cancelled; otherwise
     * it moves to the main thread to report the file and call uploadNext, so later puts are
     * started from the main thread.
     */
    private class MultiUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        FileUploadResult fileResult;
        AbstractPlaybackListener listener;
        OSS oss;

        /**
         * The index moves past the end so isRunning turns false, the listener receives every
         * recorded result, and completed blocks any later start.
         */
        private void finishAll() {
            //全部结束的时候更新
            currentIndex = files.size();

            if(listener!=null)
                listener.onListUpdated(MultiFileOssUploadTask.this.results);
            MultiFileOssUploadTask.this.completed = true;
        }

        private boolean shouldStop(FileUploadResult fileUploadResult) {
            boolean stop = false;
            if (MultiFileOssUploadTask.this.cancelled) {
                stop = true;

                DebugLog.logWarnFormat(logTag,
                        currentIndex, "onStepNext  cancled", fileUploadResult.toString());

                return stop;
            }
            return stop;
        }

        private void handleFailure(FileUploadResult fileUploadResult) throws Exception {
            if (this.listener != null) {
                this.listener.onPause3(fileUploadResult);
            }

            // A failed file is not retried; the chain moves on.
            this.uploadNext(oss);
        }

        private void reportProgress(int size, Integer currentIndex) throws Exception {
            // The list fraction is currentIndex divided by the size; with 4 files, finishing index
            // 1 reports 1 / 4 = 0.25.
            this.listener.onSpeedChanged(currentIndex / (float) size);
        }

        private void handleSuccess(FileUploadResult fileUploadResult) throws Exception {
            if (this.listener != null)
                this.listener.onEnd(fileUploadResult);

            this.uploadNext(oss);
        }

        @SuppressLint("CheckResult")
        private void uploadNext(OSS oss) {
            // A cancelled task stops here without finishing the list, so completed stays false and
            // onListUpdated is not sent.
            if (shouldStop(fileResult)) {
                return;
            }
            final int size = files.size();

            if (size != 0) {
                if (listener != null) {
                    // The index is captured now, before the next put changes it, and delivered to
                    // the main thread later.
                    Observable.just(currentIndex)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(fileUploadResults -> reportProgress(size, fileUploadResults));
                }
            }

            if (isAllFilesProcessed()) {
                DebugLog.logInfoFormat(logTag, currentIndex, "onStepNext  listUploadComplete success");
                finishAll();
                return;
            }
            // Saved so that a pass in which every remaining file fails to start can be detected
            // afterwards.
            int preIndex = currentIndex;
            for (int i = currentIndex + 1; i < files.size(); i++) {
                if(startFileUpload(i, oss)){
                    break;
                }
            }

            // Every later file was invalid or failed to start, so the list is finished anyway; the
            // loop has already recorded those files and reported them as paused.
            if (preIndex == currentIndex) {
                DebugLog.logWarnFormat(logTag, currentIndex, "onStepNext listUploadComplete success but after this position all start failed");
                finishAll();
            }
        }

        @SuppressLint("CheckResult")
        @Override
        public void onFailure(PutObjectRequest request,
                              ClientException clientException,
                              ServiceException serviceException) {

            // The flag is set before the cancel check, so the shared result shows the outcome even
            // when nothing more is reported.
            this.fileResult.setSucceed(false);

            if (this.shouldStop(fileResult)) return;

            try {
                DebugLog.logDebugFormat(logTag, clientException, serviceException);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The error is logged only while the network is up.
            if (NetworkUtils.isNetworkConnected()) {
                DebugLog.logErrorFormat(logTag,
                        currentIndex, "result  failure", fileResult != null ? fileResult.toString() : "FileUploadResult:null");

            }

            //切换到主线程

            Observable.just(this.fileResult)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<FileUploadResult>() {
                        @Override
                        public void accept(FileUploadResult fileUploadResult) throws Exception {
                           handleFailure(fileUploadResult);
                        }
                    });
        }

        @SuppressLint("CheckResult")
        @Override
        public void onSuccess(PutObjectRequest request,
                              PutObjectResult result) {
            this.fileResult.setSucceed(true);

            if (this.shouldStop(fileResult)) {
                return;
            }

            DebugLog.logInfoFormat(logTag,
                    currentIndex, "result  success", fileResult != null ? fileResult.toString() : "FileUploadResult:null");

            //切换到主线程

            Observable.just(this.fileResult)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<FileUploadResult>() {
                        // On the main thread, handleSuccess sends onEnd for this file and then
                        // starts the next one.
                        @Override
                        public void accept(FileUploadResult fileUploadResult) throws Exception {
                            handleSuccess(fileUploadResult);
                        }
                    });

        }

        /**
         * Called before every put so this callback reports on the file now uploading.
         */
        public void setFileResult(FileUploadResult fileUploadResult) {
            this.fileResult = fileUploadResult;
        }

        public void setListener(AbstractPlaybackListener listener) {
            this.listener = listener;
        }

        public void setOss(OSS oss) {
            this.oss = oss;
        }
    }



}
