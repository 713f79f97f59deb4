/*
 * Drives periodic reporting during a replay. startLoop runs a timer that calls the listener's
 * onReplayTick on each tick while running is set. sendReplayLoop gathers the replay fragment and
 * controller state and posts it through LoopApi. The reply is parsed and its watch time is handed
 * to the same listener. A lifecycle event subscription keeps the foreground flag current, so each
 * report carries it.
 */
package com.eltalix.yanxishe.modules.course.loop;

import android.content.Context;

import com.eltalix.astonmartin.DeviceUtils;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.BaseContent;
import com.eltalix.connect.GsonUtils;
import com.eltalix.connect.old.ApiCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayFragment;
import com.eltalix.yanxishe.modules.course.replay.controller.PlayController;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoopReplayHelper extends BaseLoopHelper {

    public void setListener(ReplayLoopListener listener) {
        this.listener = listener;
    }

    private ReplayLoopListener listener;
    private ReplayLoopCallback replayCallback;
    /**
     * "1" or "0", starting at "1"; changed only by ActivityLifecycleReceiver and sent with every
     * report.
     */
    private String foreground = "1";

    public LoopReplayHelper(Context context) {
        super(context);
        initCallbacks();
    }

    private void initCallbacks(){
        replayCallback = new ReplayLoopCallback();
        RxBus.getDefault().toObservable(ActivityLifecycleEvent.class).subscribe(new ActivityLifecycleReceiver().bindTo(owner));
    }

    private Disposable disposable;
    @Override
    public void startLoop() {
        // Disposing the old timer first keeps repeated startLoop calls from running two timers at
        // once.
        if (disposable != null) {
            disposable.dispose();
        }
        // The first tick comes after one full interval, not at once; for example, intervalSeconds
        // 10 gives ticks at 10 s, 20 s and so on, delivered on the main thread.
        disposable = Observable.interval(intervalSeconds * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Ticks keep arriving while running is false; they are only skipped until the
                    // timer is disposed.
                    if (running) {
                        reportLoop();
                    }
                });
    }

    public void stopLoop() {
        if (disposable != null) {
            disposable.dispose();
        }
        running = false;
    }

    private void reportLoop() {
        if (listener != null) {
            listener.onReplayTick();
        }
    }

    /**
     * False for null and for short videos; any other video counts as replayable.
     */
    public static boolean isReplayable(CourseVideo video) {
        return video != null && !video.isShortVideo();
    }

    private class ReplayLoopCallback extends ApiCallback {
        @Override
        public void onSuccess(String s, Map<String, String> map, String method, int code) {
            super.onSuccess(s, map, method, code);
            ReplayLoopContent content = GsonUtils.getInstance().fromJson(s, ReplayLoopContent.class);
            // A failed parse or a reply without data leaves the listener uncalled.
            if (content != null && content.getData() != null) {
                if (listener != null) {
                    listener.onWatchTimeUpdated(content.getData().getWatch_time());
                }
            }
        }

        @Override
        public void onError(String method, String error, int code) {
            super.onError(method, error, code);
        }
    }

    public void sendReplayLoop(VideoReplayFragment replayFragment, PlayController
                               mController, CourseVideo courseVideo, String deviceId, int playState, String playerState) {
        // The pause flag is "0" while playing and "1" otherwise; the video flag is "1" while the
        // video is showing.
        String isPause = replayFragment.isPlaying() ? "0" : "1";
        String isVideoShow = replayFragment.isVideoShowing() ? "1" : "0";
        String quality = "hd";
        // playState 1 sends "sd"; 0 and any other value keep "hd".
        switch (playState) {
            case 0:
                quality = "hd";
                break;
            case 1:
                quality = "sd";
                break;
        }
        // The controller's current time divided by 1000, sent as a string.
        String playTime = String.valueOf((mController.getTimeNow()) / 1000);
        String udid = DeviceUtils.getUdid();


        LoopApi.sendReplayLoop(replayCallback, courseVideo.getCourse_id(), foreground,
                courseVideo.getVideo_id(), playTime, deviceId, isVideoShow,
                quality, udid, isPause, "", playerState);
        KLog.log("sendReplayLoop");
    }

    public interface ReplayLoopListener {
        void onWatchTimeUpdated(int timeUpdated);

        void onReplayTick();
    }

    private static class ReplayLoopResult implements Serializable {
        private int watch_time;

        int getWatch_time() {
            return watch_time;
        }

        public void setWatch_time(int watch_time) {
            this.watch_time = watch_time;
        }
    }

    public static class ReplayLoopContent extends BaseContent {
        private ReplayLoopResult data;

        public ReplayLoopResult getData() {
            return data;
        }

        public void setData(ReplayLoopResult data) {
            this.data = data;
        }
    }

    private class ActivityLifecycleReceiver extends EventSubscriber<ActivityLifecycleEvent> {

        @Override
        public void onEvent(ActivityLifecycleEvent activityLifecycleEvent) {
            // Type 1 sets the flag to "1" and type 2 sets it to "0"; any other type leaves it
            // unchanged.
            if (activityLifecycleEvent.getType() == 1) {
                foreground = "1";
            } else if (activityLifecycleEvent.getType() == 2) {
                foreground = "0";
            }
        }
    }
}
