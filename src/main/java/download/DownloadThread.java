/*
 * Downloads one video or audio file over HTTP into its destination directory, resuming from the
 * saved byte count, and reports each stage both to a Handler and to the item's progress listener.
 * run calls download, which proceeds only while the shared VideoDownloadInfo has status 1. pause
 * sets status 2 and the read loop stops at its next check. On completion the status becomes 3, the
 * file is checked against the server's CRC-64 header and finish is reported; failures go through
 * notifyError, which sets status 4. Listener callbacks move to the Android main thread through
 * RxJava.
 */
package download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.utils.CRC64;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import app.progress.PlayerListener;
import app.common.NetworkUtils;
import app.api.NetworkClient;
import app.pay2.PointDataManager;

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

public class DownloadThread implements Runnable {
    /**
     * May be null; in that case no Handler messages are sent, and notifyError and notifyPaused
     * also leave the status unchanged.
     */
    private Handler handler;

    /**
     * Shared state for one download: its status, downloaded byte count and file size are read and
     * written here, and pause, suspend and resetStatus change its status from outside the read
     * loop.
     */
    private VideoDownloadInfo downloadInfo;

    // 2kb.
    private final int bufferSize = 2048;

    public DownloadThread(VideoDownloadInfo downloadInfo, Handler handler) {
        this.downloadInfo = downloadInfo;
        this.handler = handler;
    }

    /**
     * Returns true without reading the file when the server value is 0, meaning the header was
     * missing, empty or unparseable. Otherwise the local CRC is compared, and a local result of 0
     * from a missing or unreadable file counts as a mismatch.
     */
    private boolean verifyCrc64(File file, String x64cc, String msg) {
        long serverCrc64 = parseServerCrc64(x64cc, msg);
        if (serverCrc64 == 0) {
            return true;
        }
        long localCrc64 = computeFileCrc64(file, msg);
        DebugLog.logDebug("longCRC64-->" + serverCrc64 + "-->" + localCrc64);
        return localCrc64 == serverCrc64;
    }

