// Stands in for the Tencent LiteAV player SDK (com.tencent.rtmp): TXLivePlayConfig, the live player's
// reconnect settings (how many tries, seconds between them).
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
}
