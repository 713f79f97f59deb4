/*
 * Callbacks a presenter uses to draw each download state, plus a hook that hands the view its
 * presenter.
 */
package com.eltalix.yanxishe.widget.statusvm;

public interface IDownLoadStatusView {

    void setNoDownload();

    void setDownloading();

    void setDownloadPause();

    void setDownloadComplete();

    void initDownloadPresenter(IDownloadStatusPresenter downloadPresenter);
}