    private void download() {
        // Only status 1 starts a transfer. A run after resetStatus (status 0) or after pause
        // (status 2) exits without sending any message.
        if (downloadInfo.getStatus() != 1) {
            return;
        }

        // 无网络
        if (!NetworkUtils.isNetworkConnected()) {
            notifyError();
            return;
        }

        DebugLog.recordWithDetail("DownLoadThread", "开始下载", "download_url--->" + downloadInfo.getVideoUrl());

        // Built once and reused as the context text of every error report and of the CRC log.
        String message = "X-url:" + downloadInfo.getVideoUrl()
                + ";isAudio--->" + downloadInfo.getIs_audio()
                + ";course_id--->" + downloadInfo.getCourseData().getCourseId()
                + ";video_id--->" + downloadInfo.getVideoId()
                + ";video_name--->" + downloadInfo.getVideoName()
                + ";video_url--->" + downloadInfo.getVideoUrl();

        Response response;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            File parentFile = new File(downloadInfo.getDestPath());
            if (!parentFile.exists()) {
                // Without the directory, any earlier partial file is gone. The count restarts at
                // zero before the request, so no Range is sent and the stream below opens without
                // append.
                downloadInfo.setDownSize(0);
                parentFile.mkdirs();
            }

            response = requestResponse();
            // A null response or a status outside 2xx is closed and reported as an error before
            // anything is written.
            if (response == null || !response.isSuccessful()) {
                if (response != null) {
                    response.close();
                }
                notifyError();
                return;
            }

            // Read before the body is consumed; parseServerCrc64 turns it into the value checked
            // after completion.
            String xOssHashCrc64Ecma = response.header("x-oss-hash-crc64ecma");
            byte[] buffer = new byte[bufferSize];
            int readSize;

            notifyStart();

            is = response.body().byteStream();

            // 第一次请求时得到的size
            if (downloadInfo.getDownSize() <= 0) {
                // On a resumed Range request, contentLength covers only the remaining part. So the
                // full size is taken only from a request that starts at byte 0, and it is kept
                // across resumes as the completion target.
                downloadInfo.setFileSize(response.body().contentLength());
                notifyFileSize();
            }

            File file = new File(parentFile, downloadInfo.getDestFileName());
            long downloadedLength = downloadInfo.getDownSize(); //当前下载位置 bytes
            long total = downloadInfo.getFileSize(); //文件总大小 bytes
            // Appends when resuming, so new bytes follow those already on disk; otherwise any old
            // file is truncated.
            os = new FileOutputStream(file, downloadedLength > 0);
            long lastTimeMillis = System.currentTimeMillis();
            // 上次回调进度后读取的字节数，用于计算速度
            long readSinceLast = 0;
            // The read runs before the status test, so after a pause the chunk just read is
            // neither written nor counted, and downSize stays equal to the bytes in the file.
            while ((readSize = is.read(buffer)) != -1
                    && downloadInfo.getStatus() == 1) {
                readSinceLast += readSize;
                long currentTimeMillis = System.currentTimeMillis();
                long diffTimeMillis = currentTimeMillis - lastTimeMillis;

                // Both reports fire on the first chunk read at least 1000 ms after the last
                // report. Speed is sent before the chunk is written and progress after it.
                if (diffTimeMillis >= 1000) {
                    notifySpeed(readSinceLast, diffTimeMillis);
                }

                os.write(buffer, 0, readSize);
                downloadedLength += readSize;
                // Updated after every write, so a later pause or error leaves a byte count the
                // next run can resume from.
                downloadInfo.setDownSize(downloadedLength);

                if (diffTimeMillis >= 1000) {
                    notifyDownloadProgress(downloadedLength, total);
                    lastTimeMillis = System.currentTimeMillis();
                    readSinceLast = 0;
                }
            }

            os.flush();

            // A pause leaves status 2 and a short body leaves downloadedLength below total, so the
            // status stays as it is and no finish is sent.
            if (downloadInfo.getStatus() == 1 && downloadedLength >= total) {
                downloadInfo.setStatus(3);

                // 下载完成监测文件完整性
                if (!verifyCrc64(file, xOssHashCrc64Ecma, message)) {
                    DebugLog.reportError("2000", "音视频下载不完整", message);
                }

                // 非tob时记录已下载
                if (!CourseDetail.skuIsTob(downloadInfo.getCourseData().getSku_mode())) {
                    PointData pointData = PointDataManager.loadPointData();
                    pointData.setIs_download("yes");
                    PointDataManager.savePointData(pointData);
                }

                notifyFinish();
            }

            // Covers a pause that stopped the loop; notifyPaused sets status 2 again and posts
            // message 12.
            if (downloadInfo.getStatus() == 2) {
                notifyPaused();
            }

            // 不在下载中时关闭响应体
            if (downloadInfo.getStatus() != 1) {
                response.body().close();
            }
        } catch (Exception e) {
            // Any exception in the request, read or write ends in status 4. It is reported only
            // while the network is connected, so failures while offline are not reported.
            notifyError();
            if (NetworkUtils.isNetworkConnected()) {
                DebugLog.reportThrowableWithMessage("2000", "音视频下载错误", message, e);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    DebugLog.reportError("2000", "input关闭错误", message);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    DebugLog.reportError("2000", "output关闭错误", message);
                }
            }
        }
    }

    /**
     * Marks status 4 and posts message 14 with the shared info object; with no Handler nothing
     * changes.
     */
    private void notifyError() {
        if (handler != null) {
            downloadInfo.setStatus(4);
            VideoDownloadInfo videoDownloadInfo = downloadInfo;
            Message msg = Message.obtain();
            msg.what = 14;
            msg.obj = videoDownloadInfo;
            handler.sendMessage(msg);
        }
    }

    /**
     * Reads the whole file in 10 MB chunks, so on a resumed download the check covers bytes
     * written across all runs. A null or missing file, or a read error, yields 0.
     */
    private static long computeFileCrc64(File localFile, String traceMessage) {
        if (localFile == null) {
            return 0;
        }
        if (!localFile.exists()) {
            return 0;
        }
        CRC64 crc64 = new CRC64();
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(localFile, "r");
            byte[] buf = new byte[1024 * 1024 * 10];
            int read = 0;
            while ((read = randomAccessFile.read(buf)) != -1) {
                crc64.update(buf, read);
            }
        } catch (Exception e) {
            DebugLog.reportThrowableWithMessage("2000", "音视频下载getFileCRC64错误", traceMessage, e);
            return 0;
        } finally {

            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    DebugLog.reportThrowableWithMessage("2000", "randomAccessFile关闭错误", traceMessage, e);
                }
            }
        }
        return crc64.getValue();
    }

    /**
     * Parses the header as a decimal integer. BigInteger.longValue keeps the low 64 bits, so
     * values above Long.MAX_VALUE become negative and match the signed long from CRC64.getValue.
     * Empty or unparseable input yields 0.
     */
    private long parseServerCrc64(String s, String message) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return new BigInteger(s).longValue();
        } catch (Exception e) {
            DebugLog.reportThrowableWithMessage("2000", "音视频下载getServerCRC64错误", message, e);
            return 0;
        }
    }

    private static void notifyProgress(PlayerListener listener, Float rateF) throws Exception {
        if (listener != null) {
            listener.onSpeedChanged(rateF);
        }
    }

    /**
     * Posts message 11 first and then runs onFinish on the main thread. The listener is read from
     * the info object once, before either step.
     */
    private void notifyFinish() {

        PlayerListener listener = downloadInfo.getOnProgressChangeListener();

        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 11;
            msg.obj = downloadInfo;
            handler.sendMessage(msg);
        }

        if (listener != null) {
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String aFloat) throws Exception {
                    listener.onFinish();
                }
            });
        }
    }

    private void notifyPaused() {
        if (handler != null) {
            downloadInfo.setStatus(2);
            VideoDownloadInfo videoDownloadInfo = downloadInfo;
            Message msg = Message.obtain();
            msg.what = 12;
            msg.obj = videoDownloadInfo;
            handler.sendMessage(msg);
        }
    }

    /**
     * The listener gets the byte count and total on the main thread; the Handler gets message 17
     * carrying the info object, whose downSize is already updated.
     */
    private void notifyDownloadProgress(long downloadedLength, long total) {
        PlayerListener listener = downloadInfo.getOnProgressChangeListener();
        if (listener != null) {
            Observable.just(Long.valueOf(downloadedLength)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    listener.onProgress(aLong, total);
                }
            });
        }
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 17;
            msg.obj = downloadInfo;
            handler.sendMessage(msg);
        }
    }

    private void notifySpeed(long bytes, long usedMilliSecond) {
        // Gives kilobytes per second, and the division by 1024 is integer division on the long.
        // Example: 2,560,000 bytes over 1,250 ms gives 2500 / 1.25 = 2000.0.
        float rateF = (float) ((bytes / 1024 * 1.0) / (usedMilliSecond * 1.0 / 1000));
        PlayerListener listener = downloadInfo.getOnProgressChangeListener();
        Observable.just(rateF).observeOn(AndroidSchedulers.mainThread()).subscribe(speed -> notifyProgress(listener, speed));
    }

    /**
     * Called once per run, after a successful response and before the first read.
     */
    private void notifyStart() {
        PlayerListener listener = downloadInfo.getOnProgressChangeListener();
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 13;
            msg.obj = downloadInfo;
            handler.sendMessage(msg);
        }

        if (listener != null) {
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String aFloat) throws Exception {
                    listener.onStart();
                }
            });
        }
    }

    /**
     * Posted right after fileSize is set from the first response, so the receiver can read the new
     * size from the info object.
     */
    private void notifyFileSize() {

        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 15;
            msg.obj = downloadInfo;
            handler.sendMessage(msg);
        }
    }

    public VideoDownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    //暂停 只是改变状态即可，循环就会停了
    public void pause() {
        // Status 2 ends the read loop at its next check, and download then sends the paused
        // message itself.
        downloadInfo.setStatus(2);
    }

    //暂停 只是改变状态即可，循环就会停了
    public void suspend() {
        downloadInfo.setStatus(2);
    }

    @Override
    public void run() {
        download();
    }

    /**
     * Builds a GET for the stored URL. Resuming from 1,048,576 saved bytes sends "Range:
     * bytes=1048576-", which asks for everything from that offset to the end.
     */
    public Response requestResponse() throws IOException, NullPointerException {
        Request.Builder builder = new Request.Builder()
                .get()
                .url(downloadInfo.getVideoUrl());

        // 断点下载
        if (downloadInfo.getDownSize() > 0) {
            builder.addHeader("Range", "bytes=" + downloadInfo.getDownSize() + "-");
        }

        Request request = builder.build();

        return NetworkClient.getInstance().executeSync(request);
    }

    public void resetStatus() {
        // After this, download returns at once until the status is 1 again; message 16 tells the
        // Handler about the reset.
        downloadInfo.setStatus(0);

        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 16;
            msg.obj = downloadInfo;
            handler.sendMessage(msg);
        }
    }
}
