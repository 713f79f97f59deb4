/*
 * Delivers download-task callbacks to a list of DownloadService.DownloadListener2 objects on the
 * Android main thread. Each public notify method first returns when the list is null or empty. It
 * then either calls its private dispatch twin directly, if it is already on the main looper's
 * thread, or schedules it there through a one-item RxJava Observable. The dispatch methods walk
 * the list, skip null entries and call the matching callback, and the finish path also posts a
 * DownLoadEvent on RxBus. No state is kept here; the caller owns the listener list.
 */
package com.eltalix.yanxishe.modules.download.service;

import android.os.Looper;

import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;
import com.eltalix.yanxishe.modules.download.entity.DownLoadEvent;

import app.common.CollectionUtils;
import app.event.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class DownloadDispatcher {
    /**
     * Unlike the other notify methods, a null item also stops delivery here, since the progress
     * ratio is computed from it.
     */
    public static void notifyProgress(List<DownloadService.DownloadListener2> listeners, VideoDownloadInfo item) {
        if (CollectionUtils.isEmpty(listeners)) return;
        if (item == null) return;

        // 在主线程派发事件
        if (Thread.currentThread()
                .equals(Looper.getMainLooper()
                        .getThread())) {
            dispatchProgress(listeners, item);
        } else {
            // The single empty string only serves as a trigger: observeOn moves the emission, and
            // with it the callback, onto the main thread. The list is read when that runs, so
            // listeners added or removed in between are seen.
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String value) throws Exception {
                            dispatchProgress(listeners, item);
                        }
                    });
        }
    }

    private static void dispatchProgress(List<DownloadService.DownloadListener2> listeners, VideoDownloadInfo item) {

        // 用监听队列通知
        for (DownloadService.DownloadListener2 listener : listeners) {
            if (listener != null) {
                // Multiplying by 1f makes the division floating-point. With integer sizes, 350 of
                // 1000 gives 0.35, the fraction the onProgress contract describes, rather than a
                // truncated 0. A file size of 0 yields 0 instead of a division by zero.
                float progress = item.getFileSize() == 0 ? 0 : (1f * item.getDownSize() / item.getFileSize());
                listener.onProgress(item, progress);
            }
        }
    }

    /**
     * The item is not null-checked here; a null item is passed on to each listener's onError.
     */
    public static void notifyError(List<DownloadService.DownloadListener2> listeners, VideoDownloadInfo item) {
        if (CollectionUtils.isEmpty(listeners)) return;

        // 在主线程派发事件
        if (Thread.currentThread()
                .equals(Looper.getMainLooper()
                        .getThread())) {
            dispatchError(listeners, item);
        } else {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String value) throws Exception {
                            dispatchError(listeners, item);
                        }
                    });
        }
    }

    private static void dispatchError(List<DownloadService.DownloadListener2> listeners, VideoDownloadInfo item) {

        // 用监听队列通知
        for (DownloadService.DownloadListener2 listener : listeners) {
            if (listener != null) {
                listener.onError(item);
            }
        }
    }

    /**
     * Same thread routing as notifyProgress; this is the only notify path that reaches RxBus.
     */
    public static void notifyFinish(List<DownloadService.DownloadListener2> listeners, VideoDownloadInfo item) {
        if (CollectionUtils.isEmpty(listeners)) return;

        // 在主线程派发事件
        if (Thread.currentThread()
                .equals(Looper.getMainLooper()
                        .getThread())) {
            dispatchFinish(listeners, item);
        } else {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String value) throws Exception {
                            dispatchFinish(listeners, item);
                        }
                    });
        }
    }

    private static void dispatchFinish(List<DownloadService.DownloadListener2> listeners, VideoDownloadInfo item) {
        // 用监听队列通知
        for (DownloadService.DownloadListener2 listener : listeners) {
            if (listener != null) {
                listener.onFinish(item);
            }
        }
        // The bus event is sent once per finish, after all listeners, and needs the item's course
        // data for the course id. Because notifyFinish returns on an empty list, nothing is posted
        // when no listener is registered.
        if(item != null && item.getCourseData() != null) {
            RxBus.getInstance().post(new DownLoadEvent(DownLoadEvent.ACTION_DOWNLOAD_FINISH, item.getCourseData().getCourseId(),item.getIs_audio()));
        }
    }

    /**
     * The added, updated and removed paths repeat the same main-thread routing and differ only in
     * which callback the dispatch loop calls.
     */
    public static void notifyAdded(List<DownloadService.DownloadListener2> listeners, VideoDownloadInfo item) {
        if (CollectionUtils.isEmpty(listeners)) return;

        // 在主线程派发事件
        if (Thread.currentThread()
                .equals(Looper.getMainLooper()
                        .getThread())) {
            dispatchAdded(listeners, item);
        } else {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String value) throws Exception {
                            dispatchAdded(listeners, item);
                        }
                    });
        }
    }

    private static void dispatchAdded(List<DownloadService.DownloadListener2> listeners, VideoDownloadInfo item) {

        // 用监听队列通知
        for (DownloadService.DownloadListener2 listener : listeners) {
            if (listener != null) {
                listener.onAdded(item);
            }
        }
    }

    public static void notifyUpdated(List<DownloadService.DownloadListener2> listeners, VideoDownloadInfo item) {
        if (CollectionUtils.isEmpty(listeners)) return;

        // 在主线程派发事件
        if (Thread.currentThread()
                .equals(Looper.getMainLooper()
                        .getThread())) {
            dispatchUpdated(listeners, item);
        } else {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String value) throws Exception {
                            dispatchUpdated(listeners, item);
                        }
                    });
        }
    }

    private static void dispatchUpdated(List<DownloadService.DownloadListener2> listeners, VideoDownloadInfo item) {
        // 用监听队列通知
        for (DownloadService.DownloadListener2 listener : listeners) {
            if (listener != null) {
                listener.onUpdated(item);
            }
        }
    }

    public static void notifyRemoved(List<DownloadService.DownloadListener2> listeners, VideoDownloadInfo item) {
        if (CollectionUtils.isEmpty(listeners)) return;

        // 在主线程派发事件
        if (Thread.currentThread()
                .equals(Looper.getMainLooper()
                        .getThread())) {
            dispatchRemoved(listeners, item);
        } else {
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String value) throws Exception {
                            dispatchRemoved(listeners, item);
                        }
                    });
        }
    }

    private static void dispatchRemoved(List<DownloadService.DownloadListener2> listeners, VideoDownloadInfo item) {

        // 用监听队列通知
        for (DownloadService.DownloadListener2 listener : listeners) {
            if (listener != null) {
                listener.onRemoved(item);
            }
        }
    }
}
