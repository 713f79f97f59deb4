/*
 * Connects a screen to the background DownloadService: it starts and binds the service, queues
 * download records into it, and reloads the stored list for one course and audio mode when the
 * service reports changes. Service events arrive through a WeakDownloadListener, which forwards
 * them to the notify methods. These pass events on to an optional serviceCallback and, for start,
 * error and finish, schedule a reload. Reloads query DownloadDaoHelper on an io thread and hand a
 * DownloadResult to the dataCallback on the main thread. release() unbinds the service and drops
 * the listener.
 */
package download;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.service.DownloadService;

import app.common.CollectionUtils;
import app.common.NetworkUtils;
import app.common.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadController {

    protected final int courseId;
    protected Activity activity;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            DebugLog.logVerbose("下载--setListener");
            // Only after this callback fires does downloadService become non-null; work started
            // before that is skipped by startDownloadTask.
            downloadService = ((DownloadService.LocalBinder) binder).getService();
            // The service holds only this wrapper, which reaches the controller through a weak
            // reference, so the listener does not by itself keep the controller reachable.
            listener = new WeakDownloadListener(DownloadController.this);
            downloadService.addListener(listener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };
    private WeakDownloadListener listener;
    private DownloadCallback dataCallback;
    private DownloadService.DownloadListener2 serviceCallback;
    private DownloadService downloadService;
    /**
     * Audio mode this controller shows; refreshVideoList ignores requests for the other mode.
     */
    private int isAudio;

    public DownloadController(Activity activity, int courseId, int isAudio) {
        this.activity = activity;
        this.courseId = courseId;
        this.isAudio = isAudio;
        // The service is started before it is bound; binding completes asynchronously in
        // onServiceConnected.
        startDownloadService();
        bindDownloadService();
    }

    /**
     * A null record is ignored. With no network a toast is shown and nothing is queued; otherwise
     * the database write and service calls in startDownloadTask run on an io thread.
     */
    protected void downloadIfNetworkOk(VideoDownloadInfo info) {

        if (info == null) {
            return;
        }
        if (NetworkUtils.isNetworkConnected()) {
            Observable.fromCallable(() -> startDownloadTask(info))
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        } else {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.net_error));
        }
    }

    /**
     * Each record goes through downloadIfNetworkOk separately, so each one checks the network and
     * gets its own io task; an empty list does nothing.
     */
    protected void downloadAll(List<VideoDownloadInfo> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (VideoDownloadInfo info : list) {
            downloadIfNetworkOk(info);
        }
    }

    // -------------- service 相关 --

    private String startDownloadTask(VideoDownloadInfo info) throws Exception {
        String msg = "";
        // Reads the field once into a local so the reference cannot change between the null check
        // and the calls. With no bound service the record is neither saved nor queued, and an
        // empty string is returned.
        DownloadService downloadService = this.downloadService;
        if (downloadService != null) {

            DownloadDaoHelper.saveVideo(info);

            // A record with status 3 is handed to updateTask. Any other status except 1 is reset
            // to 0, then the record is added and the service is asked to start its next task.
            if (info.getStatus() == 3) {
                downloadService.updateTask(info);
            } else {
                if (info.getStatus() != 1) {
                    info.setStatus(0);
                }
                downloadService.addVideo(info);
                downloadService.startNextTask();
            }

            // The list reload is delayed by 500 ms and delivered on the main thread.
            scheduleRefresh(info);
        }
        return msg;
    }

    private void scheduleRefresh(VideoDownloadInfo info) {
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> refreshAfterDelay(info, aLong));
    }

    private void refreshAfterDelay(VideoDownloadInfo info, Long aLong) throws Exception {
        refreshForVideo(info);
    }

    /**
     * Queries by the controller's int courseId together with the string courseId argument and the
     * audio mode. Without a dataCallback the result carries no videos, only the total count.
     */
    private DownloadResult loadCourseVideos(String courseId, int isAudio) throws Exception {
        List<VideoDownloadInfo> videoInfoList = DownloadDaoHelper.getVideosByCompanyCourse(this.courseId, courseId, isAudio);
        DownloadResult result = new DownloadResult();
        if (dataCallback != null) {
            result.setVideos(dataCallback.toCourseVideos(videoInfoList));
        }
        result.setCount(DownloadDaoHelper.getVideoCount());
        return result;
    }

    private void deliverResult(DownloadResult result) throws Exception {
        if (dataCallback != null) {
            dataCallback.onResult(result);
        }
    }

    // ------------ 刷新数据 ----
    public synchronized void refreshForVideo(VideoDownloadInfo info) {
        refreshVideoList(info.getCourseData().getCourseId(), info.getIs_audio());
    }

    /**
     * synchronized only covers scheduling: the query runs on an io thread and deliverResult runs
     * on the main thread. A call whose isAudio differs from the controller's mode does nothing.
     */
    public synchronized void refreshVideoList(String courseId, int isAudio) {
        if (this.isAudio != isAudio) {
            return;
        }

        Observable.fromCallable(() -> loadCourseVideos(courseId, isAudio))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliverResult);

    }

    /**
     * Start and error events schedule a list reload at once and then forward onAdded or onError to
     * serviceCallback.
     */
    private void notifyStart(VideoDownloadInfo info) {
        DebugLog.logVerbose("下载--start");
        if (info != null) {
            refreshForVideo(info);
        }
        if (serviceCallback != null) {
            serviceCallback.onAdded(info);
        }

    }

    private void notifyError(VideoDownloadInfo info) {
        DebugLog.logVerbose("下载--error");
        if (info != null) {
            refreshForVideo(info);
        }
        if (serviceCallback != null) {
            serviceCallback.onError(info);
        }
    }

    private void notifyPause(VideoDownloadInfo info) {
        DebugLog.logVerbose("下载--pause");
        // Pause events are forwarded as onUpdated and wait events as onRemoved, with no list
        // reload.
        if (serviceCallback != null) {
            serviceCallback.onUpdated(info);
        }
    }

    private void notifyWait(VideoDownloadInfo info) {
        DebugLog.logVerbose("下载--wait");
        if (serviceCallback != null) {
            serviceCallback.onRemoved(info);
        }
    }

    /**
     * Progress events skip the list reload and go straight to serviceCallback.
     */
    private void notifyProgress(VideoDownloadInfo info, float fraction) {
        if (serviceCallback != null) {
            serviceCallback.onProgress(info, fraction);
        }
    }

    private void notifyFinish(VideoDownloadInfo info) {
        // After a finish the reload waits two seconds on a timer, while serviceCallback.onFinish
        // is called right away, before that reload.
        if (info != null) {
            Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> refreshAfterFinish(info, aLong));
        }
        DebugLog.logVerbose("下载--finish");
        if (serviceCallback != null) {
            serviceCallback.onFinish(info);
        }
    }

    private void refreshAfterFinish(VideoDownloadInfo info, Long aLong) throws Exception {
        refreshForVideo(info);
    }

    /**
     * A failure to start is caught and printed, and the constructor still goes on to bind.
     */
    private void startDownloadService() {
        Intent downloadIntent = new Intent(activity.getApplicationContext(), DownloadService.class);
        try {
            activity.getApplicationContext().startService(downloadIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the listener from the service before unbinding; if the service never connected, only
     * the unbind runs.
     */
    private void unbindDownloadService() {
        if (downloadService != null) {
            downloadService.removeListener(listener);
        }
        if (activity != null) {
            activity.getApplicationContext().unbindService(serviceConnection);
        }
    }

    public void setDataCallback(DownloadCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void setServiceCallback(DownloadService.DownloadListener2 serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    public void bindDownloadService() {
        Intent downloadIntent = new Intent(activity.getApplicationContext(), DownloadService.class);
        activity.getApplicationContext().bindService(downloadIntent, serviceConnection, Activity.BIND_AUTO_CREATE);
    }

    /**
     * After release, downloadService is null so startDownloadTask does nothing, and a second call
     * skips unbinding because activity is null.
     */
    public void release() {
        unbindDownloadService();
        listener = null;
        activity = null;
        downloadService = null;
    }

    // ------------ inner class ----------

    private static class WeakDownloadListener implements DownloadService.DownloadListener2 {

        /**
         * Once the controller has been collected, get() returns null and every forwarded event is
         * dropped.
         */
        private final WeakReference<DownloadController> presenterRef;

        public WeakDownloadListener(DownloadController presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        /**
         * Maps service events to controller handlers: onUpdated to notifyPause, onAdded to
         * notifyStart, onRemoved to notifyWait. Error, progress and finish go to the handlers of
         * the same name.
         */
        @Override
        public void onUpdated(VideoDownloadInfo info) {
            DownloadController presenter = getPresenter();
            if (presenter != null) {
                presenter.notifyPause(info);
            }
        }

        @Override
        public void onAdded(VideoDownloadInfo info) {
            DownloadController presenter = getPresenter();
            if (presenter != null) {
                presenter.notifyStart(info);
            }
        }

        @Override
        public void onError(VideoDownloadInfo info) {
            DownloadController presenter = getPresenter();
            if (presenter != null) {
                presenter.notifyError(info);
            }
        }

        @Override
        public void onProgress(VideoDownloadInfo info, float fraction) {
            DownloadController presenter = getPresenter();
            if (presenter != null) {
                presenter.notifyProgress(info, fraction);
            }
        }

        @Override
        public void onRemoved(VideoDownloadInfo info) {
            DownloadController presenter = getPresenter();
            if (presenter != null) {
                presenter.notifyWait(info);
            }
        }

        @Override
        public void onFinish(VideoDownloadInfo info) {
            DownloadController presenter = getPresenter();
            if (presenter != null) {
                presenter.notifyFinish(info);
            }
        }

        public DownloadController getPresenter() {
            if (presenterRef != null) {
                return presenterRef.get();
            }
            return null;
        }
    }

    /**
     * Set by the screen: toCourseVideos converts records during the io-thread reload, and onResult
     * receives the result on the main thread.
     */
    public interface DownloadCallback {

        void onResult(DownloadResult result);

        List<CourseVideo> toCourseVideos(List<VideoDownloadInfo> list);
    }

    /**
     * count holds DownloadDaoHelper.getVideoCount(), and videos holds the converted records for
     * one course and mode; videos stays null when no dataCallback was set.
     */
    public static class DownloadResult {

        private int count;

        private List<CourseVideo> videos;

        public int getCount() {
            return count;
        }

        public List<CourseVideo> getVideos() {
            return videos;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setVideos(List<CourseVideo> videos) {
            this.videos = videos;
        }
    }
}
