/*
 * Downloads one audio or video file described by a VideoDownloadInfo on a worker thread, resuming
 * from the stored byte offset with an HTTP Range request and appending to the partial file. run
 * calls download, which goes ahead only while the shared info object's status is 1, streams the
 * body in 2 KB chunks and reports speed and progress about once a second. Other threads stop it by
 * changing that status through pause, suspend or reset, and the read loop notices at its next
 * chunk. Handler messages (13 start, 15 size, 17 progress, 11 finish, 12 paused, 14 error, 16
 * reset) and listener callbacks posted to the main thread through RxJava report each state. After
 * a full read the file's CRC-64 is compared with the server's x-oss-hash-crc64ecma header.
 */
package com.eltalix.yanxishe.modules.download.model;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.utils.CRC64;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.connect.old.RequestManager;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.model.PointUtils;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.interfaces.OnProgressChangeListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 音视频下载线程
 *
 */
public class DownLoadThread implements Runnable {

    /**
     * Shared with other threads: its status is read before every chunk and written by pause,
     * suspend and reset, and its downSize is the resume offset.
     */
    private VideoDownloadInfo downloadInfo;
    /**
     * May be null, in which case every Message is skipped and notifyError and notifyPaused also
     * leave the status unchanged.
     */
    private Handler handler;
    private final int bufferSize = 1024 * 2;

    public DownLoadThread(VideoDownloadInfo downloadInfo, Handler handler) {
        this.downloadInfo = downloadInfo;
        this.handler = handler;
    }

    /**
     * A server value of 0 (header absent or unparseable) counts as a match, so only a present and
     * parseable header can fail the check; a file CRC of 0 from a read error fails it otherwise.
     */
    private boolean verifyCrc64(File file, String serverCrc64, String logInfo) {

        long serverCRC64 = getServerCrc64(serverCrc64, logInfo);

        if (serverCRC64 == 0) {
            return true;
        }
        long fileCRC64 = getFileCrc64(file, logInfo);

        KLog.debug("longCRC64-->" + serverCRC64 + "-->" + fileCRC64);

        return fileCRC64 == serverCRC64;
    }

