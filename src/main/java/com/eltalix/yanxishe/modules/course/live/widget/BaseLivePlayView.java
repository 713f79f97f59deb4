/*
 * Extends TXCloudVideoView and implements PlayerControl with empty playback methods, so it draws
 * nothing and reports not playing. It keeps the creating context and an optional LivePlayEvent
 * listener in protected fields. Subclasses can read both and override the control methods.
 */
package com.eltalix.yanxishe.modules.course.live.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import app.player3.PlayerControl;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class BaseLivePlayView extends TXCloudVideoView implements PlayerControl {
    protected Context context;
    /**
     * Stays null until setLivePlayEvent is called, and nothing in this class checks it.
     */
    protected LivePlayEvent livePlayEvent;

    public BaseLivePlayView(Context context) {
        super(context);
        this.context = context;
    }

    public void setLivePlayEvent(LivePlayEvent livePlayEvent){
        this.livePlayEvent=livePlayEvent;
    }

    public BaseLivePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setPlayWhenReady(boolean shouldPlay) {

    }

    @Override
    public void startPlay(final String playUrl, long position) {

    }

    @Override
    public void stopPlay(boolean clearLastFrame) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isPlaying() {
        // Always false, since this class starts no playback.
        return false;
    }


    /**
     * This class never invokes these callbacks itself. The three lag/decode warnings are optional.
     */
    public interface LivePlayEvent{
        void onPlayPrepared();
        void onPlayStart(Bundle params);
        void onPlayProgress(Bundle params);
        void onNetStatus(Bundle params);
        void onPlayError(Bundle params);

        /**
         * Unlike the other callbacks, this one also receives a raw integer event code with its
         * Bundle.
         */
        void onPlayEvent(int event, Bundle param) ;
        void onPlayStop(Bundle param) ;

        void onConnectSuccess();
        void onLoading();
        void onPlayEnd();

        default void onReceiveDataLag(Bundle param) {
        }

        default void onVideoPlayLag(Bundle param) {
        }

        default void onHardwareDecodeFail(Bundle param) {
        }
    }
}
