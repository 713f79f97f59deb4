/*
 * Draws the layer over the training player that shows a cover with a start button, an audio-mode
 * screen, or replay controls, and reports taps to a PlayButtonListener. Each constructor runs
 * init, which finds the child views before it creates and attaches the shared click listener;
 * binding first would hit null views. Each public state method sets this layer's visibility and
 * the children it touches, and reads showPlayVideo to decide whether the switch-to-video text
 * appears.
 */
package com.eltalix.yanxishe.modules.college.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;

import app.common.ScreenUtils;
import app.permission.ImageLoader2;

public class TrainVideoBgView extends FrameLayout {

    /**
     * Every click path checks for a null listener, so before setPlayButtonStartListener is called,
     * taps only cause their own visibility change.
     */
    public interface PlayButtonListener {
        void onPlayClick();

        void onReplayClick();
    }

    private ImageView playStartView;//开始播放按钮
    private ImageView replayVideoView;//重播按钮
    private TextView replayAudioView;//重播按钮
    private ImageView bgView;
    private TextView playVideoView;//切换到播放
    private ImageView audioIconView;//音频icon
    private PlayButtonListener playButtonListener;

    private ViewListener clickListener;

    private Context context;

    /**
     * This flag is read only when setPlayerState, setPlayerStateAlt or setReplayState runs;
     * setShowPlayVideo does not update views that are already showing.
     */
    private boolean showPlayVideo = true;//是否显示切换到视频按钮


    public TrainVideoBgView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TrainVideoBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrainVideoBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //初始化视图，创建点击事件并绑定
    private void init(Context context) {
        this.context = context;
        initViews();
        createClickListener();
        bindClickListeners();
    }

    private void createClickListener() {
        clickListener = new ViewListener();
    }

