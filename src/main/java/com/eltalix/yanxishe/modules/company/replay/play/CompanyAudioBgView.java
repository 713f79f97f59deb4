/*
 * Draws an overlay over the player that shows a cover image together with audio, replay and
 * play-video controls. init inflates the widget's layout into the view itself and routes clicks on
 * the four clickable children through one ViewListener, which forwards them to PlayButtonListener
 * as either a replay or a play. Each public show method sets its own fixed combination of child
 * visibilities. The showPlayVideo flag, which must be set beforehand through setShowPlayVideo,
 * decides whether the play-video text appears in those states. The setVisibility override makes
 * the cover visible whenever the overlay itself is made visible.
 */
package com.eltalix.yanxishe.modules.company.replay.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.astonmartin.DisplayUtil;
import app.permission.ImageLoader2;
import com.eltalix.yanxishe.company.R;

public class CompanyAudioBgView extends FrameLayout {

    /**
     * Kept so that setBgImage can load the cover image.
     */
    private Context context;
    private ViewListener viewListener;

    private ImageView coverImage;
    private TextView playVideoText;
    private ImageView audioIcon;
    private ImageView replayVideoIcon;
    private TextView replayAudioText;

    private ImageView playStartIcon;
    /**
     * Read only when a show method runs, so a change takes effect on the next show call.
     */
    private boolean showPlayVideo = true;
    private PlayButtonListener playButtonListener;


    public CompanyAudioBgView(Context context) {
        super(context);
        init(context);

    }

    public CompanyAudioBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public CompanyAudioBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public CompanyAudioBgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * findViews must run before bindClickListeners, which dereferences the children, and the
     * listener must exist before binding or null would be attached.
     */
    private void init(Context context) {
        this.context = context;
        findViews();
        createListener();
        bindClickListeners();
    }

    private void findViews() {
        //加载布局,这里仅仅作为组件，所以绑定到当前容器中
        LayoutInflater.from(context).inflate(R.layout.widget_company_audio_bg_view, this, true);
        replayVideoIcon = (ImageView) findViewById(R.id.iv_replay_video);
        replayAudioText = (TextView) findViewById(R.id.tv_replay_audio);
        playVideoText = (TextView) findViewById(R.id.tv_play_video);
        coverImage = (ImageView) findViewById(R.id.image_video_replay_course_bg);
        audioIcon = (ImageView) findViewById(R.id.ic_audio);
        playStartIcon = (ImageView) findViewById(R.id.iv_play_start);
    }

    private void createListener() {
        viewListener = new ViewListener();
    }

    private void bindClickListeners() {
        replayVideoIcon.setOnClickListener(viewListener);
        replayAudioText.setOnClickListener(viewListener);
        playVideoText.setOnClickListener(viewListener);
        playStartIcon.setOnClickListener(viewListener);
    }

    /**
     * true makes the overlay visible with the audio icon and cover, and the play-video text at a
     * zero left margin. false hides the whole overlay. In both cases the overlay itself stops
     * taking clicks, while the children keep their listeners.
     */
    public void showVideoControls(boolean showAtOnce) {

        if (showAtOnce) {
            setVisibility(VISIBLE);
            playStartIcon.setVisibility(GONE);
            audioIcon.setVisibility(VISIBLE);
            coverImage.setVisibility(VISIBLE);
            if (showPlayVideo) {
                playVideoText.setVisibility(VISIBLE);
                setTvPlayVideoMarginLeft(0);
            } else {
                playVideoText.setVisibility(GONE);
            }
            replayAudioText.setVisibility(GONE);
            replayVideoIcon.setVisibility(GONE);
        } else {
            setVisibility(GONE);
        }
        setClickable(false);
    }

