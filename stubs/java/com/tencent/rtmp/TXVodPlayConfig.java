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

    private String cacheFolderPath;
    private int maxCacheItems;

    /** The folder that keeps played streams; none keeps nothing. */
    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }
}
