/*
 * Builds the bottom bar of the replay player controller: play/pause, next, seek bar, current and
 * total time, clarity, speed, full screen, picture-in-picture, directory and a danmu input. Each
 * constructor inflates the layout, creates one shared click listener and binds it to every
 * control. Layout and visibility depend on the PlayControllerConfig and the screen orientation.
 * They are recomputed on attach, on configuration change and on setConfig, but only once a config
 * has been set. The player drives the progress, time, clarity and speed displays through the
 * public setters, and clicks are sent by view id to the inherited notify methods.
 */
package com.eltalix.yanxishe.modules.course.replay.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import app.common.ScreenUtils;
import app.common.TimeFormatter;
import app.liveroom.listener.LiveRoomView;
import app.view.ViewHelper;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerBottomView;
import com.eltalix.yanxishe.modules.course.replay.widget.DanMuInputView;
import com.eltalix.yanxishe.tools.PipManager;
import video.quality.VideoQualityLabels;

public class PlayControllerBottomView extends SupBaseControllerBottomView {

    private Context context;
    /**
     * Receives clicks and danmu settings for this bar. It hides a superclass field of the same
     * name, and ViewListener forwards its LiveRoomView calls to that superclass field.
     */
    private ViewListener listener;
    /**
     * Null until setConfig is called; while it is null updateLayoutByOrientation does nothing, so
     * no orientation layout is applied before then.
     */
    private PlayController.PlayControllerConfig config;
    /**
     * Holds what inflate returns with attachToRoot true, which is this view itself, so padding set
     * on it applies to the whole bar.
     */
    private ViewGroup rootLayout;

    private ImageView playButton;
    private ImageView nextButton;
    private SeekBar seekBar;
    private TextView currentPositionView;
    private TextView totalTimeView;
    private TextView clarityView;
    private TextView speedView;
    private ImageView fullScreenButton;
    private ImageView picInPicButton;
    private TextView directoryView;
    private DanMuInputView danMuInputView;

    /**
     * Last total length in milliseconds, written by setDuration and setVideo.
     */
    private long duration;
    /**
     * Last value passed to setClarity, stored even in audio mode, where the label ignores it.
     */
    private int clarityIndex;

    public PlayControllerBottomView(Context context) {
        super(context);
        initialize(context);
    }

    public PlayControllerBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public PlayControllerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    // region 初始化

    private void createListener() {
        listener = new ViewListener();
    }

    /**
     * Order matters: findViews must run first so the controls exist, and createListener must run
     * before bindClickListeners, otherwise every control would be given a null listener.
     */
    private void initialize(Context context) {
        this.context = context;
        findViews();
        createListener();
        bindClickListeners();
    }

    // endregion

