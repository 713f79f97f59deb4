/*
 * Drives the live-room question loop on top of QuestionLoopController. restartLoop starts an
 * RxJava interval timer whose ticks call the host's StopListener.onLoopTick on the main thread,
 * but only while enabled is true. Activity foreground and background events from RxBus update
 * liveStatus, which reportLiveState sends together with the player's state through
 * CurrentQuestionReporter. stop cancels the timer, sends one last online notice through
 * ArticleApi, and clears enabled so that later interval updates no longer restart the loop.
 */
package app.live.loop;

import android.content.Context;

import com.eltalix.yanxishe.modules.course.live.TXLiveFragment;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.api.ArticleApi;
import app.api.QuestionRequestListener;
import app.common.NetworkUtils;
import app.event.EventReceiver;
import app.event.RxBus;

/**
 * 直播间现场提问控制器
 */
public class LiveLoopController extends QuestionLoopController {
    // 每次轮询时回调
    public interface StopListener {
        void onLoopTick();
    }

    private String courseId;
    private StopListener listener;
    private QuestionCallback questionCallback;
    /**
     * Sent as the in_front parameter; it starts as 1 and changes only when a foreground or
     * background lifecycle event arrives.
     */
    private int liveStatus = 1; // 1在前台，0在后台

    // 定时器
    private Disposable timer;

    public LiveLoopController(Context context, String courseId) {
        super(context);
        this.courseId = courseId;
        // The lifecycle subscription and questionCallback are both set up at construction, so
        // liveStatus tracks events from the start and the callback exists before any
        // requestCurrentQuestion call.
        registerLifecycle();
    }

    /**
     * post event to host
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onLoopTick();
        }
    }

    // 监听Activity生命周期，以区分现场答题是否在后台
    private void registerLifecycle() {
        questionCallback = new QuestionCallback();
        RxBus.getInstance()
            .observeEvents(ActivityLifecycleEvent.class)
            .subscribe(new LifecycleCallback().bindComponent(context));
    }

    private void onTick(Long aLong) throws Exception {
        if (enabled) {
            notifyListener();
        }
    }

    @Override
    public void restartLoop() {
        if (timer != null) {
            timer.dispose();
        }
        // The period is interval seconds converted to milliseconds, e.g. the default 3 gives a
        // tick every 3000 ms, with the first tick after one full period; the old timer is disposed
        // first so a restart does not leave a second timer running.
        timer = Observable.interval(interval * 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onTick);
    }

    public void requestCurrentQuestion() {
        ArticleApi.getInstance().notifyLiveUserOnline(questionCallback, new String[]{courseId}, 1);
    }

    public void stop() {
        if (timer != null) {
            timer.dispose();
        }
        // Runs even when no timer was ever started; enabled is cleared only after this request,
        // and from then on the interval callback no longer restarts the loop.
        requestCurrentQuestion();
        enabled = false;
    }

    public void reportLiveState(TXLiveFragment viewer) {
        // Defaults used when viewer is null: not in audio, not full screen, paused and not
        // watching live; a playing viewer flips pause to 0 and watch-live to 1.
        String inAudio = "0", isFullScreen = "0", isPause = "1", isWatchLive = "0";
        if (viewer != null) {
            inAudio = viewer.isInteractionActive() ? "1" : "0";
            isFullScreen = viewer.isFullScreen() ? "1" : "0";
            if (viewer.isPlaying()) {
                isPause = "0";
                isWatchLive = "1";
            } else {
                isPause = "1";
                isWatchLive = "0";
            }
        }

        String net = NetworkUtils.getNetworkTypeName();
        // Clarity is always sent as hd and the callback is null, so the response is not handled
        // here.
        CurrentQuestionReporter.report(null, courseId,
                String.valueOf(liveStatus),
                inAudio, isFullScreen, "hd", net, isPause, isWatchLive);
    }

    private class QuestionCallback extends QuestionRequestListener {
        @Override
        public void onSuccess(String action, Map<String, String> responseMap, String diffTime, int status) {
            super.onSuccess(action, responseMap, diffTime, status);
        }

        @Override
        public void onError(String action, String strContent, int resultCode) {
            super.onError(action, strContent, resultCode);
        }
    }

    // 监听Activity的生命周期。
    private class LifecycleCallback extends EventReceiver<ActivityLifecycleEvent> {
        @Override
        public void onReceive(ActivityLifecycleEvent event) {
            if (event.getType() == ActivityLifecycleEvent.TYPE_FOREGROUND) {
                liveStatus = 1;
            } else if (event.getType() == ActivityLifecycleEvent.TYPE_BACKGROUND) {
                liveStatus = 0;
            }
        }
    }

    public void setListener(StopListener listener) {
        this.listener = listener;
    }

}
