/*
 * Connects a screen to the local download service and keeps its download list in step with it. The
 * constructor starts and binds the service, and once it is bound a weakly held adapter forwards
 * each service event back into this helper. Start, error and finish events call refreshCourse,
 * which queries the database on an io thread and hands the converted list and a total count to the
 * DownloadDataListener on the main thread. Every event is also passed on to an optional external
 * DownloadServiceListener. startDownload saves a record, hands it to the service and schedules a
 * delayed list refresh, and release unbinds and drops the Activity and service references.
 */
package com.eltalix.yanxishe.modules.download.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.service.DownloadService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 下载列表共用的辅助类，负责与本地下载service连通并同步下载数据状态
 * <p>
 */
public class DownloadHelper {
    /**
     * 用于列表数据的转换与结果回传
     */
    public interface DownloadDataListener {
        // 转化为列表数据结构  源自DownloadDaoHelper 中的 VideoDownloadInfo 结构
        List<CourseVideo> toCourseVideos(List<VideoDownloadInfo> downloadInfoes);

        /**
         * Receives the converted list and the total count on the main thread, after each refresh
         * that passes the audio-flag check.
         */
        void onResult(DownloadResInfo downloadResInfo);
    }

    protected final int sourceType;//  查询下载记录时使用的来源类型
    /**
     * Cleared by release; it is used through its application context for starting, binding and
     * unbinding, and the subclass uses it as the owner of its dialogs.
     */
    protected Activity activity;
    /**
     * Volatile because the service connection writes it on the main thread while updateAndDispatch
     * reads it on an io thread; it is null until bound, after a disconnect and after release.
     */
    private volatile DownloadService service;
    /**
     * Kept so that the same adapter instance can be removed from the service on unbind.
     */
    private WeakServiceListener listenerAdapter;

    /**
     * May be null; queries still run then, but no videos are converted and nothing is delivered.
     */
    private DownloadDataListener dataListener;
    /**
     * Optional receiver of every raw service event, called after this helper's own handling of
     * that event.
     */
    private DownloadService.DownloadServiceListener externalListener;
    /**
     * Only refresh requests whose audio value equals this flag are run.
     */
    private int audioFlag;

    /**
     * Starting the service before binding lets it stay alive as a started service after this
     * helper unbinds, instead of living only as long as the BIND_AUTO_CREATE binding.
     */
    public DownloadHelper(Activity activity, int sourceType, int audioFlag) {
        this.activity = activity;
        this.sourceType = sourceType;
        this.audioFlag = audioFlag;

        startDownloadService();
        bindDownloadService();
    }

    public void setDataListener(DownloadDataListener listener) {
        dataListener = listener;
    }

    public void setServiceListener(DownloadService.DownloadServiceListener listener) {
        externalListener = listener;
    }

