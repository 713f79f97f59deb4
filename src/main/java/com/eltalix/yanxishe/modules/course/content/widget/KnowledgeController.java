/*
 * Drives the knowledge detail video: a bottom bar with a seek bar and current and total times,
 * plus a centre play button, layered on SupBasePlayController's lifecycle hooks. Events go to a
 * KnowledgeDetailControllerListener set by the hosting video view. onControllerReady resets the
 * labels and seek bar and rearms the one-time duration setup done on the first progress update.
 * showLoadingView and hideLoadingView toggle controlsHidden, which decides whether
 * hideControlViews shows the play button. A tap plays or pauses only on Wi-Fi or once
 * onPlayRequested has set the shared ReplayStateReset.playbackFlag; otherwise the listener is
 * asked to prompt.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;
import com.eltalix.yanxishe.tools.ReplayStateReset;

import app.common.NetworkUtils;
import app.common.ResourceUtils;
import app.common.TimeFormatter;

/**
 * 知识详情的播放器控制
 */
public class KnowledgeController extends SupBasePlayController {
    /**
     * True while the loading view shows. While it is set, hideControlViews keeps the centre play
     * button hidden, until hideLoadingView clears it.
     */
    private boolean controlsHidden = false;
    /**
     * Set by the first progress update after onControllerReady, so the seek bar maximum and total
     * time are written once per source.
     */
    private boolean durationSet = false;

    private LinearLayout controlBar;
    private RelativeLayout playLayout;
    private ImageView playImage;

    private SeekBar seekBar;

    private TextView currentTimeView;
    private TextView totalTimeView;

    /**
     * Handles taps on the centre play button; initViews creates it so that initTouchListener can
     * attach it.
     */
    private CallBackListener callBackListener;

    /**
     * May be null, so every call site checks it before use.
     */
    private KnowledgeDetailControllerListener detailListener;

    public KnowledgeController(Context context) {
        super(context);
    }

    public KnowledgeController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KnowledgeController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasCustomThumb() {
        return true;
    }

    @Override
    protected void onPausePlayback(boolean animated) {
        super.onPausePlayback(animated);
        // Pausing hides both the bar and the play button, then reports onControlsShown to the
        // listener.
        controlBar.setVisibility(INVISIBLE);
        playLayout.setVisibility(INVISIBLE);
        if(detailListener != null) {
            detailListener.onControlsShown();
        }
    }

    @Override
    protected void onProgressUpdate2(long position, long bufferedPosition, long duration) {
        super.onProgressUpdate2(position, bufferedPosition, duration);

        // Later updates only move the progress. Max and progress both take the raw values cast to
        // int, so the seek bar's scale matches the times the labels show.
        if(!durationSet) {
            durationSet = true;
            seekBar.setMax((int)duration);
            totalTimeView.setText(TimeFormatter.formatMinuteSecondMillis(duration));
        }

        seekBar.setProgress((int)position);
        currentTimeView.setText(TimeFormatter.formatMinuteSecondMillis(position));
    }

    protected void resetPlayState() {
        // Called from KnowledgeDetailVideoView.setData whenever a new short video is assigned. The
        // base keeps no prepared flag now: the video view resets the controller (onControllerReady)
        // each time it starts a source.
    }

    @Override
    protected void initViews() {
        super.initViews();
        callBackListener = new CallBackListener();

        // playLayout must be assigned here before initTouchListener runs, or the click listener setup
        // there has no view to attach to.
        View mainView = LayoutInflater.from(context).inflate(R.layout.widget_knowledge_controller, null, false);
        controlBar = mainView.findViewById(R.id.layout_knowledge_detail_controller);
        playLayout = mainView.findViewById(R.id.layout_knowledge_detail_controller_play);
        playImage = mainView.findViewById(R.id.image_knowledge_detail_controller_play);

        seekBar = mainView.findViewById(R.id.seek_knowledge_detail_controller);

        currentTimeView = mainView.findViewById(R.id.text_knowledge_detail_controller_current);
        totalTimeView = mainView.findViewById(R.id.text_knowledge_detail_controller_total);

        addView(mainView);
    }

