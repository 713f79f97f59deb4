/*
 * Adds a one-at-a-time queue to DownloadHelper for videos that have no download record yet. For
 * each queued CourseVideo the play URL is fetched first, and only when a URL comes back is a
 * record built and handed to startDownload. The downloading flag and pendingQueue keep a single
 * URL fetch in flight, and success or failure removes the head and moves on to the next video.
 * Records that are already stored but in error skip the URL fetch and restart directly through
 * startDownload. The public entry points that add work first pass through the Wi-Fi confirmation
 * of DownloadNetDialogHelp.
 */
package com.eltalix.yanxishe.modules.download.model;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrlList;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

//  在DownloadHelper基础上扩展下载队列
public class DownloadHelperExt extends DownloadHelper{
    /**
     * True while a URL fetch for the queue head is outstanding; it stops downloadNext from
     * starting a second fetch.
     */
    private boolean downloading;
    /**
     * The head stays in the list until its URL callback arrives, so isQueued and the duplicate
     * checks still see it during the fetch.
     */
    private LinkedList<CourseVideo> pendingQueue = new LinkedList<>();

    public DownloadHelperExt(Activity activity, int sourceType, int audioFlag) {
        super(activity, sourceType, audioFlag);
    }

    /**
     * Example: with the queue [A, B] and no fetch running, A's URL is requested; when A's callback
     * fires, A is removed and B is requested. A call made while a fetch is outstanding returns at
     * once.
     */
    private void downloadNext(final int mediaType) {
        if (ArrayUtils.isEmpty(pendingQueue) || downloading) return;
        final CourseVideo courseVideo = pendingQueue.getFirst();
        downloading = true;
        fetchPlayUrl(courseVideo, new VideoUrlList.OnUrlCallBackListener() {
            @Override
            public void onFailure(CourseVideo courseVideo) {
                pendingQueue.removeFirst();
                downloading = false;
                downloadNext(mediaType);
            }

            @Override
            public void onSuccess(CourseVideo courseVideo) {
                pendingQueue.removeFirst();
                downloading = false;
                downloadNext(mediaType);
            }
        });
    }

    /**
     * The result reaches the queue through WeakUrlCallback, which starts the actual download
     * before passing the result on to the given listener.
     */
    private void fetchPlayUrl(CourseVideo courseVideo, VideoUrlList.OnUrlCallBackListener callBackListener) {
        if (courseVideo == null) {
            return;
        }

        //  对url 专门回调通知
        CourseVideo.getPlayUrl(courseVideo, new WeakUrlCallback(this, callBackListener));
    }

    /**
     * Relies on CourseVideo's equals, as do the other contains checks on the queue.
     */
    public boolean isQueued(CourseVideo courseVideo) {
        return pendingQueue.contains(courseVideo);
    }

    /**
     * Checks run in this order: an existing record in error asks for Wi-Fi confirmation and
     * restarts; any other existing record only shows a toast; an already queued video shows a
     * toast; no network shows a toast; otherwise, after confirmation, the video is appended and
     * the queue is started.
     */
    public void addToDownloadQueue(CourseVideo courseVideo, final int mediaType) {
        if (courseVideo == null) {
            return;
        }

        // 已经加入下载序列
        final VideoDownloadInfo info = DownloadDaoHelper.queryDownload(
                courseVideo.getCourse_id(), courseVideo.getVideo_id(), mediaType,
                courseVideo.getCompanyId());
        if (info != null) {
            if (info.isDownloadError()) {
                // 弹出Dialog
                new DownloadNetDialogHelp(activity).showWifiDialog(isAgree -> {
                    if (isAgree) {
                        startDownload(info);
                    }
                });
            } else {
                ToastUtils.show(ResUtils.getString2(R.string.download_in_loadlist));
            }
            return;
        }

        if (pendingQueue.contains(courseVideo)) {
            ToastUtils.show(ResUtils.getString2(R.string.download_loading));
            return;
        }

        //  直接网络错误
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show(ResUtils.getString2(R.string.net_error));
            return;
        }

