/*
 * Adds a serial fetch queue on top of DownloadController: videos picked by the user wait in queue,
 * and processQueue asks VideoUrlList for one play URL at a time. When a URL arrives,
 * WeakUrlCallback builds a download record and hands it to downloadIfNetworkOk. Either outcome
 * removes the head and moves on to the next video. downloadVideo and confirmCacheVideos decide per
 * video whether to queue it, restart an errored stored record, or only show a toast, and both go
 * through WifiConfirmDialog before any work starts.
 */
package download;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrlList;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import app.common.CollectionUtils;
import app.common.NetworkUtils;
import app.common.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class DownloadQueueController extends DownloadController {

    /**
     * Package-private so QueueConfirmCallback can append to it; entries are compared with
     * CourseVideo's equals through contains.
     */
    LinkedList<CourseVideo> queue = new LinkedList<>();

    /**
     * True while a URL fetch is in flight; it keeps processQueue from starting a second fetch.
     */
    private boolean downloading;

    public DownloadQueueController(Activity activity, int courseId, int isAudio) {
        super(activity, courseId, isAudio);
    }

    /**
     * audio is only carried into the recursive calls. The queue is drained one head at a time,
     * with each callback removing the head, clearing the flag and calling back in.
     */
    final void processQueue(int audio) {
        if (CollectionUtils.isEmpty(queue) || downloading) {
            return;
        }
        // The video stays queued until its fetch ends, so the duplicate checks still see it.
        CourseVideo video = queue.getFirst();

        downloading = true;
        fetchPlayUrl(video, new VideoUrlList.VideoUrlCallback() {
            @Override
            public void onUrlFailed(CourseVideo video) {
                queue.removeFirst();
                downloading = false;
                processQueue(audio);
            }

            @Override
            public void onUrlReady(CourseVideo video) {
                queue.removeFirst();
                downloading = false;
                processQueue(audio);
            }
        });
    }

    protected void fetchPlayUrl(CourseVideo video, VideoUrlList.VideoUrlCallback callback) {
        if (video == null) {
            return;
        }

        // The callback is wrapped so the download step reaches this controller through a weak
        // reference.
        VideoUrlList.getPlayUrl(video, new WeakUrlCallback(this, callback));
    }

    public boolean isQueued(CourseVideo video) {
        return queue.contains(video);
    }

    public void downloadVideo(CourseVideo video, int is_audio) {
        if (video == null) {
            return;
        }

        // A stored record takes priority over the queue check: an errored one is restarted after
        // the Wi-Fi confirmation, and any other stored one only shows a toast.
        VideoDownloadInfo info = DownloadDaoHelper.getCourseVideo(video.getCourse_id(), video.getVideo_id(), is_audio, video.getCompanyId());
        if (info != null) {
            if (info.isDownloadError()) {
                new WifiConfirmDialog(activity).showWifiConfirm(new WifiConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onResult(boolean confirm) {
                        if (confirm) {
                            downloadIfNetworkOk(info);
                        }
                    }
                });
            } else {
                ToastUtils.showShort(ResourceUtils.getString2(R.string.download_in_loadlist));
            }
            return;
        }

        if (queue.contains(video)) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.download_loading));
            return;
        }

        // The video is queued only after the user confirms, or at once on Wi-Fi; with no network a
        // toast is shown and nothing is queued.
        if (NetworkUtils.isNetworkConnected()) {
            new WifiConfirmDialog(activity).showWifiConfirm(new WifiConfirmDialog.ConfirmCallback() {
                @Override
                public void onResult(boolean okay) {
                    if (okay) {
                        ToastUtils.showShort("已加入下载队列");
                        queue.addLast(video);
                        processQueue(is_audio);
                    }
                }
            });
        } else {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.net_error));
        }

    }

    public void confirmCacheVideos(Context context, List<CourseVideo> videos, int is_audio) {
        LinkedList<CourseVideo> newVideos = new LinkedList<>();
        List<VideoDownloadInfo> failedInfos = new LinkedList<>();
        // Used as a flag, not a count: it becomes 1 once any video needs caching.
        int failedCount = 0;
        for (int i = 0; i < videos.size(); i++) {
            CourseVideo video = videos.get(i);
            VideoDownloadInfo info = DownloadDaoHelper.getCourseVideo(video.getCourse_id(), video.getVideo_id(), is_audio, video.getCompanyId());
            // A video with no record is new unless it is already queued, in which case it is
            // skipped. Example: [A not stored, B stored with error, C stored fine] gives newVideos
            // [A], failedInfos [B] and a prompt count of 2.
            if (info == null && !queue.contains(video)) {
                newVideos.addLast(video);
                failedCount = 1;
                continue;
            }
            if (info != null && info.isDownloadError()) {
                failedInfos.add(info);
                failedCount = 1;
            }
        }
        if (failedCount != 0) {
            String type = is_audio == 1 ? "音频" : "视频";
            String prompt = "确定要缓存" + (newVideos.size() + failedInfos.size()) + "个" + type + "么？";
            // The Activity builds the dialog, while the passed context only supplies colours.
            new MaterialDialog.Builder(this.activity).content(prompt).positiveText("确定")
                    .backgroundColor(context.getResources().getColor(R.color.HD_white))
                    .contentColor(context.getResources().getColor(R.color.HD_grey01))
                    .negativeColor(context.getResources().getColor(R.color.HD_grey02))
                    .negativeText("取消").onAny((dialog, which) -> handleConfirmAction(newVideos, is_audio, failedInfos, dialog, which)).build().show();
        } else {
            ToastUtils.showShort("已全部缓存");
        }
    }

    private void handleConfirmAction(LinkedList<CourseVideo> newVideos, int is_audio, List<VideoDownloadInfo> failedInfos, MaterialDialog dialog, DialogAction which) {
        // Only the positive button continues, to the Wi-Fi check with a QueueConfirmCallback.
        if (which == DialogAction.POSITIVE) {
            new WifiConfirmDialog(activity).showWifiConfirm(new QueueConfirmCallback(this, newVideos, is_audio, failedInfos));
        }
    }

    private static class WeakUrlCallback implements VideoUrlList.VideoUrlCallback {

        WeakReference<DownloadController> presenterRef;
        private VideoUrlList.VideoUrlCallback callback;

        public WeakUrlCallback(DownloadController presenter, VideoUrlList.VideoUrlCallback callback) {
            this.presenterRef = new WeakReference<>(presenter);
            this.callback = callback;
        }

        @Override
        public void onUrlFailed(CourseVideo video) {
            if (callback != null) {
                callback.onUrlFailed(video);
            }
        }

        @Override
        public void onUrlReady(CourseVideo video) {
            DownloadController data = getPresenter();
            // A download starts only when the controller is still reachable and the URL is set.
            // The wrapped callback is told in every case, so the queue advances even when no
            // download starts.
            if (data != null && video.getVideoUrl() != null) {
                VideoDownloadInfo info = DownloadInfoBuilder.obtainDownloadInfo(video);
                data.downloadIfNetworkOk(info);
            }
            if (callback != null) {
                callback.onUrlReady(video);
            }
        }

        public DownloadController getPresenter() {
            if (presenterRef != null) {
                return presenterRef.get();
            }
            return null;
        }
    }


}
