// Stands in for the Youzan shop SDK's chrome-client settings (vendor repository only).
package com.youzan.androidsdk.basic.compat;

public class WebChromeClientConfig {
    private final boolean fullScreenVideo;
    private final VideoCallback videoCallback;

    public WebChromeClientConfig(boolean fullScreenVideo, VideoCallback videoCallback) {
        this.fullScreenVideo = fullScreenVideo;
        this.videoCallback = videoCallback;
    }
}
