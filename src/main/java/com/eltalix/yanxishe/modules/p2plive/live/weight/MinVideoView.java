/*
 * Shows one linked anchor's live stream in a small frame, with a loading spinner, a background
 * image that covers the video while the camera is off, and a camera toggle button. Callers store
 * the anchor with setAnchorInfo and then hand a TXLivePlayer to startPlay, which binds it to the
 * embedded TXCloudVideoView. release or reset stop that player and tear the view down. The camera
 * on/off state lives only in the button's tag, which both the click handler and resetCamera read
 * and write.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.modules.p2plive.live.entity.AnchorInfo;
import com.eltalix.yanxishe.ugclive.R;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import com.eltalix.yanxishe.modules.p2plive.live.weight.listen.OnCameraSwitchChangedListener;

public class MinVideoView extends FrameLayout {
    Context context;

    ProgressBar loadingBar;
    ImageView backgroundView;
    TXCloudVideoView videoView;
    ImageButton cameraButton;

    /**
     * Set only by a startPlay that passes its anchor check; it stays null until then, and both
     * isPlaying and release allow for that.
     */
    private TXLivePlayer player;

    private AnchorInfo anchorInfo;
    private OnCameraSwitchChangedListener cameraSwitchListener;

    public MinVideoView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // In the layout editor nothing is inflated, so every view field stays null.
        if (isInEditMode()) {
            return;
        }

        FrameLayout.inflate(this.context, R.layout.p2plive_liveroom_linkmic_videoview, this);
        videoView = (TXCloudVideoView) findViewById(R.id.video_linkmic);
        loadingBar = (ProgressBar) findViewById(R.id.progress_small_video_live);
        backgroundView = (ImageView) findViewById(R.id.big_video_background);
        cameraButton = (ImageButton) findViewById(R.id.imb_camera_controll);

        cameraButton.setImageResource(R.mipmap.ugclive_ic_canmera_on);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera state is kept in the button's tag; no tag means the camera is on
                Object tag = cameraButton.getTag();
                boolean isOn = tag instanceof Boolean ? (Boolean) tag : true;
                isOn = !isOn;
                cameraButton.setTag(isOn);
                cameraButton.setImageResource(isOn ? R.mipmap.ugclive_ic_canmera_on : R.mipmap
                        .ugclive_ic_canmera_off);
                if (null != cameraSwitchListener) {
                    cameraSwitchListener.onCameraSwitchChanged(isOn);
                }
                backgroundView.setVisibility(isOn ? GONE : VISIBLE);
            }
        });

    }

    /**
     * 释放直播拉流器
     */
    public void release() {
        if (player != null) {
            player.stopPlay(true);
        }
        // The video view is torn down even when no player was ever attached.
        videoView.onDestroy();
    }

    public boolean isLoading() {
        // There is no separate flag: loading is read straight from the spinner's visibility, so it
        // follows showLoading and hideLoading.
        return loadingBar.getVisibility() == View.VISIBLE;
    }

    public boolean isSameAnchor(AnchorInfo otherAnchor) {
        // False when either anchor is null; user ids are compared with TextUtils.equals, so two
        // null ids count as the same anchor.
        return anchorInfo != null && otherAnchor != null
                && TextUtils.equals(anchorInfo.getUser_id(), otherAnchor.getUser_id());
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public TXCloudVideoView getTXCloudVideoView() {
        return videoView;
    }

    public boolean isPlaying() {
        return null != player && player.isPlaying();
    }

    public void reset() {
        // Hides the spinner, then stops and tears down playback via release, then hides the whole
        // frame.
        hideLoading();
        release();
        setVisibility(View.GONE);
    }

    public void resetCamera() {
        // Only acts while the button is shown; a hidden button keeps whatever tag it had.
        if (cameraButton.getVisibility() == VISIBLE) {
            cameraButton.setTag(true);
            cameraButton.setImageResource(R.mipmap.ugclive_ic_canmera_on);
            backgroundView.setVisibility(GONE);
        }
    }

    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    public int startPlay(@NonNull TXLivePlayer player) {
        // Needs setAnchorInfo first. Without a playable anchor it returns -1, and it neither shows
        // the view nor keeps the player.
        if (anchorInfo != null && anchorInfo.isPlayable()) {
            setVisibility(View.VISIBLE);
            this.player = player;
            this.player.setPlayerView(videoView);
            // Returns the player's own result code for starting the anchor's pull URL.
            return this.player.startLivePlay(anchorInfo.getAcc_pull_url(), 5);
        }
        return -1;
    }

    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    public void setAnchorInfo(AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }


    public void setCameraSwitchChangedListener(OnCameraSwitchChangedListener cameraSwitchListener) {
        this.cameraSwitchListener = cameraSwitchListener;
    }


    public void setCameraSwitchEnable(boolean enable) {
        // Only toggles visibility; the camera tag and the background are left as they are.
        cameraButton.setVisibility(enable ? VISIBLE : GONE);
    }

    public MinVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MinVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