    private void bindClickListeners() {
        replayVideoView.setOnClickListener(clickListener);
        replayAudioView.setOnClickListener(clickListener);
        playVideoView.setOnClickListener(clickListener);
        playStartView.setOnClickListener(clickListener);
    }


    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_train_video_bg_view, this, true);
        replayVideoView = findViewById(R.id.iv_replay_video);
        replayAudioView = findViewById(R.id.tv_replay_audio);
        playVideoView = findViewById(R.id.tv_play_video);
        bgView = findViewById(R.id.image_video_replay_course_bg);
        audioIconView = findViewById(R.id.ic_audio);
        playStartView = findViewById(R.id.iv_play_start);

    }

    private class ViewListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();

            if (viewId == R.id.iv_replay_video) {
                if (playButtonListener != null) {
                    playButtonListener.onReplayClick();
                }
            } else if (viewId == R.id.tv_replay_audio) {
                // The audio replay text hides itself before the replay is reported, so it
                // disappears as soon as it is tapped.
                v.setVisibility(GONE);
                if (playButtonListener != null) {
                    playButtonListener.onReplayClick();
                }
            } else if (viewId == R.id.tv_play_video) {
                if (playButtonListener != null) {
                    playButtonListener.onPlayClick();
                }
            } else if (viewId == R.id.iv_play_start) {
                if (playButtonListener != null) {
                    playButtonListener.onPlayClick();
                }
            }
        }
    }

    /**
     * Example: true shows the layer with the audio icon, the background and, if allowed, the
     * switch text at a 0dp left margin, with start and replay hidden; false hides the whole layer.
     * In both cases the layer is made non-clickable, so it stops taking taps itself while its
     * children keep their listeners.
     */
    public void setPlayerState(boolean isPlayerAudioModel) {
        if (isPlayerAudioModel) {
            setVisibility(View.VISIBLE);
            playStartView.setVisibility(GONE);
            audioIconView.setVisibility(VISIBLE);
            bgView.setVisibility(VISIBLE);

            if (showPlayVideo) {
                playVideoView.setVisibility(VISIBLE);
                setTvPlayVideoMarginLeft(0);
            } else {
                playVideoView.setVisibility(GONE);
            }


            replayAudioView.setVisibility(GONE);
            replayVideoView.setVisibility(GONE);
        } else {
            setVisibility(View.GONE);
        }
        setClickable(false);
    }

    /**
     * Always shows the layer with the start button hidden. In audio mode the switch text moves
     * 30dp to the left, next to the audio replay text; in video mode only the video replay button
     * appears. The layer is made clickable here.
     */
    public void setReplayState(boolean isPlayerAudioModel) {
        showBackground();
        playStartView.setVisibility(GONE);
        setVisibility(View.VISIBLE);
        if (isPlayerAudioModel) {
            audioIconView.setVisibility(VISIBLE);
            replayAudioView.setVisibility(VISIBLE);
            if (showPlayVideo) {
                playVideoView.setVisibility(VISIBLE);
                setTvPlayVideoMarginLeft(30);
            } else {
                playVideoView.setVisibility(GONE);
            }
        } else {
            audioIconView.setVisibility(GONE);
            replayVideoView.setVisibility(VISIBLE);
            replayAudioView.setVisibility(GONE);
            playVideoView.setVisibility(GONE);
        }
        setClickable(true);
    }


    /**
     * Follows the same steps as setPlayerState, one for one.
     */
    public void setPlayerStateAlt(boolean isPlayerAudioModel) {
        if (isPlayerAudioModel) {
            setVisibility(View.VISIBLE);
            playStartView.setVisibility(GONE);
            audioIconView.setVisibility(VISIBLE);
            bgView.setVisibility(VISIBLE);
            if (showPlayVideo) {
                playVideoView.setVisibility(VISIBLE);
                setTvPlayVideoMarginLeft(0);
            } else {
                playVideoView.setVisibility(GONE);
            }


            replayAudioView.setVisibility(GONE);
            replayVideoView.setVisibility(GONE);
        } else {
            setVisibility(View.GONE);
        }
        setClickable(false);
    }

    /**
     * 显示封面
     */
    public void showCover(String cover) {
        // Shows the pre-playback cover, where the start button is the only control offered and the
        // layer is clickable, as in replay state.
        setVisibility(View.VISIBLE);
        showBackground();
        //显示播放按钮，切换到视频模式按钮隐藏，音频标志隐藏
        playStartView.setVisibility(VISIBLE);
        audioIconView.setVisibility(GONE);
        playVideoView.setVisibility(GONE);
        replayVideoView.setVisibility(GONE);
        replayAudioView.setVisibility(GONE);
        setClickable(true);
        setBgImage(cover);
    }

    private void showBackground() {
        bgView.setVisibility(VISIBLE);
    }

    /**
     * The cover string goes to ImageLoader2 along with the ic_short_video_bg placeholder; nothing
     * loads if the background view was never found.
     */
    private void setBgImage(String cover) {
        if (bgView == null) {
            return;
        }
        ImageLoader2.displayImagePlaceholder(context, cover, bgView, R.mipmap.ic_short_video_bg);
    }

    public void setPlayButtonStartListener(PlayButtonListener playButtonListener) {
        this.playButtonListener = playButtonListener;
    }

    public void setShowPlayVideo(boolean isShowPlayVideo) {
        showPlayVideo = isShowPlayVideo;
    }

    /**
     * The dp value is converted to pixels and written as the left margin, and the other three
     * margins are set to 0. Nothing changes unless the params are MarginLayoutParams.
     */
    @SuppressLint("RtlSetMargins")
    private void setTvPlayVideoMarginLeft(float marginLeft) {
        if (playVideoView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = playVideoView.getLayoutParams();
        if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
            int left = ScreenUtils.getInstance().dpToPx(marginLeft);
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, 0, 0, 0);
        }
    }

    /**
     * Whenever this layer becomes VISIBLE, from any caller, the background image is shown too;
     * hiding the layer leaves bgView's own visibility untouched.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            showBackground();
        }
    }


}
