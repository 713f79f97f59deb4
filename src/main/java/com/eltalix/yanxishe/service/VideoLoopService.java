/*
 * Keeps two independent, self-rescheduling request chains for a course. Loop 1 reports playback
 * state (foreground, audio, full screen, clarity, network type, pause and live flags), and loop 2
 * makes a notify-online call. In each chain, onSuccess or onError posts a delayed message to
 * MyHandler, which sends the request again, so the chain runs until the service is destroyed.
 * start sets the course, requests the loop interval and sends the first loop 1; startLoop2 begins
 * loop 2.
 */
package com.eltalix.yanxishe.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.eltalix.yanxishe.entity.LoopInterval;
import com.eltalix.yanxishe.entity.content.LoopIntervalContent;
import com.eltalix.yanxishe.entity.content.NotifyContent;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.NetUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 循环接口Service（获取循环时间+自己服务流程）
 *
 */
public class VideoLoopService extends Service implements RequestListener {
    /** 获取知识点循环时间 **/
    public static final int ACTION_GET_LOOP_TIME = 1;
    /** 发送循环逻辑1 **/
    public static final int ACTION_LOOP_1 = 2;
    /** 发送循环逻辑2 **/
    public static final int ACTION_LOOP_2 = 3;

    /**
     * Handler message codes, kept separate from the ACTION_* request ids even though the values
     * overlap; MyHandler sees only these.
     */
    public static final int SEND_LOOP_1 = 1;

    public static final int SEND_LOOP_2 = 2;

    private MyHandler mHandler;

    private String courseId;
    private int foreground = 1;

    private int audio = 0;
    private int fullScreen;
    private String clarity;
    private int is_pause;
    /**
     * 0代表是回看，1代表是正在直播
     */
    private int isWatchLive;
    //两次请求的间隔时间（1 = 1秒）
    private int loopTime = 3;


    /**
     * mHandler is created in onCreate, so this must be called on a created service, for example
     * through MyBinder after binding.
     */
    public void start(String courseId, int foreground, int audio) {
        this.courseId = courseId;
        this.foreground = foreground;
        this.audio = audio;

        getLoopTime();
        sendLoop1();
    }

    public void startLoop2(){
        sendLoop2();
    }

    public void setForeground(int foreground) {
        this.foreground = foreground;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    private void getLoopTime() {
        RequestFactory.getInstance().getLoopInterval(this, ACTION_GET_LOOP_TIME);
    }

    public void setFullScreen(int fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    public void setIsWatchLive(int isWatchLive) {
        this.isWatchLive = isWatchLive;
    }

    private void sendLoop1() {

        // Derives is_pause from isWatchLive: 1 gives 0, 0 gives 1, and any other value leaves the
        // previous is_pause, which starts at 0.
        if(isWatchLive == 1){
            is_pause = 0;
        }else if(isWatchLive == 0){
            is_pause = 1;
        }
        // Positional values for playLoop; positions 3 to 6 are fixed as "0" and three empty
        // strings, and clarity stays null until setClarity is called.
        RequestFactory.getInstance().playLoop(this, new String[]{courseId,  String.valueOf(foreground), String.valueOf(audio), "0", "","",""
                , String.valueOf(fullScreen),clarity,NetUtils.getNetworkTypeName(), String.valueOf(is_pause), String.valueOf(isWatchLive)},ACTION_LOOP_1);
    }

    private void sendLoop2(){
        RequestFactory.getInstance().getNotifyUserOnline(this, new String[]{courseId}, ACTION_LOOP_2);
    }

    @Override
    public void onRequest() {

    }

    /**
     * Holds the service only weakly, and handleMessage drops messages once the service is
     * collected or isDestroyed is set, which is what ends both chains.
     */
    private static class MyHandler extends Handler{
        //弱引用 持有对象
        private final WeakReference<VideoLoopService> mService;

        public MyHandler(VideoLoopService mService){
            this.mService = new WeakReference<>(mService);
        }

        @Override
        public final void handleMessage(Message msg){

            VideoLoopService mService = this.mService.get();
            if(mService != null && !mService.isDestroyed){

                switch (msg.what){
                    case SEND_LOOP_1:
                        mService.sendLoop1();
                        break;
                    case SEND_LOOP_2:
                        mService.sendLoop2();
                        break;
                    default:
                        break;
                }

            }

        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        switch (actionId) {
            case ACTION_GET_LOOP_TIME:
                LoopIntervalContent mLoopIntervalContent = GsonUtils.getInstance().handleResult(response, LoopIntervalContent.class);
                if(mLoopIntervalContent != null && mLoopIntervalContent.getLoop_intervals() != null) {
                    LoopInterval mLoopInterval = mLoopIntervalContent.getLoop_intervals();
                    if(mLoopInterval.getQuestion_loop_interval() > 0) {
                        loopTime = mLoopInterval.getQuestion_loop_interval();
                    }
                }
                break;
            case ACTION_LOOP_1:
                // loopTime starts at 3 and is read at each reschedule, so a positive
                // question_loop_interval from ACTION_GET_LOOP_TIME applies from the next loop 1
                // delay onward; 3 gives 3000 ms.
                mHandler.sendEmptyMessageDelayed(SEND_LOOP_1, loopTime * 1000);
                break;
            case ACTION_LOOP_2:
                NotifyContent mNotifyContent = GsonUtils.getInstance().handleResult(response, NotifyContent.class);
                if(mNotifyContent != null) {
                    // A positive notify_interval of 120 waits 120000 ms; zero, a negative value or
                    // an unparsed response falls back to 60000 ms.
                    if(mNotifyContent.getNotify_interval() > 0) {
                        mHandler.sendEmptyMessageDelayed(SEND_LOOP_2, mNotifyContent.getNotify_interval() * 1000);
                    } else {
                        mHandler.sendEmptyMessageDelayed(SEND_LOOP_2, 60 * 1000);
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(SEND_LOOP_2, 60 * 1000);
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        LogUtils.myLog("onError!", errorMsg);

        // Errors keep both chains alive with the same delays as success; a failed interval request
        // is only logged, and loopTime keeps its value.
        switch (actionId) {
            case ACTION_LOOP_1:
                mHandler.sendEmptyMessageDelayed(SEND_LOOP_1, loopTime * 1000);
                break;
            case ACTION_LOOP_2:
                mHandler.sendEmptyMessageDelayed(SEND_LOOP_2, 60 * 1000);
                break;
        }
    }

    private boolean isDestroyed = false;

    @Override
    public void onCreate() {
        mHandler = new MyHandler(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Pending delayed messages stay queued; this flag makes MyHandler ignore them when they
        // fire.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class MyBinder extends Binder {
        public VideoLoopService getService(){
            return VideoLoopService.this;
        }
    }

}