    /**
     * An exception from startService is only printed, and the constructor still goes on to bind.
     */
    private void startDownloadService() {
        Intent intent = new Intent(activity.getApplicationContext(), DownloadService.class);
        try {
            activity.getApplicationContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The connection result arrives later in serviceConnection, so service stays null until
     * onServiceConnected runs.
     */
    public void bindDownloadService() {
        Intent intent = new Intent(activity.getApplicationContext(), DownloadService.class);
        activity.getApplicationContext()
                .bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The listener is removed before unbinding so the service stops calling back first; after
     * release, activity is null, so a second call skips the unbind.
     */
    private void unbindDownloadService() {
        if (service != null) {
            service.removeDownloadListener(listenerAdapter);
        }
        if (activity != null) {
            activity.getApplicationContext().unbindService(serviceConnection);
        }
    }

    /**
     * Refreshes the course this record belongs to, using the record's own audio value;
     * getCourseData() must not be null.
     */
    public synchronized void refreshCourse(VideoDownloadInfo downloadInfo) {
        refreshCourseDownloads(downloadInfo.getCourseData().getCourseId(), downloadInfo.getIs_audio());
    }

    /**
     * 必须是audioFlag 相同的模式 ，才加载
     * @param id  专题id
     */
    public synchronized void refreshCourseDownloads(String id, int audio) {
        // Example: a helper built with audioFlag 1 ignores a refresh for a record with audio 0, so
        // events for the other media type leave this list alone.
        if (audioFlag != audio) {
            return;
        }
        // The query runs on an io thread, and the result is delivered on the main thread, so
        // listener code can update views.
        Observable.fromCallable(() -> queryDownloadResult(id, audio))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadResInfo -> deliverResult(downloadResInfo));
    }

    /**
     * Builds the result from two queries: the rows for this source type, course and audio value,
     * converted by the data listener; and the count from queryDownloadCount, which takes no filter
     * arguments.
     */
    private DownloadResInfo queryDownloadResult(String courseId, int audio) throws Exception {
        List<VideoDownloadInfo> dbList =
                DownloadDaoHelper.queryDownloads(sourceType, courseId, audio);
        DownloadResInfo downloadResInfo = new DownloadResInfo();
        if (dataListener != null) {
            downloadResInfo.setVideos(dataListener.toCourseVideos(dbList));
        }
        int total = DownloadDaoHelper.queryDownloadCount();
        downloadResInfo.setTotal(total);
        return downloadResInfo;
    }

    /**
     * dataListener is read again at delivery time, so a listener cleared after the query started
     * gets nothing.
     */
    private void deliverResult(DownloadResInfo downloadResInfo) throws Exception {
        if (dataListener != null) {
            dataListener.onResult(downloadResInfo);
        }
    }

    /**
     * Registers a weakly referencing adapter instead of this helper, so the service's listeners do
     * not keep the helper and its Activity reachable.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            KLog.log("下载--setListener");
            service = ((DownloadService.DownloadMsgBinder)binder).getService();
            listenerAdapter = new WeakServiceListener(DownloadHelper.this);
            service.addDownloadListener(listenerAdapter);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the local reference is cleared; updateAndDispatch then skips its work until a
            // new connection arrives.
            service = null;
        }
    };

    private void notifyWaiting(final VideoDownloadInfo downloadInfo) {
        KLog.log("下载--wait");
        if (externalListener != null) {
            externalListener.onWait(downloadInfo);
        }
    }

    /**
     * Start and error events reload the course list at once; wait, pause and progress events only
     * reach the external listener.
     */
    private void notifyStarted(VideoDownloadInfo downloadInfo) {
        KLog.log("下载--start");
        if (downloadInfo != null) {
            refreshCourse(downloadInfo);
        }
        if (externalListener != null) {
            externalListener.onStart(downloadInfo);
        }
    }

    /**
     * Progress is only forwarded, so no database query runs for each update.
     */
    private void notifyProgress(final VideoDownloadInfo downloadInfo, final float progress) {
        if (externalListener != null) {
            externalListener.onProgress(downloadInfo, progress);
        }
    }

    private void notifyError(final VideoDownloadInfo downloadInfo) {
        KLog.log("下载--error");
        if (downloadInfo != null) {
            refreshCourse(downloadInfo);
        }

        if (externalListener != null) {
            externalListener.onError(downloadInfo);
        }
    }

    private void notifyPaused(final VideoDownloadInfo downloadInfo) {
        KLog.log("下载--pause");
        if (externalListener != null) {
            externalListener.onPause(downloadInfo);
        }
    }

    /**
     * The reload after a finish waits two seconds and then runs on the main thread, while the
     * external listener is told immediately, before that reload.
     */
    private void notifyFinished(final VideoDownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> reloadAfterFinish(downloadInfo, aLong));
        }

        KLog.log("下载--finish");
        if (externalListener != null) {
            externalListener.onFinish(downloadInfo);
        }
    }

    /**
     * The timer value is ignored; the timer only triggers the refresh.
     */
    private void reloadAfterFinish(VideoDownloadInfo downloadInfo, Long aLong) throws Exception {
        refreshCourse(downloadInfo);
    }

    /**
     * Unbinding needs activity and service still set, so it runs before they are cleared;
     * afterwards startDownload still runs, but updateAndDispatch finds no service and does
     * nothing.
     */
    public void release() {
        unbindDownloadService();

        listenerAdapter = null;
        activity = null;
        service = null;
    }

    /**
     * A null record or no network ends the call early, the latter with a toast; otherwise the
     * database write and the service hand-off run on an io thread.
     */
    protected void startDownload(VideoDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show(ResUtils.getString2(R.string.net_error));
            return;
        }