    // region 横竖屏布局适配

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the layout because the orientation may have changed while the view was
        // detached.
        updateLayoutByOrientation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutByOrientation();
    }

    /**
     * 根据当前屏幕方向重新设置控制器底部栏的各项布局参数。
     */
    private void updateLayoutByOrientation() {
        // Without a config the visibility rules cannot be evaluated, so the bar keeps its inflated
        // layout until setConfig.
        if (config == null) {
            return;
        }

        if (ViewHelper.isLandscape(context)) {
            applyLandscapeLayout();
        } else {
            applyPortraitLayout();
        }
    }

    /**
     * 横屏时的布局设置。
     */
    private void applyLandscapeLayout() {
        // 根布局的底部内边距
        ViewCompat.setPaddingRelative(rootLayout, 0, 0, 0, ScreenUtils.getInstance().dpToPx(23.0F));

        // 播放按钮
        ConstraintLayout.LayoutParams playLp = (ConstraintLayout.LayoutParams) playButton.getLayoutParams();
        // The play button moves from being centred in the bar to sitting below the time row. The
        // top-to-top and bottom-to-bottom anchors that portrait sets are cleared so they do not
        // compete with topToBottom.
        playLp.topToTop = ConstraintSet.UNSET;
        playLp.topToBottom = R.id.tv_current_postion;
        playLp.topMargin = ScreenUtils.getInstance().dpToPx(10.0F);
        playLp.leftMargin = ScreenUtils.getInstance().dpToPx(25.0F);
        playLp.bottomToBottom = ConstraintSet.UNSET;
        playButton.setLayoutParams(playLp);
        // Clears the 2dp padding that the portrait layout adds.
        ViewCompat.setPaddingRelative(playButton, 0, 0, 0, 0);

        // 总时长文本的右外边距
        ViewHelper.setRightMargin(totalTimeView, ScreenUtils.getInstance().dpToPx(30.0F));

        // 下一集按钮的可见性
        if (config != null && !config.showSpeed) {
            // In landscape the next button is hidden only when config.showSpeed is false; portrait
            // always hides it.
            nextButton.setVisibility(GONE);
        } else {
            nextButton.setVisibility(VISIBLE);
        }

        // 当前时间文本
        ConstraintLayout.LayoutParams currentPosLp = (ConstraintLayout.LayoutParams) currentPositionView.getLayoutParams();
        // Aligns the time text with the play button's left edge so the two stack vertically;
        // leftToRight is cleared because portrait sets it.
        currentPosLp.leftToLeft = R.id.iv_play;
        currentPosLp.leftToRight = ConstraintSet.UNSET;
        currentPosLp.leftMargin = ScreenUtils.getInstance().dpToPx(10.0F);
        currentPositionView.setLayoutParams(currentPosLp);

        // 清晰度按钮
        if (config.hasMoreClarity) {
            clarityView.setVisibility(VISIBLE);
        } else {
            clarityView.setVisibility(GONE);
        }

        // 倍速按钮
        speedView.setVisibility(VISIBLE);

        // 全屏按钮（横屏时隐藏）
        fullScreenButton.setVisibility(GONE);

        // 目录按钮
        if (config.showTopBar) {
            // The directory entry appears only in landscape, and only when config.showTopBar is
            // set.
            directoryView.setVisibility(VISIBLE);
        } else {
            directoryView.setVisibility(GONE);
        }

        // 弹幕输入视图
        if (config.showDanmu) {
            danMuInputView.setVisibility(VISIBLE);
        } else {
            danMuInputView.setVisibility(GONE);
        }

        // 小窗按钮（横屏时隐藏）
        picInPicButton.setVisibility(GONE);
    }

    /**
     * 竖屏时的布局设置。
     */
    private void applyPortraitLayout() {
        // 根布局的底部内边距
        ViewCompat.setPaddingRelative(rootLayout, 0, 0, 0, ScreenUtils.getInstance().dpToPx(10.0F));

        // 播放按钮
        ConstraintLayout.LayoutParams playLp = (ConstraintLayout.LayoutParams) playButton.getLayoutParams();
        // Centres the play button vertically within bottom_controller and undoes the landscape
        // topToBottom anchor and top margin.
        playLp.topToTop = R.id.bottom_controller;
        playLp.topToBottom = ConstraintSet.UNSET;
        playLp.topMargin = 0;
        playLp.bottomToBottom = R.id.bottom_controller;
        playLp.leftMargin = ScreenUtils.getInstance().dpToPx(12.0F);
        playButton.setLayoutParams(playLp);
        // Each setting here mirrors one in applyLandscapeLayout, so switching orientation back and
        // forth restores every view. A view changed in only one branch would keep the state left
        // by the other.
        int playPadding = ScreenUtils.getInstance().dpToPx(2.0F);
        ViewCompat.setPaddingRelative(playButton, playPadding, playPadding, playPadding, playPadding);

        // 下一集按钮
        nextButton.setVisibility(GONE);

        // 当前时间文本
        ConstraintLayout.LayoutParams currentPosLp = (ConstraintLayout.LayoutParams) currentPositionView.getLayoutParams();
        currentPosLp.leftToLeft = ConstraintSet.UNSET;
        // Places the time text to the right of the play button on the same row instead of under
        // it.
        currentPosLp.leftToRight = R.id.iv_play;
        currentPosLp.leftMargin = ScreenUtils.getInstance().dpToPx(16.0F);
        currentPositionView.setLayoutParams(currentPosLp);

        // 总时长文本的右外边距
        ViewHelper.setRightMargin(totalTimeView, ScreenUtils.getInstance().dpToPx(10.0F));

        // 在竖屏模式下隐藏的视图
        danMuInputView.setVisibility(GONE);
        // Portrait hides clarity, speed and the danmu input whatever the config says.
        clarityView.setVisibility(GONE);
        speedView.setVisibility(GONE);

        // 全屏按钮（竖屏时显示）
        fullScreenButton.setVisibility(VISIBLE);

        // 目录按钮（竖屏时隐藏）
        directoryView.setVisibility(GONE);

        // 小窗按钮（竖屏时按支持情况显示）
        if (PipManager.isPipSupported()) {
            // Picture-in-picture is offered only in portrait, and only when PipManager reports
            // support.
            picInPicButton.setVisibility(VISIBLE);
        } else {
            picInPicButton.setVisibility(GONE);
        }
    }

    // endregion

    // region 视图查找与点击监听绑定

    protected void findViews() {
        // With attachToRoot true the layout's views become children of this view, and inflate
        // returns this view.
        rootLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.widget_play_controller_bottom_view, this, true);
        playButton = findViewById(R.id.iv_play);
        nextButton = findViewById(R.id.iv_next);
        seekBar = findViewById(R.id.seek_bar);
        currentPositionView = findViewById(R.id.tv_current_postion);
        totalTimeView = findViewById(R.id.tv_total);
        clarityView = findViewById(R.id.tv_clarity);
        speedView = findViewById(R.id.tv_speed);
        fullScreenButton = findViewById(R.id.iv_full_screen);
        picInPicButton = findViewById(R.id.iv_pic_in_pic);
        directoryView = findViewById(R.id.tv_directory);
        danMuInputView = findViewById(R.id.danmu_input_view);

        danMuInputView.setShowInHorizontalScreen(true);
        setBackgroundResource(R.drawable.replay_controller_bottom_bg);
    }

    private void bindClickListeners() {
        // All controls share one ViewListener, which tells them apart by view id.
        playButton.setOnClickListener(listener);
        nextButton.setOnClickListener(listener);
        clarityView.setOnClickListener(listener);
        speedView.setOnClickListener(listener);
        fullScreenButton.setOnClickListener(listener);
        directoryView.setOnClickListener(listener);
        // The same ViewListener also serves as the danmu input's setting listener.
        danMuInputView.setOnDanMuSettingListener(listener);
        picInPicButton.setOnClickListener(listener);
    }

    // endregion

    // region 进度与时间状态更新

    public void resetProgress() {
        // Returns the bar to its idle state: progress and buffer at 0, the play_time placeholder
        // text, and the play icon.
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
        }
        if (currentPositionView != null) {
            currentPositionView.setText(getResources().getString(R.string.play_time));
        }
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_video_play);
        }
    }

    public void showPlayButton() {
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_video_play);
        }
    }

    /**
     * Seek bar values are milliseconds, the same unit as the max set in setDuration. The (int)
     * casts wrap for values above Integer.MAX_VALUE, about 24.8 days. The buffered position
     * becomes the secondary progress, and the duration is reapplied on every call so the max
     * follows any change.
     */
    public void updateProgress(long currentPosition, long bufferedPosition, long duration) {
        if (seekBar != null) {
            seekBar.setProgress((int) currentPosition);
            seekBar.setSecondaryProgress((int) bufferedPosition);
        }
        setCurrentPosition(currentPosition);
        setDuration(duration);
    }

    /**
     * The pause icon is the one shown while playing; this also refreshes the duration.
     */
    public void showPauseButton(long duration) {
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_video_pause);
        }
        setDuration(duration);
    }

    public void updateDuration(long duration) {
        setDuration(duration);
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Keeps the field, the seek bar max and the total time label in step. For example, 125000 ms
     * sets a max of 125000, and the label is formatted by TimeFormatter.formatMinuteSecondMillis.
     */
    private void setDuration(long duration) {
        this.duration = duration;
        if (seekBar != null) {
            seekBar.setMax((int) duration);
        }
        if (totalTimeView != null) {
            totalTimeView.setText(TimeFormatter.formatMinuteSecondMillis(duration));
        }
    }

    /**
     * Prepares the bar for a new video: progress goes back to 0 and the max comes from the video's
     * length in milliseconds. Unlike resetProgress, it leaves the secondary progress and the play
     * icon unchanged.
     */
    public void setVideo(CourseVideo videoInfo) {
        duration = videoInfo.getDurationMilliSecond();
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setMax((int) videoInfo.getDurationMilliSecond());
        }
        if (currentPositionView != null) {
            currentPositionView.setText(getResources().getString(R.string.play_time));
        }
        if (totalTimeView != null) {
            totalTimeView.setText(TimeFormatter.formatMinuteSecondMillis(duration));
        }
    }

    // endregion

    // region 配置更新

    public void setConfig(PlayController.PlayControllerConfig config) {
        // Applies the layout at once, so the new config shows without waiting for a configuration
        // change.
        this.config = config;
        updateLayoutByOrientation();
    }

    /**
     * Only the icon changes; the button stays clickable either way.
     */
    public void setHasNext(boolean hasNext) {
        if (nextButton != null) {
            nextButton.setImageResource(hasNext ? R.mipmap.ic_replay_next : R.mipmap.ic_replay_next_disable);
        }
    }

    /**
     * config is read without a null check, so setConfig must have been called first.
     */
    public void setClarity(int clarity) {
        clarityIndex = clarity;
        // 音频模式下固定显示清晰度 10 对应的名称
        if (config.audioMode) {
            clarityView.setText(VideoQualityLabels.getQualityName(10));
        } else {
            clarityView.setText(VideoQualityLabels.getQualityName(clarity));
        }
    }

    public void setSpeed(float speed) {
        // Exact comparison: 1f shows the play_speed label. Any other value shows its float text
        // followed by X, so 1.5f gives 1.5X and 2f gives 2.0X.
        if (speed == 1f) {
            speedView.setText(context.getResources().getString(R.string.play_speed));
        } else {
            speedView.setText(String.valueOf(speed) + "X");
        }
    }

    public void setCurrentPosition(long position) {
        if (currentPositionView != null) {
            currentPositionView.setText(TimeFormatter.formatMinuteSecondMillis(position));
        }
    }

    // endregion

    // region 内部点击监听器

    private class ViewListener implements OnClickListener, LiveRoomView {

        /**
         * LiveRoomView calls are forwarded to the controller listener and are dropped while it is null.
         */
        @Override
        public void updateLayout(boolean showing, boolean timeout) {
            // Goes through super.listener, the superclass field, because this class's own listener
            // field refers to this ViewListener.
            if (PlayControllerBottomView.super.listener != null) {
                PlayControllerBottomView.super.listener.updateLayout(showing, timeout);
            }
        }

        @Override
        public void hideAll() {
            if (PlayControllerBottomView.super.listener != null) {
                PlayControllerBottomView.super.listener.hideAll();
            }
        }

        @Override
        public void setTabIndex(int index) {
            if (PlayControllerBottomView.super.listener != null) {
                PlayControllerBottomView.super.listener.setTabIndex(index);
            }
        }

        @Override
        public void onClick(View v) {
            // Each control is matched by view id and passed to one of the inherited notify
            // methods; an id not listed here is ignored.
            int id = v.getId();
            if (id == R.id.iv_play) {
                togglePlay();
            } else if (id == R.id.iv_next) {
                notifyPrev();
            } else if (id == R.id.tv_clarity) {
                notifyRate();
            } else if (id == R.id.tv_speed) {
                notifyQuality();
            } else if (id == R.id.iv_full_screen) {
                notifyLock();
            } else if (id == R.id.iv_pic_in_pic) {
                notifySettings();
            } else if (id == R.id.tv_directory) {
                notifyNext();
            }
        }
    }

    // endregion
}
