/*
 * Drives polling for a live course. When the base class reports a new interval, an Rx interval
 * timer observed on the main thread asks the BuildDataListener to build data on each tick while
 * polling is enabled. It also reports player state, using a foreground flag kept up to date from
 * ActivityLifecycleEvent posts on RxBus, and sends notifyUserOnline requests for the course.
 * stopPolling cancels the timer, sends one more request and disables both ticks and later interval
 * changes.
 */
package com.eltalix.yanxishe.modules.course.loop;

import android.content.Context;

import com.eltalix.astonmartin.NetUtils;
import com.eltalix.broadcast.EventReceiver;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.old.RequestFactory;
import com.eltalix.connect.old.SimpleRequestListener;
import com.eltalix.yanxishe.modules.course.live.TXLiveFragment;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 直播课轮询
 */
public class LoopLiveHelper extends BaseLoopHelp {
    private Disposable disposable;
    private String courseId;
    private RequestCallback2 requestListener;
    private BuildDataListener dataListener;
    /**
     * Starts at 1; a lifecycle event of type 1 sets it to 1 and one of type 2 sets it to 0.
     */
    private int inFront = 1;

    public LoopLiveHelper(Context context, String courseId) {
        super(context);
        this.courseId = courseId;
        // Runs from the constructor, so the foreground flag follows lifecycle events from creation
        // on.
        initListeners();
    }

    private void notifyBuildData() {
        if (dataListener != null) {
            dataListener.onBuildData();
        }
    }

    private void initListeners() {
        requestListener = new RequestCallback2();
        RxBus.getInstance().toObservable(ActivityLifecycleEvent.class)
                .subscribe(
                        new ActivityLifecycleReceiver().bindComponent(context)
                );
    }

    @Override
    public void onIntervalChanged() {
        // The previous timer is disposed first, so an interval change never leaves two timers
        // running.
        if (disposable != null) {
            disposable.dispose();
        }
        // The interval is in milliseconds here; for example, a loop interval of 5 ticks every 5000
        // ms, with the first tick after one full period.
        disposable = Observable.interval(loopInterval * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onIntervalTick(aLong));
    }

    private void onIntervalTick(Long aLong) throws Exception {
        // The flag is checked on every tick as well as in the base callback.
        if (loopEnabled) {
            notifyBuildData();
        }
    }

    public void fetchQuestionState() {
        RequestFactory.getInstance().notifyUserOnline(requestListener, new String[]{courseId}, 1);
    }

    public void stopPolling() {
        if (disposable != null) {
            disposable.dispose();
        }
        // The timer is disposed before this final request, so no tick follows it, and the flag is
        // cleared afterwards.
        fetchQuestionState();
        loopEnabled = false;
    }

    public void reportPlayerState(TXLiveFragment fragment) {
        // These defaults are used when the fragment is null: not interacting, not full screen,
        // paused and not watching.
        String inAudio = "0", isInFullScreen= "0",isPause="1",isWatchLive="0";
        if (fragment != null) {
            inAudio = fragment.isInteractionActive() ? "1" : "0";
            isInFullScreen = fragment.isFullScreen() ? "1" : "0";
            // Playing sets is_pause to 0 and is_watch_live to 1, and anything else sets them the
            // other way round.
            if(fragment.isPlaying()){
                isPause ="0";
                isWatchLive= "1";
            }else {
                isPause ="1";
                isWatchLive= "0";
            }
        }
        // Clarity is always sent as hd.
        String clarityCur = "hd";
        String net_state = NetUtils.getNetworkTypeName();
        // The foreground flag is sent as text, and no listener is passed.
        LoopOldHttp.fetchCurrentQuestion(null, courseId,String.valueOf(inFront),
                inAudio, isInFullScreen, clarityCur, net_state,isPause,isWatchLive);
    }

    /**
     * Callback for the notifyUserOnline request; both methods only defer to SimpleRequestListener.
     */
    private class RequestCallback2 extends SimpleRequestListener {
        @Override
        public void onSuccess(String requestId, Map<String, String> request, String result, int type) {
            super.onSuccess(requestId, request, result, type);
        }

        @Override
        public void onError(String requestId, String errorInfo, int errorCode) {
            super.onError(requestId, errorInfo, errorCode);
        }
    }

    public void setDataListener(BuildDataListener dataListener) {
        this.dataListener = dataListener;
    }

    private class ActivityLifecycleReceiver extends EventReceiver<ActivityLifecycleEvent> {
        @Override
        public void onReceive(ActivityLifecycleEvent event) {
            // Other event types leave inFront unchanged.
            if (event.getType() == 1) {
                inFront = 1;
            } else if (event.getType() == 2) {
                inFront = 0;
            }
        }
    }

    public interface BuildDataListener {
        void onBuildData();
    }


}
