/*
 * Downloads one course video or audio file on a worker thread, resuming from the bytes already
 * stored in the shared VideoDownloadInfo. The constructor sets the task's status to 1, which is
 * the only status download() acts on. run() sends a GET, with a Range header when bytes are
 * already stored, and streams the body into a file under destPath, recording downSize after every
 * chunk. Other threads stop the loop by changing that same status through pauseDownload (2) or
 * waitDownload (0), since the loop checks it before each chunk. Results reach the UI through
 * Handler messages carrying the task and through PlayerListener callbacks posted to the main
 * thread, and a completed file is marked 3, encrypted and recorded as finished.
 */
package com.eltalix.yanxishe.thread;

import android.os.Handler;
import android.os.Message;

import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.database.model.PointDate;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.http.RequestManager;
import app.progress.PlayerListener;
import com.eltalix.yanxishe.model.ActionInfoManger;
import com.eltalix.yanxishe.model.PoinUtils;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.EncryptVideoUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.NetUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 作用: 课程离线下载现在进行的线程。
 */

public class DownLoadThread implements Runnable {

    /**
     * Shared with whoever holds this thread through getTask(); its status field is how other
     * threads control the download loop.
     */
    private VideoDownloadInfo mVideoDownloadInfo;
    /**
     * May be null, in which case every Handler message is skipped, but PlayerListener callbacks
     * still fire.
     */
    private Handler mHandler;//将下载信息发送给主线程
    /**
     * Bytes read per chunk; each chunk is written, counted and stored in downSize before the next
     * read.
     */
    private final int BUFFER_SIZE = 2048;

    /**
     * Setting status 1 here is what lets a later run() download; if waitDownload or pauseDownload
     * changes it first, run() does nothing.
     */
    public DownLoadThread(VideoDownloadInfo videoDownloadInfo, Handler handler) {
        mVideoDownloadInfo = videoDownloadInfo;
        mHandler = handler;
        mVideoDownloadInfo.setStatus(1);
        LogUtils.debug("download_status " + mVideoDownloadInfo.getDestFileName() + ": init Thread ");
    }

    /**
     * 获取当前的下载任务
     */
    public VideoDownloadInfo getTask() {
        return mVideoDownloadInfo;
    }

    /**
     * 切换到暂停下载
     */
    public void pauseDownload() {
        // Takes effect at the loop's next chunk check in download(), which then sends the pause
        // message.
        mVideoDownloadInfo.setStatus(2);
    }

    /**
     * 切换到暂停下载,并输出日志
     */
    public void pauseDownloadNoSave() {
        mVideoDownloadInfo.setStatus(2);
        LogUtils.debug("download_status : onPause No_Save....now_task = " + mVideoDownloadInfo.getVideoName());
    }

    /**
     * 切换到等待下载
     */
    public void waitDownload() {
        // Status 0 makes a later run() skip the download; a running loop stops at its next chunk
        // without sending pause or finish.
        mVideoDownloadInfo.setStatus(0);
        if (mVideoDownloadInfo.getStatus() == 0) {
            onWaiting();
        }
    }

    @Override
    public void run() {
        download();
    }