    @Override
    public void onControllerReady() {
        super.onControllerReady();
        // Cleared so the next source's first progress update sets a fresh max and total time.
        durationSet = false;

        // Both labels show the R.string.play_time text until the first progress update arrives.
        currentTimeView.setText(ResourceUtils.getString2(R.string.play_time));
        totalTimeView.setText(ResourceUtils.getString2(R.string.play_time));

        playImage.setImageResource(R.mipmap.ic_video_play);
        seekBar.setProgress(0);
        controlBar.setVisibility(VISIBLE);
    }

    @Override
    protected void onSeekProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onSeekProgressChanged(seekBar, progress, fromUser);
        // fromUser is not checked, so the current-time label follows every progress change,
        // whether from dragging or from setProgress.
        if(currentTimeView != null) {
            currentTimeView.setText(TimeFormatter.formatMinuteSecondMillis(progress));
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        controlsHidden = true;
        // The play button stays hidden through any hideControlViews call until hideLoadingView.
        playLayout.setVisibility(INVISIBLE);
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        controlsHidden = false;
    }

    /**
     * Reads a static flag shared by every controller. onPlayRequested sets it, and nothing in this
     * class clears it.
     */
    public boolean isLocked(){
        return ReplayStateReset.playbackFlag;
    }

    @Override
    public void onLockChanged(boolean animated) {
        super.onLockChanged(animated);
        // Resets the icon to play. hideControlViews then shows the bar, and the button unless
        // loading, before the listener gets onPlayFinished.
        playImage.setImageResource(R.mipmap.ic_video_play);
        hideControlViews();
        if(detailListener != null) {
            detailListener.onPlayFinished();
        }
    }

    @Override
    public void onVideoCompleted() {
        super.onVideoCompleted();
        // Same view reset as onLockChanged, without notifying the listener.
        hideControlViews();
        playImage.setImageResource(R.mipmap.ic_video_play);
    }

    @Override
    public void exitFullScreenIfLandscape(boolean animated) {
        super.exitFullScreenIfLandscape(animated);
        // Shows the pause icon, then calls showControls.
        playImage.setImageResource(R.mipmap.ic_video_pause);
        showControls();
    }

    @Override
    public void hideControlViews() {
        // After the base work, the bar is always made visible, and so is the play button unless
        // controlsHidden is set. The listener then gets onControlsHidden, which the video view's
        // adapter uses to hide its cover images.
        super.hideControlViews();

        if(controlsHidden) {
            playLayout.setVisibility(INVISIBLE);
        } else {
            playLayout.setVisibility(VISIBLE);
        }

        controlBar.setVisibility(VISIBLE);

        if(detailListener != null) {
            detailListener.onControlsHidden();
        }
    }

    @Override
    protected SeekBar getSeekBar() {
        // Gives the base class this layout's seek bar.
        return seekBar;
    }

    public void togglePlay() {
        togglePlayPause();
    }

    @Override
    protected void initTouchListener() {
        super.initTouchListener();
        playLayout.setOnClickListener(callBackListener);
    }

    public void onPlayRequested(){
        // Sets the shared flag that lets later taps play off Wi-Fi. With no network at all, the
        // listener also gets onVipRequired(false).
        ReplayStateReset.playbackFlag = true;
        if (!NetworkUtils.isNetworkConnected() && detailListener != null) {
            detailListener.onVipRequired(false);
        }
    }

    public void setKnowledgeDetailControllerListener(KnowledgeDetailControllerListener detailControllerListener) {
        this.detailListener = detailControllerListener;
    }

    private class CallBackListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.layout_knowledge_detail_controller_play) {
                // For example, on mobile data before onPlayRequested, nothing toggles and the
                // listener gets onVipRequired(true); offline it gets onVipRequired(false).
                if(NetworkUtils.isWifi() || isLocked()) {
                    togglePlay();
                } else {
                    if (detailListener != null) {
                        detailListener.onVipRequired(NetworkUtils.isNetworkConnected());
                    }
                }

                // Sent after every tap on this button, with isPlaying read after any toggle above.
                if(detailListener != null) {
                    detailListener.onPlayClicked(isPlaying());
                }
            }
        }
    }

    /**
     * Callbacks to the hosting view; KnowledgeDetailVideoView's ControllerListenerAdapter
     * implements them.
     */
    public interface KnowledgeDetailControllerListener {

        void onPlayFinished();

        void onPlayClicked(boolean currentPlayState);

        void onControlsShown();

        void onVipRequired(boolean hasNetwork);

        void onControlsHidden();
    }
}
