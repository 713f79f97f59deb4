/*
 * Keeps the last known download state and turns one user action into the matching view update. The
 * view calls onNetStatus, which picks pause, start or a toast from the stored status.
 * pauseDownload and completeDownload first update the view and then record the new state, so
 * status follows the last view call made here.
 */
package com.eltalix.yanxishe.widget.statusvm;

import android.content.Context;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.ToastUtils;

public class DownloadStatusPersenter implements IDownloadStatusPresenter {

    private Context mContext;

    private IDownLoadStatusView downLoadStatusView;

    /**
     * Starts as DOWNLOAD_NOSTART, so the first onNetStatus call goes to startDownload.
     */
    private DownloadStatus status = DownloadStatus.DOWNLOAD_NOSTART;

    public DownloadStatusPersenter(Context mContext, IDownLoadStatusView downLoadStatusView) {
        this.mContext = mContext;
        this.downLoadStatusView = downLoadStatusView;
    }

    @Override
    public void startDownload() {

    }

    @Override
    public void pauseDownload() {
        downLoadStatusView.setDownloadPause();
        status = DownloadStatus.DOWNLOAD_PAUSE;
    }

    @Override
    public void completeDownload() {
        downLoadStatusView.setDownloadComplete();
        status = DownloadStatus.DOWNLOAD_COMPLETE;
    }

    @Override
    public void onNetStatus() {

        switch (status){
            case DOWNLOAD_COMPLETE:
                ToastUtils.toastShort(mContext.getString(R.string.download_already));
                break;
            case DOWNLOAD_LOADING:
                pauseDownload();
                break;
            case DOWNLOAD_PAUSE:
                startDownload();
                break;
            case DOWNLOAD_NOSTART:
                startDownload();
                break;
        }
    }
}