    private void download() {

        InputStream input = null;
        FileOutputStream output = null;
        String logInfo = null;

        try {
            // Any status other than 1 returns at once with no notification, so a task must be set
            // to 1 before run is scheduled.
            if (downloadInfo.getStatus() != 1) {
                return;
            }

            if (!NetUtils.isNetworkConnected()) {
                notifyError();
                return;
            }

            // Built before any request so the catch and finally reports carry the URL and ids; if
            // an exception comes earlier, those reports get null.
            logInfo="X-url:" + downloadInfo.getVideoUrl() + ";" +
                "isAudio--->" + downloadInfo.getIs_audio()+ ";" +
                "course_id--->" + downloadInfo.getCourseData().getCourseId()+ ";" +
                "video_id--->" + downloadInfo.getVideoId()+ ";" +
                "video_name--->" + downloadInfo.getVideoName()+ ";" +
                "video_url--->" + downloadInfo.getVideoUrl();

            KLog.e("video_url--->" + downloadInfo.getVideoUrl());

            // A missing directory means no partial file exists, so the offset drops to 0 before
            // the request and the file below is created rather than appended to.
            File dirFile = new File(downloadInfo.getDestPath());
            if (!dirFile.exists()) {
                downloadInfo.setDownSize(0);
                dirFile.mkdirs();
            }

            // When downSize is above 0 the request carries a Range header, so the body starts at
            // the stored offset.
            Response response = requestResponse();
            // A failed response is closed here to release the connection, since the finally block
            // only closes streams that were opened.
            if (response == null || !response.isSuccessful()) {
                if (response != null) {
                    response.close();
                }
                notifyError();
                return;
            }

            // May be null; getServerCrc64 then yields 0 and verification is skipped.
            String remoteFileCRC64Val = response.header("x-oss-hash-crc64ecma");

            byte[] buffer = new byte[bufferSize];
            long downFileSize = 0;
            long currentOffset;

            long downSizeCount = 0;

            notifyStart();

            input = response.body().byteStream();

            // Only a fresh download takes the total from Content-Length; on a ranged resume the
            // body holds just the rest, e.g. 6 MB of a 10 MB file resumed at 4 MB, so the stored
            // total is kept.
            if (downloadInfo.getDownSize() <= 0) {
                downloadInfo.setFileSize(response.body().contentLength());
                notifyFileSize();
            }

            File downFile = new File(dirFile, downloadInfo.getDestFileName());
            currentOffset = downloadInfo.getDownSize();
            downFileSize = downloadInfo.getFileSize();
            // Appends when resuming and truncates otherwise, so the file stays aligned with
            // downSize.
            output = new FileOutputStream(downFile, currentOffset > 0);

            long notifyTime = System.currentTimeMillis();
            int len;
            while (true) {
                // Status is checked after the read, so a chunk read after a pause is dropped
                // unwritten and downSize stays equal to the bytes on disk.
                if ((len = input.read(buffer)) == -1) {
                    break;
                }
                if (downloadInfo.getStatus() != 1) {

                    break;
                }

                long endTime = System.currentTimeMillis();
                // Counts bytes since the last one-second report and feeds the speed figure; it is
                // reset together with notifyTime below.
                downSizeCount += len;

                //每隔1s更新一次下载速度
                if (endTime - notifyTime >= 1 * 1000) {

                    // Both one-second checks use the same endTime and notifyTime, so speed and
                    // progress fire in the same pass, before the counter reset.
                    updateSpeed(downSizeCount, endTime - notifyTime);
                }

                output.write(buffer, 0, len);
                currentOffset += len;
                // Updated after every write so a pause at any chunk resumes from exactly the bytes
                // written.
                downloadInfo.setDownSize(currentOffset);

                //每隔1s更新一次界面
                if (endTime - notifyTime >= 1 * 1000) {

                    notifyProgress(currentOffset, downFileSize);
                    notifyTime = System.currentTimeMillis();
                    downSizeCount = 0;
                }
            }
            output.flush();

            // A loop left by pause leaves status 2, so only a fully read file is
            // finished.
            if (downloadInfo.getStatus() == 1 && currentOffset >= downFileSize) {

                // Status 3 is set before verification, so a CRC mismatch is only reported and the
                // download still finishes.
                downloadInfo.setStatus(3);

                if (!verifyCrc64(downFile, remoteFileCRC64Val, logInfo)) {
                    KLog.report("2000", "音视频下载不完整", logInfo);
                }
                // When CourseDetail.skuIsTob is false for the course's SKU mode, the stored point
                // data is marked is_download "yes".
                if (!CourseDetail.skuIsTob(downloadInfo.getCourseData().getSku_mode())) {
                    PointData pointData = PointUtils.getPointData();
                    pointData.setIs_download("yes");
                    PointUtils.savePoint(pointData);
                }

                notifyFinish();
            }

            // 下载停止时，手动调用关闭下载连接
            if (downloadInfo.getStatus() == 2) {
                // notifyPaused sets status 2 again and sends message 12 after the loop has
                // stopped.
                notifyPaused();
            }
            // Closes the body whenever the loop ended by status, both on finish (3) and on pause
            // or reset.
            if (downloadInfo.getStatus() != 1) {
                response.body().close();
            }

        } catch (final Exception e) {
            // Any exception, including a dropped stream mid-read, becomes an error with status 4;
            // it is reported only while the network is up, so losing connectivity is not logged.
            notifyError();
            if (NetUtils.isNetworkConnected()) {
                KLog.reportError("2000", "音视频下载错误", logInfo, e);
            }
        } finally {
            // Runs on every path after the streams were opened, including the error path.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    KLog.report("2000", "input关闭错误", logInfo);
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    KLog.report("2000", "output关闭错误", logInfo);
                }
            }
        }
    }

    /**
     * Status 4 is set only when a handler exists, inside the same null check as the message.
     */
    private void notifyError() {
        if (handler != null) {
            downloadInfo.setStatus(4);
            Message message = Message.obtain();
            message.what = 14;
            message.obj = downloadInfo;
            handler.sendMessage(message);
        }
    }

    /**
     * Reads the file in 10 MB blocks through the OSS CRC64 class; a null or missing file and any
     * read error all give 0.
     */
    private static long getFileCrc64(File file, String logInfo) {

        if (file == null) {
            return 0;
        }
        if (!file.exists()) {
            return 0;
        }
        CRC64 crc64 = new CRC64();
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            byte[] bucket = new byte[10 * 1024 * 1024];
            int sizeRead = 0;
            while ((sizeRead = randomAccessFile.read(bucket)) != -1) {
                crc64.update(bucket, sizeRead);
            }
            return crc64.getValue();

        } catch (Exception e) {
            KLog.reportError("2000", "音视频下载getFileCRC64错误", logInfo, e);
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    KLog.reportError("2000", "randomAccessFile关闭错误", logInfo, e);
                }
            }
        }
        return 0;
    }

    /**
     * Parses the header as a decimal BigInteger and keeps its low 64 bits, so values above
     * Long.MAX_VALUE wrap to negatives, e.g. 18446744073709551615 becomes -1, matching the signed
     * long from getFileCrc64.
     */
    private long getServerCrc64(String serverCrc64, String logInfo) {

        if (TextUtils.isEmpty(serverCrc64)) return 0;

        long serverCRC64;
        try {
            BigInteger result = new BigInteger(serverCrc64);
            serverCRC64 = result.longValue();
        } catch (Exception e) {
            KLog.reportError("2000", "音视频下载getServerCRC64错误", logInfo, e);
            return 0;
        }

        return serverCRC64;
    }

    /**
     * Delivers the speed value to onPercent; the listener is checked here because updateSpeed
     * subscribes even when it is null.
     */
    private static void dispatchProgress(OnProgressChangeListener listener, Float value) throws Exception {

        if (listener != null) {
            listener.onPercent(value);
        }
    }

    /**
     * Sends message 11 and then runs onFinish on the main thread.
     */
    private void notifyFinish() {

        final OnProgressChangeListener listener = downloadInfo.getOnProgressChangeListener();

        if (handler != null) {
            Message message = Message.obtain();
            message.what = 11;
            message.obj = downloadInfo;
            handler.sendMessage(message);
        }

        if (listener != null) {
            // The emitted empty string is ignored and only moves the callback onto the main
            // thread.
            Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        listener.onFinish();
                    }
                });
        }

    }

    private void notifyPaused() {
        if (handler != null) {
            downloadInfo.setStatus(2);
            Message message = Message.obtain();
            message.what = 12;
            message.obj = downloadInfo;
            handler.sendMessage(message);
        }
    }

    /**
     * fileSize is final so the main-thread callback can capture it.
     */
    private void notifyProgress(long downSize, final long fileSize) {

        final OnProgressChangeListener listener = downloadInfo.getOnProgressChangeListener();

        if (listener != null) {
            Observable.just(downSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long downSize) throws Exception {
                        listener.onProgress(downSize, fileSize);
                    }
                });
        }

        if (handler != null) {
            Message message = Message.obtain();
            message.what = 17;
            message.obj = downloadInfo;
            handler.sendMessage(message);
        }
    }

    /**
     * The byte count is cut to whole KB before dividing by seconds, e.g. 150000 bytes over 1200 ms
     * gives 146 / 1.2 ≈ 121.7 KB/s.
     */
    private void updateSpeed(long downSizeCount, long span) {
        //下载速度 kb/s
        float downloadSpeed = (float) ((downSizeCount / 1024) * 1.0 / ((span) * 1.0 / 1000));

        final OnProgressChangeListener onProgressChangeListener = downloadInfo.getOnProgressChangeListener();

        Observable.just(downloadSpeed)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(value -> dispatchProgress(onProgressChangeListener, value));
    }

    private void notifyStart() {
        final OnProgressChangeListener listener = downloadInfo.getOnProgressChangeListener();

        if (handler != null) {
            Message message = Message.obtain();
            message.what = 13;
            message.obj = downloadInfo;
            handler.sendMessage(message);
        }

        if (listener != null) {
            Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        listener.onStart();
                    }
                });
        }

    }

    /**
     * Sent only on a fresh download, after fileSize has been taken from Content-Length.
     */
    private void notifyFileSize() {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 15;
            message.obj = downloadInfo;
            handler.sendMessage(message);
        }
    }

    public VideoDownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * Only sets status 2; the running loop stops at its next chunk and then sends the paused
     * message.
     */
    public void pause() {
        downloadInfo.setStatus(2);
    }


    @Override
    public void run() {
        download();
    }

    /**
     * Has the same effect as pause.
     */
    public void suspend() {
        downloadInfo.setStatus(2);
    }

    /**
     * The range is open-ended from the stored offset, e.g. downSize 4096 gives "bytes=4096-", and
     * the call runs on the calling thread.
     */
    public Response requestResponse() throws IOException, NullPointerException {

        Request.Builder builder = new Request.Builder()
            .get()
            .url(downloadInfo.getVideoUrl());
        if (downloadInfo.getDownSize() > 0) {
            String range = "bytes=" + downloadInfo.getDownSize() + "-";
            builder.addHeader("Range", range);
        }

        Request request = builder.build();
        return RequestManager.getInstance().execute2(request);
    }

    /**
     * Status 0 stops a running loop at its next chunk without a paused message, since only status
     * 2 triggers one, and message 16 is sent.
     */
    public void reset() {
        downloadInfo.setStatus(0);

        if (handler != null) {
            Message message = Message.obtain();
            message.what = 16;
            message.obj = downloadInfo;
            handler.sendMessage(message);
        }
    }
}
