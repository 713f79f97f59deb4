/*
 * Player controller for the discussion room's material area that switches one overlay among three
 * modes: a still image, the PPT view, or a replay progress bar with elapsed and total time. Each
 * show method sets every overlay's visibility itself, so the last one called decides what is on
 * screen, and onPlayError adds a retry icon on top. initViews, run through the superclass,
 * inflates the layout into this view and binds the widgets that every other method uses. The
 * stored imageUrl lets image mode be restored after a lock change.
 */
package com.eltalix.yanxishe.modules.trtc.live.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;
import com.eltalix.yanxishe.modules.ppt.LiveRoomPptView;
import com.eltalix.yanxishe.ugclive.R;

import app.common.NetworkUtils;
import app.common.TimeFormatter;

import java.text.MessageFormat;

public class DiscussRoomMateriaPlayerController extends SupBasePlayController {

    ProgressBar replayProgressBar;

    WebImageView stepGuideImage;

    ImageView retryPlayImage;

    ImageView backgroundImage;

    //PPT显示的View
    LiveRoomPptView pptView;

    TextView progressTimeText;

    String imageUrl;

    @Override
    protected SeekBar getSeekBar() {
        // This controller supplies no seek bar to the superclass.
        return null;
    }

    public DiscussRoomMateriaPlayerController(Context context) {
        super(context);
    }

    public DiscussRoomMateriaPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscussRoomMateriaPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // The superclass setup runs first; the fields below stay null until this method has run.
        super.initViews();

        // attachToRoot is true, so the layout becomes a child of this view and findViewById below
        // searches it.
        LayoutInflater.from(context).inflate(R.layout.trtc_room_material_replay_controller, this, true);

        this.backgroundImage = findViewById(R.id.img_bg);
        this.retryPlayImage = findViewById(R.id.img_retry_play);
        this.replayProgressBar = findViewById(R.id.progress_replay);

        this.pptView = (LiveRoomPptView) findViewById(R.id.ppt_com);
        this.stepGuideImage = (WebImageView) findViewById(R.id.webimg_step_guide);
        this.progressTimeText = (TextView) findViewById(R.id.tv_progress_time);

        setSupportAdjustVoiceAndLight(true);
    }

    public void showImage(String url) {

        // Stored so onLockChanged can show the same image again.
        imageUrl = url;

        this.backgroundImage.setVisibility(View.VISIBLE);
        stepGuideImage.setVisibility(View.VISIBLE);
        // One do-nothing listener is created lazily and reused; setting it makes the guide image
        // clickable, so it consumes taps instead of letting them pass through.
        if(emptyClickListener == null) {
            emptyClickListener = new EmptyActionClickListener();
        }
        this.stepGuideImage.setOnClickListener(emptyClickListener);
        // Loaded at the PPT view's screen width and height, with the default placeholder shown
        // until the image arrives.
        this.stepGuideImage.setImageUrlResized(url, R.mipmap.ic_default_16_9, LiveRoomPptView.screenWidth, LiveRoomPptView.pptHeight);
        this.replayProgressBar.setVisibility(View.GONE);
        this.progressTimeText.setVisibility(View.GONE);
        this.retryPlayImage.setVisibility(View.GONE);
        pptView.setVisibility(View.GONE);
    }

    public void showPpt() {
        this.backgroundImage.setVisibility(View.GONE);
        stepGuideImage.setOnClickListener(null);
        stepGuideImage.setVisibility(View.GONE);
        this.replayProgressBar.setVisibility(View.GONE);
        this.progressTimeText.setVisibility(View.GONE);
        this.retryPlayImage.setVisibility(View.GONE);
        pptView.setVisibility(View.VISIBLE);
    }

    public void showReplayProgress() {
        this.backgroundImage.setVisibility(View.GONE);
        this.retryPlayImage.setVisibility(View.GONE);
        stepGuideImage.setOnClickListener(null);
        stepGuideImage.setVisibility(View.GONE);
        pptView.setVisibility(View.GONE);
        this.replayProgressBar.setVisibility(View.VISIBLE);
        this.progressTimeText.setVisibility(View.VISIBLE);
        // Progress restarts at 0 each time this mode is entered; onProgressUpdate2 then fills it.
        this.replayProgressBar.setProgress(0);
    }

    public void onPlayError() {
        // The toast asks the user to retry when a network is connected and to check the network
        // otherwise.
        if (NetworkUtils.isNetworkConnected()) {
            ToastUtils.showShort("视频播放失败,请点击重试");
        } else {
            ToastUtils.showShort("视频播放失败,请检查网络");
        }

        this.retryPlayImage.setVisibility(View.VISIBLE);
        // A new listener is set on each error; a tap restarts playback through the superclass's
        // replayVideo and hides the icon until the next error.
        this.retryPlayImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                replayVideo();
                retryPlayImage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onProgressUpdate2(long currentPosition, long secondsToBuffer, long duration_mill) {
        super.onProgressUpdate2(currentPosition, secondsToBuffer, duration_mill);
        // Updates happen only while replay mode is showing; otherwise only the superclass handles
        // progress.
        if (this.replayProgressBar.getVisibility() == View.VISIBLE) {
            this.replayProgressBar.setMax(100);
            if (duration_mill > 0) {
                // Percentage played: 30000 ms of 120000 ms gives 25. A duration of zero or less
                // skips the update, so there is no division by it.
                this.replayProgressBar.setProgress((int) (((double) currentPosition / (double) duration_mill) * 100D));
                String temp = MessageFormat.format("{0}/{1}", TimeFormatter.formatMinuteSecondMillis(currentPosition), TimeFormatter.formatMinuteSecondMillis(duration_mill));
                this.progressTimeText.setText(temp);
            }
        }
    }

    @Override
    public void onLockChanged(boolean isLock) {
        super.onLockChanged(isLock);
        // After any lock change image mode is shown again with the stored url, whichever mode was
        // showing before.
        showImage(imageUrl);
    }

    @Override
    public void exitFullScreenIfLandscape(boolean isResetToPortraitSreenOrientation) {
        super.exitFullScreenIfLandscape(isResetToPortraitSreenOrientation);

    }

    class EmptyActionClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {

        }
    }

    public LiveRoomPptView getPptView() {
        return this.pptView;
    }

    EmptyActionClickListener emptyClickListener;

    /**
     * Stores the url for a later onLockChanged without showing anything.
     */
    public void setImageUrl(String url) {
        this.imageUrl = url;
    }
}
