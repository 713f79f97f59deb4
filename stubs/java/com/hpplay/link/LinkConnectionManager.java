/*
 * Keeps one shared instance; every command and setter drops its arguments, and the four queries
 * answer fixed values: false for each flag and null for the listener.
 */
package com.hpplay.link;

import android.content.Context;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.NetWarningCallBack;
import com.hpplay.bean.WebPushInfo;
import com.hpplay.callback.CastDeviceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.callback.TransportCallBack;
import com.hpplay.callback.YPHDAdCallBack;

import java.util.List;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's connection to a receiver com.hpplay.link.LinkConnectionManager
 * (see README). The SDK's connection and command engine is not here, so nothing is ever connected,
 * no command reaches a receiver and no callback is called. Only the members the cast control and
 * window call.
 */
public class LinkConnectionManager {

    private static final LinkConnectionManager INSTANCE = new LinkConnectionManager();

    public static LinkConnectionManager getInstance() {
        return INSTANCE;
    }

    public void connect(Context context, CastDeviceInfo device, ConnectStateCallback callback) {
    }

    public void disconnect() {
    }

    public void release() {
    }

    /**
     * Stays false even after connect, because connect keeps neither the device nor the callback,
     * so callers that check this before sending a command never get past that check.
     */
    public boolean isConnected() {
        return false;
    }

    public ConnectStateCallback getCastListener() {
        return null;
    }

    public boolean hasWebPush() {
        return false;
    }

    public boolean canPlayMusic() {
        return false;
    }

    public void setCastDeviceCallback(CastDeviceCallback callback) {
    }

    public void setTransportCallBack(TransportCallBack callback) {
    }

    public void setYPHDAdCallBack(YPHDAdCallBack callback) {
    }

    public void setNetWarningCallBack(NetWarningCallBack callback) {
    }

    public void setBackgroundPlay(ExecuteResultCallBack callBack, int requestCode, boolean play) {
    }

    public void startMediaPlay(ExecuteResultCallBack callBack, int requestCode, String url, int startPosition) {
    }

    public void startMusicPlay(ExecuteResultCallBack callBack, int requestCode, String url, int startPosition) {
    }

    public void stopPlay(ExecuteResultCallBack callBack, int requestCode) {
    }

    public void changeVolume(ExecuteResultCallBack callBack, int requestCode, boolean up) {
    }

    public void setVolume(ExecuteResultCallBack callBack, int requestCode, int volume) {
    }

    public void playNext(ExecuteResultCallBack callBack, int requestCode, String url, String nextUrl) {
    }

    public void playControl(ExecuteResultCallBack callBack, int requestCode, boolean play) {
    }

    public void seek(ExecuteResultCallBack callBack, int requestCode, int position) {
    }

    public void sendRemoteControl(ExecuteResultCallBack callBack, int requestCode, String cmd) {
    }

    public void sendOtherList(ExecuteResultCallBack callBack, int requestCode, List<WebPushInfo> infos, int type) {
    }

    public void sendOtherSingle(ExecuteResultCallBack callBack, int requestCode, WebPushInfo info, int type) {
    }

    public void sendUserList(ExecuteResultCallBack callBack, int requestCode, List<WebPushInfo> infos, int type) {
    }

    public void sendUserSingle(ExecuteResultCallBack callBack, int requestCode, WebPushInfo info, int type) {
    }

    public void setWebPushVisibility(ExecuteResultCallBack callBack, int requestCode, boolean visible) {
    }

    public void setWebPushPlay(ExecuteResultCallBack callBack, int requestCode, boolean play) {
    }

    public void setWebPushIsBottom(ExecuteResultCallBack callBack, int requestCode, boolean bottom) {
    }

    public void setWebPushMaxLine(ExecuteResultCallBack callBack, int requestCode, int maxLine) {
    }

    public void setWebPushAlpha(ExecuteResultCallBack callBack, int requestCode, int alpha) {
    }

    public void setWebPushSpeed(ExecuteResultCallBack callBack, int requestCode, float speed) {
    }

    public void setWebPushOverlap(ExecuteResultCallBack callBack, int requestCode, boolean overlap) {
    }

    public void setWebPushSize(ExecuteResultCallBack callBack, int requestCode, int size) {
    }

    public void sendYPHDAction(ExecuteResultCallBack callBack, int requestCode, String message) {
    }

    public void sendIFYPYBHD(ExecuteResultCallBack callBack, int requestCode) {
    }

    public void setWatermarkLocation(ExecuteResultCallBack callBack, int requestCode, int position) {
    }
}
