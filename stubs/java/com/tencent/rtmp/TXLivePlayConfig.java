// Stands in for the Tencent LiteAV player SDK (com.tencent.rtmp): TXLivePlayConfig, the live player's
// reconnect settings (how many tries, seconds between them), cache time and stream messages.
package com.tencent.rtmp;

public class TXLivePlayConfig {

    private int connectRetryCount = 3;
    private int connectRetryInterval = 3;

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int seconds) {
        connectRetryInterval = seconds;
    }

    private boolean autoAdjustCacheTime = true;
    private float minAutoAdjustCacheTime = 1;
    private float maxAutoAdjustCacheTime = 5;
    private boolean enableMessage;

    /** Whether the player sizes its cache between the min and max seconds below. */
    public void setAutoAdjustCacheTime(boolean autoAdjust) {
        autoAdjustCacheTime = autoAdjust;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    /** Whether messages the anchor puts into the stream reach the listener (PLAY_EVT_GET_MESSAGE). */
    public void setEnableMessage(boolean enable) {
        enableMessage = enable;
    }
}
