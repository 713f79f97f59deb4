// Stands in for the Tencent LiteAV player SDK (com.tencent.rtmp): the on-demand player's settings.
package com.tencent.rtmp;

public class TXVodPlayConfig {

    private boolean enableRenderProcess;

    public void setEnableRenderProcess(boolean enable) {
        enableRenderProcess = enable;
    }

    public boolean isEnableRenderProcess() {
        return enableRenderProcess;
    }
}
