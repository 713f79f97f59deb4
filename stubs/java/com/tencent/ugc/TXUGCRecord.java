// Stands in for the Tencent LiteAV UGC SDK (com.tencent.ugc): TXUGCRecord, the short-video
// recorder. A plain engine with no camera or encoder: it keeps its settings and the preview and
// recording state, times each recorded stretch as a part, reports progress on pause and stop, and
// on stop writes the video and cover files (empty: nothing is captured) into the app's cache and
// reports them; with no part recorded, stop reports a failure.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;

public class TXUGCRecord {

    private static TXUGCRecord instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private TXRecordCommon.TXUGCSimpleConfig config;
    private TXCloudVideoView previewView;
    private boolean frontCamera;
    private boolean torch;
    /**
     * Resolution, bitrate, zoom, aspect ratio and the torch and camera flags are only stored here
     * and nothing reads them, while the SDK applies such settings to its camera and encoder.
     */
    private int resolution;
    private int bitrate;
    private int zoom;
    private int aspectRatio;
    private long stretchStart = -1;

    private TXUGCRecord(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord(context);
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public void setVideoResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public boolean switchCamera(boolean front) {
        frontCamera = front;
        return true;
    }

    public boolean toggleTorch(boolean enable) {
        torch = enable;
        return true;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        this.config = config;
        this.previewView = view;
        frontCamera = config.isFront;
        return 0;
    }

    public void stopCameraPreview() {
        previewView = null;
    }

    public int startRecord() {
        stretchStart = SystemClock.elapsedRealtime();
        return 0;
    }

    public int pauseRecord() {
        endStretch();
        return 0;
    }

    public int resumeRecord() {
        stretchStart = SystemClock.elapsedRealtime();
        return 0;
    }

    public int stopRecord() {
        endStretch();
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        if (partsManager.getPartsCount() == 0) {
            result.retCode = -1;
            result.descMsg = "no part recorded";
        } else {
            long now = System.currentTimeMillis();
            File video = new File(context.getCacheDir(), "TXUGC_" + now + ".mp4");
            File cover = new File(context.getCacheDir(), "TXUGC_" + now + ".jpg");
            try {
                video.createNewFile();
                cover.createNewFile();
                result.retCode = 0;
                result.descMsg = "record complete";
                result.videoPath = video.getPath();
                result.coverPath = cover.getPath();
            } catch (IOException e) {
                result.retCode = -1;
                result.descMsg = e.getMessage();
            }
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onRecordComplete(result);
            }
        });
        return 0;
    }

    public void release() {
        stretchStart = -1;
        previewView = null;
        listener = null;
    }

    private void endStretch() {
        if (stretchStart < 0) {
            return;
        }
        partsManager.addPart(SystemClock.elapsedRealtime() - stretchStart);
        stretchStart = -1;
        long duration = partsManager.getDuration();
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onRecordProgress(duration);
            }
        });
    }
}