    /**
     * 开始执行下载的方法
     */
    private void download() {
        // Any status other than 1 (waiting, paused or finished) returns at once without a request
        // or a message.
        if (mVideoDownloadInfo.getStatus() == 1) {

            // Offline fails at once with the error message and never touches the file or downSize.
            if (!NetUtils.isNetworkConnected()) {
                error();
                return;
            }

            // 1.请求
            Response response;
            try {
                // Without the directory no partial file exists, so the request starts from zero.
                if (!new File(mVideoDownloadInfo.getDestPath()).exists()) mVideoDownloadInfo.setDownSize(0);
                // On a resume, downSize is greater than 0, so postRequest asks only for the
                // remaining bytes.
                response = postRequest();
                LogUtils.debug("download_status " + mVideoDownloadInfo.getDestFileName() +
                        " : response is success " + response.isSuccessful());
                LogUtils.debug("download_status " + mVideoDownloadInfo.getDestFileName() +
                        ": response contentLength " + response.body().contentLength());
                LogUtils.debug("download_status " + mVideoDownloadInfo.getDestFileName() +
                        ": response message " + response.message());
            } catch (Exception e) {
                error();
                e.printStackTrace();
                return;
            }
            // A non-2xx answer, such as a rejected Range, closes the response and reports an error
            // without opening the file.
            if (!response.isSuccessful()) {
                response.close();
                error();
                return;
            }

            // 2.IO
            InputStream input = null;
            byte[] buffer = new byte[BUFFER_SIZE];
            FileOutputStream output = null;
            try {
                // 开始回调接口方法,Handler发消息给界面
                onStart();
                StorageCommon.isLoading = true;

                //输入流_读
                input = response.body().byteStream();

                // Only filled when no size is stored yet, so a resumed task keeps the total it
                // learned on its first run.
                if (mVideoDownloadInfo.getFileSize() <= 0) {
                    mVideoDownloadInfo.setFileSize((int) response.body().contentLength());
                    onUpdate();//告诉更新UI
                }

                //判断目的路径是否存在
                File dir = new File(mVideoDownloadInfo.getDestPath());
                if(!dir.exists())dir.mkdirs();

                //创建目的File
                File file = new File(dir, mVideoDownloadInfo.getDestFileName());

                // Progress starts from the stored byte count when the server answers the Range
                // with 206, so bytes from an earlier run are included; otherwise it starts from 0.
                long currentSize = response.code() == 206 ? mVideoDownloadInfo.getDownSize() : 0;
                long totalSize = mVideoDownloadInfo.getFileSize();

                // 输出流_写,已有下载量时追加写入
                output = new FileOutputStream(file, currentSize > 0);
                int len = 0;
                long checkTime = System.currentTimeMillis();
                long samllNum =0;//从上次检查速度开始 已经下载量
                // The read happens before the status check, so a chunk read just after a pause is
                // dropped unwritten and downSize stays equal to the bytes on disk.
                while ((len = input.read(buffer)) != -1 && mVideoDownloadInfo.getStatus() == 1) {
                    samllNum +=len;

                    long currTime = System.currentTimeMillis();
                    // 每隔一秒回调一次速度
                    if (currTime-checkTime >= 1000L) onSpeed(samllNum,currTime-checkTime);
                    // The speed callback runs before this write, using bytes counted since the
                    // last check, including this chunk.
                    output.write(buffer, 0, len);//向文件里写数据呀
                    currentSize += len;//当前下载的长度

                    // The same one-second test as the speed callback, so speed and progress are
                    // reported together, then both window counters reset.
                    if (currTime -checkTime >= 1000L){
                        onProgressChange(currentSize, totalSize);//下载进度回调接口
                        checkTime = System.currentTimeMillis();
                        samllNum =0;

                        LogUtils.debug(currentSize+"-----"+totalSize);
                    }
                    // Updated after each write so a pause or failure leaves an offset a later run
                    // can pass in the Range header.
                    mVideoDownloadInfo.setDownSize(currentSize);
                }
                output.flush();//最后刷新流。

                //下载完成
                if (mVideoDownloadInfo.getStatus() == 1 && (totalSize > 0 ? currentSize >= totalSize : len == -1)) {
                    // Reached when the task is still running and either the known total is reached
                    // (e.g. 4000 + 6000 >= 10000) or, with no known total, the stream ended.
                    mVideoDownloadInfo.setStatus(3);
                    if (mVideoDownloadInfo.getIs_audio() ==1) {
                        //是音频先把这个值设置为2
                        mVideoDownloadInfo.setEncrypt_type(2);
                    }else {
                        //是视频先把这个值设置为1
                        mVideoDownloadInfo.setEncrypt_type(1);
                    }
                    // Status is already 3 and encrypt_type set when this runs; the audio flag is
                    // passed on to the encryption routine.
                    EncryptVideoUtils.encrypt(file.getAbsolutePath(),mVideoDownloadInfo.getIs_audio());
                    //主要用于上传用户数据
                    PointDate pointStatus = PoinUtils.getPointStatus();
                    pointStatus.setIs_download("yes");
                    PoinUtils.ChangePointStatus(pointStatus);
                    //添加到离线下载完成表中
                    ActionInfoManger.getInstance().finishDownload(mVideoDownloadInfo.getCourseData().getCourseId(), mVideoDownloadInfo.getVideoId(),mVideoDownloadInfo.getIs_audio());
                    onFinish();//下载完成也会 调用finish 方法了。
                } else if (mVideoDownloadInfo.getStatus() == 1) {
                    // The stream ended before totalSize bytes arrived.
                    error();
                }
                // Sends the pause message only after the loop has stopped, so the UI sees the
                // final downSize.
                if (mVideoDownloadInfo.getStatus() == 2) onPause();
                if (mVideoDownloadInfo.getStatus() != 1)
                    response.body().close();
            } catch (Exception e) {
                // An exception while streaming sends the error message but leaves the status at 1.
                error();
                e.printStackTrace();
            } finally {
                // Close failures are swallowed so that one failing stream still lets the other
                // close.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Builds a plain GET for the video URL, e.g. downSize 5000 adds "Range: bytes=5000-", and
     * returns the Response given by RequestManager.newCall.
     */
    public Response postRequest() throws IOException, NullPointerException {
        Request.Builder requestBuilder = new Request.Builder()
                .get()
                .url(mVideoDownloadInfo.getVideoUrl());
        if (mVideoDownloadInfo.getDownSize() > 0) {//断点下载开启了
            requestBuilder.addHeader("Range", "bytes=" + mVideoDownloadInfo.getDownSize() + "-");
            LogUtils.debug("download_status " + mVideoDownloadInfo.getDestFileName()
                    + " : addHeaderToRequest " + mVideoDownloadInfo.getDownSize() + "-" + mVideoDownloadInfo.getFileSize());
        }
        Request request = requestBuilder.build();
        return RequestManager.getInstance().newCall(request);
    }

    /**
     * Sends what 14 with the task; the status is left unchanged.
     */
    private void error() {
        LogUtils.debug("download_status : error......");
        if (mHandler != null) {
            VideoDownloadInfo videoDownloadInfo = mVideoDownloadInfo;
            Message message = Message.obtain();
            message.what = 14;
            message.obj = videoDownloadInfo;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Sends what 15 so the UI can pick up the file size just taken from the response.
     */
    private void onUpdate() {
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = 15;
            message.obj = mVideoDownloadInfo;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Sets status 2 and sends what 12, but only when a Handler exists.
     */
    private void onPause() {
        if (mHandler != null) {
            mVideoDownloadInfo.setStatus(2);
            Message message = Message.obtain();
            message.what = 12;
            message.obj = mVideoDownloadInfo;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Sends what 16 with the task after setting status 0, again only with a Handler.
     */
    private void onWaiting() {
        if (mHandler != null) {
            mVideoDownloadInfo.setStatus(0);
            Message message = Message.obtain();
            message.what = 16;
            message.obj = mVideoDownloadInfo;
            mHandler.sendMessage(message);
        }
    }

    private void onSpeed(long sum, long dMs) {
        // sum/1024 is a whole-number division, so the result is whole KB per second of the window,
        // e.g. 204800 bytes over 2000 ms gives 200 / 2.0 = 100.0.
        float speed = (float) ((sum / 1024 * 1.0) / (dMs * 1.0 / 1000.0D));
        LogUtils.debug("download_status " + mVideoDownloadInfo.getDestFileName()
                + "speed = " + speed + ": loading " + mVideoDownloadInfo.getDownSize() + "/" + mVideoDownloadInfo.getFileSize());
        // The listener is read on the worker thread; the callback itself is delivered on the main
        // thread.
        final PlayerListener onProgressChangeListener = mVideoDownloadInfo.getOnProgressChangeListener();
        Observable.just(speed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Float>() {
                    @Override
                    public void accept(Float aFloat) throws Exception {
                        if (onProgressChangeListener != null) onProgressChangeListener.onSpeedChanged(aFloat);
                    }
                });
    }

    /**
     * Sends what 13 through the Handler, then posts the listener's onStart to the main thread;
     * either part is skipped when missing.
     */
    private void onStart() {
        final PlayerListener onProgressChangeListener = mVideoDownloadInfo.getOnProgressChangeListener();
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = 13;
            message.obj = mVideoDownloadInfo;
            mHandler.sendMessage(message);
        }

        if (onProgressChangeListener != null) {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            onProgressChangeListener.onStart();
                        }
                    });
        }
    }

    /**
     * Sends what 11 and posts onFinish to the main thread, after encryption and the finish record
     * have been done on this thread.
     */
    private void onFinish() {
        final PlayerListener onProgressChangeListener = mVideoDownloadInfo.getOnProgressChangeListener();
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = 11;
            message.obj = mVideoDownloadInfo;
            mHandler.sendMessage(message);
        }
        if (onProgressChangeListener != null) {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            onProgressChangeListener.onFinish();
                        }
                    });
        }
    }

    /**
     * 进度回调方法
     *
     * @param currentSize 当前已经下载了多少
     * @param totalSize   总共要下载
     */
    private void onProgressChange(final long currentSize, final long totalSize) {

        // totalSize is captured as final, so the main-thread callback sees the values from this
        // moment even if the loop has moved on.
        final PlayerListener onProgressChangeListener = mVideoDownloadInfo.getOnProgressChangeListener();
        if (onProgressChangeListener != null) {
            Observable.just(currentSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            onProgressChangeListener.onProgress(aLong, totalSize);
                        }
                    });

        }
    }
}
