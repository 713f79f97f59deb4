/*
 * Callbacks for the download and share actions after a replay has been read to the end.
 */
package app.liveroom.listener;

/**
 * 回放完成阅读过程回调
 */

public interface ReplayActionCallBack {

    void onShowDownload();

    void onToShare();
}