    /**
     * Converts dp to px through DisplayUtil and sets only the left margin, zeroing the other
     * three. For example, 30 gives setMargins(dpToPx(30), 0, 0, 0).
     */
    private void setTvPlayVideoMarginLeft(float marginDp) {
        if (playVideoText == null) {
            return;
        }
        //px = dp × (dpi / 160)
        ViewGroup.LayoutParams layoutParams = playVideoText.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(DisplayUtil.getInstance().dpToPx(marginDp), 0, 0, 0);
        }

    }

    private void showCover() {
        coverImage.setVisibility(VISIBLE);
    }

    /**
     * VISIBLE also forces the cover visible; every other value just passes through to the base
     * class.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        switch (visibility) {
            case VISIBLE:
                showCover();
                break;
        }
    }

    public void setPlayButtonStartListener(PlayButtonListener listener) {
        playButtonListener = listener;
    }

    public interface PlayButtonListener {
        void onReplayClick();

        void onPlayClick();
    }

    /**
     * Does nothing before the cover view is found. Otherwise it loads the URL into the cover, with
     * the short-video background as the placeholder.
     */
    private void setBgImage(String imageUrl) {
        // Check Object
        if (coverImage == null) {
            return;
        }
        ImageLoader2.displayImagePlaceholder(context, imageUrl, coverImage,
            R.mipmap.company_ic_short_video_bg);
    }

    /**
     * The overlay always ends up visible and clickable. true shows the audio icon and replay-audio
     * text, plus the play-video text at a 30dp left margin if allowed, and leaves replayVideoIcon
     * as it was. false shows only the replay-video icon over the cover.
     */
    public void showAudioControls(boolean showAtOnce) {
        coverImage.setVisibility(VISIBLE);
        playStartIcon.setVisibility(GONE);
        setVisibility(VISIBLE);

        if (showAtOnce) {
            audioIcon.setVisibility(VISIBLE);
            replayAudioText.setVisibility(VISIBLE);
            if (showPlayVideo) {
                playVideoText.setVisibility(VISIBLE);
                setTvPlayVideoMarginLeft(30);
            } else {
                playVideoText.setVisibility(GONE);
            }
        } else {
            audioIcon.setVisibility(GONE);
            replayVideoIcon.setVisibility(VISIBLE);
            replayAudioText.setVisibility(GONE);
            playVideoText.setVisibility(GONE);
        }
        setClickable(true);
    }


    /**
     * Applies the same visibility rules as showVideoControls: the full overlay on true, a hidden
     * overlay on false, and non-clickable in both cases.
     */
    public void showVideoPlayback(boolean showAtOnce) {

        if (showAtOnce) {
            setVisibility(VISIBLE);
            playStartIcon.setVisibility(GONE);
            audioIcon.setVisibility(VISIBLE);
            coverImage.setVisibility(VISIBLE);
            if (showPlayVideo) {
                playVideoText.setVisibility(VISIBLE);
                setTvPlayVideoMarginLeft(0);
            } else {
                playVideoText.setVisibility(GONE);
            }
            replayAudioText.setVisibility(GONE);
            replayVideoIcon.setVisibility(GONE);
        } else {
            setVisibility(GONE);
        }
        setClickable(false);
    }

    public void setShowPlayVideo(boolean showPlayVideo) {
        this.showPlayVideo = showPlayVideo;
    }


    /**
     * Shows only the cover and the start button, makes the overlay clickable and loads the cover
     * URL. replayAudioText keeps its previous visibility.
     */
    public void showCoverWithPlay(String coverUrl) {
        setVisibility(VISIBLE);
        coverImage.setVisibility(VISIBLE);
        playStartIcon.setVisibility(VISIBLE);
        audioIcon.setVisibility(GONE);
        playVideoText.setVisibility(GONE);
        replayVideoIcon.setVisibility(GONE);
        setClickable(true);
        setBgImage(coverUrl);
    }


    /**
     * Dispatches by view id. Both replay views call onReplayClick, and the play text and start
     * icon call onPlayClick. The replay-audio text hides itself first and stays hidden until a
     * show method makes it visible again. Clicks are dropped while no PlayButtonListener is set.
     */
    private class ViewListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int vid = v.getId();

            if (vid == R.id.iv_replay_video) {
                if (playButtonListener != null) {
                    playButtonListener.onReplayClick();
                }
            } else if (vid == R.id.tv_replay_audio) {
                v.setVisibility(GONE);
                if (playButtonListener != null) {
                    playButtonListener.onReplayClick();
                }

            } else if (vid == R.id.tv_play_video) {
                if (playButtonListener != null) {
                    playButtonListener.onPlayClick();
                }
            } else if (vid == R.id.iv_play_start) {
                if (playButtonListener != null) {
                    playButtonListener.onPlayClick();
                }
            }
        }
    }

}