        Observable.fromCallable(() -> updateAndDispatch(downloadInfo))
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    /**
     * The timer value is ignored; the timer only triggers the refresh.
     */
    private void reloadAfterDelay(VideoDownloadInfo downloadInfo, Long aLong) throws Exception {
        refreshCourse(downloadInfo);
    }

    /**
     * Reads the volatile field once, so a disconnect during the call cannot set it to null between
     * the check and the use.
     */
    private String updateAndDispatch(VideoDownloadInfo downloadInfo) throws Exception {
        final DownloadService service = this.service;
        if (service != null) {
            //  先更新数据库，再交给服务处理
            DownloadDaoHelper.saveOrUpdate(downloadInfo);

            // Status 3 goes to updateTask; any other status is queued with addTask and the queue
            // is started, with status 1 kept and any other value, e.g. 2, set to 0 after
            // saveOrUpdate, so only the object handed to the service carries that change.
            if (downloadInfo.getStatus() == 3) {
                service.updateTask(downloadInfo);
            } else {
                //  状态为1的任务保持原状态，其余置为0
                if (downloadInfo.getStatus() != 1) {
                    downloadInfo.setStatus(0);
                }

                service.addTask(downloadInfo);
                service.startQueue();
            }

            //  延迟刷新列表
            scheduleReload(downloadInfo);
        }
        // The empty string exists because RxJava's fromCallable needs a non-null value to emit.
        return "";
    }

    /**
     * Called from the io thread; the timer moves the refresh onto the main thread half a second
     * after the dispatch.
     */
    private void scheduleReload(VideoDownloadInfo downloadInfo) {
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> reloadAfterDelay(downloadInfo, aLong));
    }

    /**
     * Each record goes through startDownload on its own, so each gets its own network check, io
     * task and 500 ms reload.
     */
    protected void startDownloads(List<VideoDownloadInfo> videos) {
        if (ArrayUtils.isEmpty(videos)) {
            return;
        }

        for (VideoDownloadInfo info : videos) {
            startDownload(info);
        }
    }


    /**
     *  列表数据及下载总数
     */
    public static class DownloadResInfo {
        /**
         * Null when no data listener was set at query time.
         */
        private List<CourseVideo> videos;
        /**
         * Comes from queryDownloadCount and does not depend on the course filter.
         */
        private int total;

        public int getTotal() {
            return total;
        }

        public List<CourseVideo> getVideos() {
            return videos;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setVideos(List<CourseVideo> videos) {
            this.videos = videos;
        }
    }

    /**
     * Holds the helper weakly; each callback returns quietly once the helper has been collected,
     * and otherwise calls the matching notify method.
     */
    private static class WeakServiceListener implements DownloadService.DownloadServiceListener {
        private final WeakReference<DownloadHelper> helperRef;

        public WeakServiceListener(DownloadHelper helper) {
            helperRef = new WeakReference<>(helper);
        }

        public DownloadHelper getHelper() {
            if (helperRef != null) {
                return helperRef.get();
            }
            return null;
        }

        @Override
        public void onWait(VideoDownloadInfo downloadInfo) {
            DownloadHelper helper = getHelper();
            if (helper != null) {
                helper.notifyWaiting(downloadInfo);
            }

        }

        @Override
        public void onStart(VideoDownloadInfo downloadInfo) {
            DownloadHelper helper = getHelper();
            if (helper != null) {
                helper.notifyStarted(downloadInfo);
            }
        }

        @Override
        public void onProgress(VideoDownloadInfo downloadInfo, float percent) {
            DownloadHelper helper = getHelper();
            if (helper != null) {
                helper.notifyProgress(downloadInfo, percent);
            }
        }

        @Override
        public void onFinish(VideoDownloadInfo downloadInfo) {
            DownloadHelper helper = getHelper();
            if (helper != null) {
                helper.notifyFinished(downloadInfo);
            }
        }

        @Override
        public void onPause(VideoDownloadInfo downloadInfo) {
            DownloadHelper helper = getHelper();
            if (helper != null) {
                helper.notifyPaused(downloadInfo);
            }
        }

        @Override
        public void onError(VideoDownloadInfo downloadInfo) {
            DownloadHelper helper = getHelper();
            if (helper != null) {
                helper.notifyError(downloadInfo);
            }
        }
    }
}
