/*
 * Draws an overlay frame for a video: a background image plus replay and play-start buttons. Their
 * clicks are forwarded to an optional PlayButtonListener. Each constructor runs init, which
 * inflates the layout, creates the listener and only then binds it to the buttons. The
 * setVisibility override shows the background image again whenever the frame becomes visible. show
 * puts the frame into its replay state, and hide and hideView both set it GONE and unclickable.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;

public class CommonVideoBgView extends FrameLayout {
    private ViewListener viewListener;
    private PlayButtonListener playButtonListener;
    private ImageView replayButton;
    private ImageView bgImageView;
    private ImageView playStartButton;
    /**
     * Kept from construction for layout inflation and image loading.
     */
    private Context context;

    public CommonVideoBgView(Context context) {
        super(context);
        init(context);
    }

    public CommonVideoBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonVideoBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CommonVideoBgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Order matters: bindListeners reads both the buttons from initViews and viewListener from
     * initListener, and would pass null if run earlier.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        initListener();
        bindListeners();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_video_common_bg_view, this, true);
        this.replayButton = (ImageView) findViewById(R.id.iv_replay_video);
        this.bgImageView = (ImageView) findViewById(R.id.image_video_replay_course_bg);
        this.playStartButton = (ImageView) findViewById(R.id.iv_play_start);
    }

    private void initListener() {
        viewListener = new ViewListener();
    }

    private void bindListeners() {
        replayButton.setOnClickListener(viewListener);
        playStartButton.setOnClickListener(viewListener);
    }

    public void hide() {
        setVisibility(View.GONE);
        // Clears the clickable flag that show sets, so the frame stops taking clicks.
        setClickable(false);
    }

    private void showBackground() {
        bgImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        // Every change to VISIBLE also shows the background image; INVISIBLE and GONE leave
        // bgImageView as it was.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            showBackground();
        }
    }

    private class ViewListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_replay_video:
                    // Until setPlayButtonStartListener is called, or after it is given null, taps
                    // on either button do nothing.
                    if (playButtonListener != null) {
                        playButtonListener.onReplayClick();
                    }
                    break;
                case R.id.iv_play_start:
                    if (playButtonListener != null) {
                        playButtonListener.onPlayStartClick();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface PlayButtonListener {
        void onReplayClick();

        void onPlayStartClick();
    }

    /**
     * May be called at any time; the click handler reads the field on each tap.
     */
    public void setPlayButtonStartListener(PlayButtonListener listener) {
        this.playButtonListener = listener;
    }

    private void setBgImage(String url) {
        if (bgImageView == null) {
            return;
        }

        ImageLoader.loadImage(context, url, bgImageView, R.mipmap.ic_short_video_bg);
    }

    /**
     * Each call makes the replay button and background visible and hides play-start. Setting the
     * frame clickable makes it take touches that would otherwise reach views below.
     */
    public void show(boolean forcePause) {
        bgImageView.setVisibility(View.VISIBLE);
        playStartButton.setVisibility(GONE);
        setVisibility(View.VISIBLE);
        replayButton.setVisibility(View.VISIBLE);
        setClickable(true);
    }

    /**
     * Has the same effect as hide.
     */
    public void hideView() {
        setVisibility(View.GONE);
        setClickable(false);
    }
}
