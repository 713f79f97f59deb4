/*
 * Connects a screen to the download service. The constructor starts and binds the service through
 * the application context. Download requests are saved and queued on an IO thread, and list
 * refreshes read the database on an IO thread and report the downloading count on the main thread.
 * Requests made before binding completes wait in pendingTasks and are replayed on connect. A
 * service listener re-runs refreshStatus with the last arguments when a download starts and two
 * seconds after one finishes; destroy unbinds and drops all references.
 */
package com.eltalix.yanxishe.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eltalix.yanxishe.adapter.DownloadAdapterInterface;
import com.eltalix.yanxishe.modules.download.database.DaoHelper;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.service.DownloadService;
import com.eltalix.debug.klog.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadHelper {
    public interface DownloadCountListener {
        void dataStatusFinish(int needDownloadCount);
    }

    private Activity mActivity;
    private DownloadService downloadService;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            KLog.i("下载--setListener");
            // Setting the service and draining the queue under the same lock as startNewDownload's
            // null check means each request is either queued before this drain or sees the service
            // already set, so none is left behind.
            synchronized (pendingTasks) {
                downloadService = ((DownloadService.DownloadMsgBinder) service).getService();
                for (VideoDownloadInfo info : pendingTasks) {
                    startNewDownload(info);
                }
                pendingTasks.clear();
            }
            mCallBackListener = new CallBackListener();
            downloadService.setDownloadServiceListener(mCallBackListener);
            // Re-runs the refresh with the last stored arguments. If refreshStatus was never
            // called, the adapter is null and no query runs.
            refreshStatus(courseId, isAudio, adapter);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };

    private DownloadCountListener statusChangeListener;
    private String courseId;
    private int isAudio;
    private DownloadAdapterInterface adapter;
    /**
     * Its own monitor is the lock that orders the service field against queued requests.
     */
    private final List<VideoDownloadInfo> pendingTasks = new ArrayList<>();

    public DownloadHelper(Activity mActivity) {
        this.mActivity = mActivity;
        startService();
        bindService();
    }

    public void startNewDownload(final VideoDownloadInfo videoDownloadInfo) {
        // Runs on the IO scheduler because it writes to the database. It returns an empty string
        // because RxJava 2 fromCallable treats a null result as an error.
        Observable.fromCallable(() -> {
            // Before the service connects, the task is held and started once the service connects.
            synchronized (pendingTasks) {
                if (downloadService == null) {
                    pendingTasks.add(videoDownloadInfo);
                    return "";
                }
            }
            // Read once, since unbinding on the main thread can clear the field meanwhile.
            final DownloadService service = downloadService;
            if (service != null) {
                DaoHelper.save(videoDownloadInfo);
                service.addTask(videoDownloadInfo);
                service.startDownList();
            }
            return "";
        }).subscribeOn(Schedulers.io())
                .subscribe();

    }

    public void setOnStatusChangeListener(DownloadCountListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    /**
     * Stores the arguments so that service callbacks can repeat the refresh later, and re-attaches
     * this helper's listener to the service when both exist.
     */
    public synchronized void refreshStatus(final String courseId, final int isAudio, final DownloadAdapterInterface adapter) {
        this.courseId = courseId;
        this.isAudio = isAudio;
        this.adapter = adapter;

        if (downloadService != null && mCallBackListener != null) {
            downloadService.setDownloadServiceListener(mCallBackListener);
        }
        if (adapter != null) {
            Observable.fromCallable(() -> {
                List<VideoDownloadInfo> videoDownloadInfos = DaoHelper.findVideoByCourseIdForStatus(courseId, isAudio);
                // setDownloadInfo is called on the IO thread; only the downloading count is
                // delivered to the listener on the main thread.
                adapter.setDownloadInfo(videoDownloadInfos);

                return DaoHelper.getDownloadingCount();
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        if (statusChangeListener != null) {
                            statusChangeListener.dataStatusFinish(integer);
                        }
                    });
        }
    }

    private void startService() {
        Intent intent = new Intent(mActivity.getApplicationContext(), DownloadService.class);
        // Starting the service before binding keeps it running after unBindService, because a
        // started service outlives its bindings.
        mActivity.getApplicationContext().startService(intent);
    }

    public void bindService() {
        Intent intent = new Intent(mActivity.getApplicationContext(), DownloadService.class);
        mActivity.getApplicationContext().getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private void unBindService() {
        mActivity.getApplicationContext().unbindService(conn);
    }

    public DownloadService getDownloadService() {
        return downloadService;
    }

    /**
     * A finish timer still pending after this fires later, but refreshStatus then sees a null
     * adapter and service and only stores the arguments.
     */
    public void destroy() {
        unBindService();
        statusChangeListener = null;
        adapter = null;
        mCallBackListener = null;
        mActivity = null;
        downloadService = null;
    }

    private CallBackListener mCallBackListener;

    private class CallBackListener implements DownloadService.DownloadServiceListener {

        /*isAudio  字段的不同导致列表数据的不同，所以状态更新只能选择实时拉取的方式*/
        @Override
        public void finish(VideoDownloadInfo videoDownloadInfo) {
            // 延时2s后刷新状态

            Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // Runs on the main thread after the two-second delay and reads courseId,
                        // isAudio and adapter when the timer fires, not when finish was called.
                        refreshStatus(courseId, isAudio, adapter);
                    });
            KLog.i("下载--finish");

        }

        @Override
        public void pause(VideoDownloadInfo videoDownloadInfo) {
            KLog.i("下载--pause");
        }

        @Override
        public void wait(VideoDownloadInfo videoDownloadInfo) {
            KLog.i("下载--wait");
        }

        @Override
        public void start() {
            KLog.i("下载--start");
            refreshStatus(courseId, isAudio, adapter);
        }

        @Override
        public void error(VideoDownloadInfo videoDownloadInfo) {
            KLog.i("下载--error");
        }
    }
}