        //  添加到序列
        new DownloadNetDialogHelp(activity).showWifiDialog(isAgree -> {
            if (isAgree) {
                ToastUtils.show("已加入下载队列");
                pendingQueue.addLast(courseVideo);
                downloadNext(mediaType);
            }
        });
    }

    /**
     * Videos with no record that are not yet queued are collected for the URL queue, records in
     * error are collected for a direct restart, and the rest count as cached. Example: of 5
     * videos, 2 without records and 1 in error give a prompt for 3. mediaType 1 is labelled audio,
     * and any other value video.
     */
    public void cacheVideos(Context context, final List<CourseVideo> list, final int mediaType) {
        LinkedList<CourseVideo> pendingDownloadList = new LinkedList<>();
        List<VideoDownloadInfo> videoDownloadInfos = new LinkedList<>();
        boolean needDownload = false;
        for (int i = 0; i < list.size(); i++) {  //  缓存本地无记录或下载出错的数据
            CourseVideo courseVideo = list.get(i);
            VideoDownloadInfo downloadInfo =
                    DownloadDaoHelper.queryDownload(courseVideo.getCourse_id(), courseVideo.getVideo_id(), mediaType,
                            courseVideo.getCompanyId());
            if (downloadInfo == null) {
                if (!pendingQueue.contains(courseVideo)) {
                    pendingDownloadList.addLast(courseVideo);
                    needDownload = true;
                }
            } else if (downloadInfo.isDownloadError()) {
                videoDownloadInfos.add(downloadInfo);
                needDownload = true;
            }
        }

        if (needDownload) {
            String title = mediaType == 1 ? "音频" : "视频";
            String content = "确定要缓存" + (pendingDownloadList.size() + videoDownloadInfos.size()) + "个" + title + "么？";
            new MaterialDialog.Builder(activity)
                    .content(content)
                    .positiveText("确定")
                    .backgroundColor(context.getResources().getColor(R.color.HD_white))
                    .contentColor(context.getResources().getColor(R.color.HD_grey01))
                    .negativeColor(context.getResources().getColor(R.color.HD_grey02))
                    .negativeText("取消").onAny((dialog, which) -> {
                // Only the positive button goes on, and then only after the Wi-Fi check agrees.
                if (which == DialogAction.POSITIVE) {
                    new DownloadNetDialogHelp(activity).showWifiDialog(isAgree -> {
                        if (isAgree) {
                            // New videos join the serial URL queue, while records in error skip it
                            // and go straight to startDownload.
                            pendingQueue.addAll(pendingDownloadList);
                            downloadNext(mediaType);
                            if (!ArrayUtils.isEmpty(videoDownloadInfos)) {
                                startDownloads(videoDownloadInfos);
                            }
                        }
                    });
                }
            }).build().show();
        } else {
            ToastUtils.show("已全部缓存");
        }
    }

    /**
     * Holds the helper weakly; a failure is passed straight on, while a success first starts a
     * download if the helper is still alive and a URL was returned.
     */
    private static class WeakUrlCallback implements VideoUrlList.OnUrlCallBackListener {
        WeakReference<DownloadHelper> helperRef;

        private VideoUrlList.OnUrlCallBackListener callback;

        public WeakUrlCallback(DownloadHelper downloadHelperExt, VideoUrlList.OnUrlCallBackListener callback) {
            this.helperRef = new WeakReference<>(downloadHelperExt);
            this.callback = callback;
        }

        public DownloadHelper getHelper() {
            return helperRef != null ? helperRef.get() : null;
        }

        @Override
        public void onFailure(CourseVideo courseVideo) {
            if (callback != null) {
                callback.onFailure(courseVideo);
            }
        }

        @Override
        public void onSuccess(CourseVideo courseVideo) {
            DownloadHelper helper = getHelper();
            if (helper != null && courseVideo.getVideoUrl() != null) {    //  确保url正常返回才能下载
                // DownloadDataFactory turns the resolved video into the record that startDownload
                // saves and dispatches.
                helper.startDownload(DownloadDataFactory.obtainDownloadInfo(courseVideo));
            }

            if (callback != null) {
                callback.onSuccess(courseVideo);
            }
        }
    }
}
