/*
 * Download states; ordinals follow declaration order, starting at zero.
 */
package com.eltalix.yanxishe.widget.statusvm;

/**
 * 下载状态：未开始、下载中、暂停、完成
 */
public enum DownloadStatus {
    DOWNLOAD_NOSTART,
    DOWNLOAD_LOADING,
    DOWNLOAD_PAUSE,
    DOWNLOAD_COMPLETE
}
