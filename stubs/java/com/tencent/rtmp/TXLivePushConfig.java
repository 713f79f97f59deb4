// Stands in for the Tencent LiteAV pusher SDK (com.tencent.rtmp): the pusher's settings, kept as set.
package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Keeps each pusher setting as set and applies none of them; setWatermark keeps only the bitmap
 * and drops the x, y and width that the SDK uses to place the watermark.
 */
public class TXLivePushConfig {

    private boolean frontCamera = true;
    private int pauseFlag;
    private Bitmap pauseImg;
    private int pauseImgInterval;
    private int pauseImgFps;
    private int videoEncodeGop;
    private boolean aec;
    private boolean agc;
    private boolean ans;
    private boolean screenCaptureAutoRotate;
    private Bitmap watermark;

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public boolean getFrontCamera() {
        return frontCamera;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setPauseImg(int interval, int fps) {
        pauseImgInterval = interval;
        pauseImgFps = fps;
    }

    public void setVideoEncodeGop(int gop) {
        videoEncodeGop = gop;
    }

    public void enableAEC(boolean enable) {
        aec = enable;
    }

    public void enableAGC(boolean enable) {
        agc = enable;
    }

    public void enableANS(boolean enable) {
        ans = enable;
    }

    public void enableScreenCaptureAutoRotate(boolean enable) {
        screenCaptureAutoRotate = enable;
    }

    public void setWatermark(Bitmap bitmap, float x, float y, float width) {
        watermark = bitmap;
    }
}
