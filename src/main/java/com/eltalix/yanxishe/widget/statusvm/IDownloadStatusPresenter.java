/*
 * Download actions a view triggers; onNetStatus lets the implementation pick one from its own
 * state.
 */
package com.eltalix.yanxishe.widget.statusvm;

public interface IDownloadStatusPresenter {

    void startDownload();

    void pauseDownload();

    void completeDownload();

    void onNetStatus();
}
