/*
 * Runs a once-per-second RxJava tick that records course study time and then notifies a listener
 * on the Android main thread. start stores the listener and builds the interval only when no live
 * subscription exists. On each tick, the listener is asked for a CourseDurationModel on a
 * computation thread, a non-null one goes to RecordReplayDurationHelp.record, and then
 * onProgressTimeCallBack runs on the main thread. stop disposes the subscription, ends recording
 * and drops the listener, so start must be called again to resume.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import com.eltalix.yanxishe.modules.course.duration.RecordReplayDurationHelp;

/**
 * 课程播放相关 线程
 */
public class MediaThread implements Serializable {

    private String TAG = MediaThread.class.getSimpleName();
    /**
     * Null or disposed means no tick is running; start checks this so it never builds a second
     * interval.
     */
    private Disposable mDisposable;
    /**
     * Read on a computation thread by the map step and on the main thread by threadMainCallBack;
     * stop sets it to null.
     */
    private OnMediaThreadListener mOnMediaThreadListener;

    /**
     * 开启线程 每秒轮询一次 记录学时并回调播放进度
     */
    public void start(OnMediaThreadListener onMediaThreadListener) {
        // The listener is replaced even when ticks are already running, so a second start sends
        // the existing ticks to the new listener.
        mOnMediaThreadListener = onMediaThreadListener;
        if (mDisposable == null || mDisposable.isDisposed()) {
            // The first tick comes after one second. When the main thread falls behind,
            // onBackpressureLatest keeps only the newest tick, so both recording and the callback
            // can skip seconds.
            mDisposable = Flowable.interval(1000, TimeUnit.MILLISECONDS)
                    .onBackpressureLatest()
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            CourseDurationModel courseDurationModel = null;
                            if (mOnMediaThreadListener != null) {
                                courseDurationModel = mOnMediaThreadListener.onCreateCourseDuration();
                            }
                            // A null model, from a missing listener or a null return, skips
                            // recording for that second.
                            if (courseDurationModel != null) {
                                RecordReplayDurationHelp.record(courseDurationModel);
                            }
                            return aLong;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) throws Exception {
                                   threadMainCallBack();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // An exception from the map step ends the subscription here;
                                   // the handle then reports disposed, so a later start builds a
                                   // new interval.
                                   EltaLixLog.reportThrowableTagged(TAG, "MediaThread轮询异常", throwable);
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   EltaLixLog.logDebug("结束");
                               }
                           }
                    );
        }
    }

    /**
     * 停止线程
     */
    public void stop() {
        EltaLixLog.recordSimple(TAG, "线程结束");
        // The guards let stop be called more than once, or before start.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        // endRecord runs on every stop, even when no tick was running.
        RecordReplayDurationHelp.endRecord();
        mOnMediaThreadListener = null;
    }

    /**
     * Runs on the main thread through observeOn; if stop cleared the listener between ticks,
     * nothing is called.
     */
    private void threadMainCallBack() {
        if (mOnMediaThreadListener != null) {
            mOnMediaThreadListener.onProgressTimeCallBack();
        }
    }

    /**
     * Implementations are called from two threads: onCreateCourseDuration on a computation thread,
     * onProgressTimeCallBack on the main thread.
     */
    public interface OnMediaThreadListener {
        void onProgressTimeCallBack();

        CourseDurationModel onCreateCourseDuration();
    }

}
