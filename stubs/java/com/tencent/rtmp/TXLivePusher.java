// Stands in for the Tencent LiteAV pusher SDK (com.tencent.rtmp): TXLivePusher, the camera/screen stream pusher.
// A plain pusher engine: it keeps its settings, preview, mute, pause and push state, reports push begin (1002)
// to its listener on the main thread when a push starts, and captures, encodes and sends nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Camera, mute, flash and background-music state live only in fields here, and the beauty, filter,
 * face-shaping, reverb, voice-changer, exposure and pitch setters have empty bodies, while the SDK
 * applies each of them to the captured picture or sound. Results such as flash, zoom and BGM
 * success come from those fields and arguments, not from a device.
 */
public class TXLivePusher {

    private static final int PUSH_EVT_PUSH_BEGIN = 1002;

    public interface OnBGMNotify {
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private OnBGMNotify bgmNotify;
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean pushing;
    private boolean paused;
    private boolean screenCapture;
    private boolean muted;
    private boolean frontCamera = true;
    private boolean flashOn;
    private String bgmPath;
    private boolean bgmPaused;
    private float micVolume = 1f;
    private float bgmVolume = 1f;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
        frontCamera = config.getFrontCamera();
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        pushUrl = url;
        pushing = true;
        paused = false;
        main.post(() -> {
            if (listener != null && pushing) {
                listener.onPushEvent(PUSH_EVT_PUSH_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
        pushUrl = null;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public void startScreenCapture() {
        screenCapture = true;
    }

    public void stopScreenCapture() {
        screenCapture = false;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean turnOnFlashLight(boolean enable) {
        // Flash is refused only when the front camera is tracked as active, and no torch is
        // switched, whereas the SDK turns the device's flashlight on or off.
        flashOn = enable && !frontCamera;
        return flashOn;
    }

    public boolean setZoom(int distance) {
        // Reports success whenever a preview view is set and changes no zoom, while the SDK drives
        // the camera's zoom.
        return previewView != null;
    }

    public void setExposureCompensation(float value) {
    }

    public boolean setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        return true;
    }

    public boolean sendMessageEx(byte[] data) {
        return pushing && data != null;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public boolean setBeautyFilter(int style, int beauty, int white, int ruddiness) {
        return true;
    }

    public void setFilter(Bitmap bitmap) {
    }

    public void setSpecialRatio(float ratio) {
    }

    public void setEyeScaleLevel(int level) {
    }

    public void setFaceSlimLevel(int level) {
    }

    public void setFaceVLevel(int level) {
    }

    public void setFaceShortLevel(int level) {
    }

    public void setChinLevel(int level) {
    }

    public void setNoseSlimLevel(int level) {
    }

    public void setMotionTmpl(String path) {
    }

    public boolean setGreenScreenFile(String path) {
        return path != null;
    }

    public void setReverb(int type) {
    }

    public void setVoiceChangerType(int type) {
    }

    public boolean setMicVolume(float volume) {
        micVolume = volume;
        return true;
    }

    public void setBGMNofify(OnBGMNotify notify) {
        bgmNotify = notify;
    }

    public boolean playBGM(String path) {
        bgmPath = path;
        bgmPaused = false;
        return path != null;
    }

    public boolean stopBGM() {
        bgmPath = null;
        return true;
    }

    public boolean pauseBGM() {
        bgmPaused = true;
        return bgmPath != null;
    }

    public boolean resumeBGM() {
        bgmPaused = false;
        return bgmPath != null;
    }

    public boolean setBGMVolume(float volume) {
        bgmVolume = volume;
        return true;
    }

    public void setBGMPitch(float pitch) {
    }

    public boolean setBGMPosition(int position) {
        return bgmPath != null && position >= 0;
    }

    public int getMusicDuration(String path) {
        // Always 0 for any path, where the SDK reads the duration of the music file.
        return 0;
    }
}
