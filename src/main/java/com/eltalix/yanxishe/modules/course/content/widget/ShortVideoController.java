/*
 * Draws the overlays for a short-video player on top of SupBasePlayController: a bottom bar with a
 * play button, seek bar and times, a cover background, a recommendation panel, an error panel and
 * a mobile-data prompt. Overrides of the base callbacks switch these overlays on and off.
 * CallBackListener decides whether a click toggles play, replays, prompts about data or opens the
 * recommended video. The user's consent to play over mobile data lives in the static
 * ReplayStateReset.playbackFlag, so every instance shares it.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.NetworkUtils;
import app.common.ResourceUtils;
import app.common.TimeFormatter;
import app.permission.ImageLoader2;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoRecommend;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;
import com.eltalix.yanxishe.tools.ReplayStateReset;

import router.Router;

public class ShortVideoController extends SupBasePlayController {

    //总时间显示控件
    private TextView totalTimeText;
    //当前时间显示控件
    private TextView currentTimeText;
    private SeekBar seekBar;
    private ImageView playImage;

    private RelativeLayout controllerLayout;
    private RelativeLayout backgroundLayout;
    //短视频背景图
    private ImageView backgroundImage;

    //短视频推荐区域
    private RelativeLayout recommendLayout;
    private LinearLayout recommendContent;
    private ImageView recommendImage;
    private TextView recommendName;
    private TextView recommendTitle;
    private TextView recommendSubtitle;
    private TextView recommendIcon;
    private TextView recommendReplay;

    //播放错误区域
    private RelativeLayout errorLayout;
    private TextView errorText;

    private RelativeLayout netLayout;
    private TextView netText;
    //播放
    private TextView netPlayText;
    //退出
    private TextView netExitText;


    private ShortVideoRecommend shortVideoRecommend;

    private CallBackListener callBackListener;

    /**
     * False until the first progress update after onControllerReady. That update sets the seek bar
     * range and the total time once.
     */
    private boolean durationKnown = false;

    private CourseVideo courseVideo;
    private ShortVideoPlayListener playListener;
    private ShortVideoItem shortVideoItem;

    @Override
    public boolean hasCustomThumb() {
        return true;
    }


    /**
     * Shows the cover and the error panel; the error panel stays hidden if the recommendation
     * panel is up.
     */
    public void onRecommendStateUnused() {
        backgroundLayout.setVisibility(VISIBLE);
        showErrorLayout();
    }


    @Override
    public void onControllerReady() {
        // Starts each playback from a clean state: every overlay hidden, both times reset to the
        // play_time string, the pause icon, zero progress and the bar shown.
        super.onControllerReady();
        errorLayout.setVisibility(GONE);
        recommendLayout.setVisibility(GONE);
        netLayout.setVisibility(GONE);
        backgroundLayout.setVisibility(GONE);
        durationKnown = false;
        currentTimeText.setText(ResourceUtils.getString2(R.string.play_time));
        totalTimeText.setText(ResourceUtils.getString2(R.string.play_time));

        playImage.setImageResource(R.mipmap.ic_video_pause);
        seekBar.setProgress(0);
        controllerLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onPausePlayback(boolean fromUser) {
        super.onPausePlayback(fromUser);
        controllerLayout.setVisibility(GONE);
    }

    @Override
    protected void onProgressUpdate2(long position, long bufferedPosition, long duration) {
        super.onProgressUpdate2(position, bufferedPosition, duration);
        // Position and duration go to the seek bar unscaled. With a duration of 90000 the max
        // becomes 90000, and a position of 30000 puts the thumb a third of the way along. The
        // duration is read only once per controller-ready cycle, so a later change to it is not
        // shown.
        if (!durationKnown) {
            durationKnown = true;
            seekBar.setMax((int) duration);
            totalTimeText.setText(TimeFormatter.formatMinuteSecondMillis(duration));
        }
        seekBar.setProgress((int) position);
        currentTimeText.setText(TimeFormatter.formatMinuteSecondMillis(position));
    }

    @Override
    protected void initGestures() {
        super.initGestures();
        String dataType = "正在使用流量播放";
        // The text and images here come from whatever setCourseVideo and setShortVideoRecommend
        // stored before this call; setting them afterwards does not refresh these views. Without a
        // courseVideo the prompt gives no size and the cover image is not set.
        if(courseVideo!=null){
            ImageLoader2.displayImagePlaceholder(context,courseVideo.getVideo_image(),backgroundImage,R.mipmap.bg_eltalix_default_16_9);
            String strSize = courseVideo.getVideoMBSize(0);
            dataType = "正在使用流量播放，本视频约" + strSize;
        }
        netText.setText(dataType);
        if(shortVideoRecommend!=null) {
            ImageLoader2.displayImagePlaceholder(context, shortVideoRecommend.getCover_image_1x2(), recommendImage, R.mipmap.ic_default_course_small);
            recommendIcon.setText(shortVideoRecommend.getIcon_name());
            recommendName.setText(shortVideoRecommend.getHead());
            recommendTitle.setText(shortVideoRecommend.getTitle());
            recommendSubtitle.setText(shortVideoRecommend.getSubtitle());
        }

    }

    private void hideOverlays() {
        backgroundLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        netLayout.setVisibility(GONE);
    }

    private void showNetLayout() {
        // The data prompt stays hidden while the recommendation panel is showing, so it can never
        // cover that panel.
        if (recommendLayout.getVisibility() != VISIBLE)
            netLayout.setVisibility(VISIBLE);
    }


    private void showErrorLayout() {
        if (recommendLayout.getVisibility() != VISIBLE)
            errorLayout.setVisibility(VISIBLE);
    }

    private void showRecommend() {
        //展示推荐区域
        recommendLayout.setVisibility(VISIBLE);
        if (playListener != null)
            playListener.onRecommendShown();
    }

    @Override
    protected SeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    public void onLockChanged(boolean isLocked) {
        super.onLockChanged(isLocked);
        // Whatever isLocked is, this shows the cover and the recommendation panel and then reports
        // completion, so onRecommendShown fires before onPlaybackCompleted.
        backgroundLayout.setVisibility(VISIBLE);
        showRecommend();

        if (playListener != null)
            playListener.onPlaybackCompleted();

    }

    @Override
    protected void initViews() {
        super.initViews();

        callBackListener = new CallBackListener();
        // Inflating with no parent drops the root's layout_ attributes, so addView below gives the
        // inflated root default layout params.
        View entryView = LayoutInflater.from(context).inflate(R.layout.widget_short_video_controller, null, false);
        controllerLayout = entryView.findViewById(R.id.layout_short_video_controller);
        playImage = entryView.findViewById(R.id.image_svideo_controller_play);
        seekBar = entryView.findViewById(R.id.seek_svideo_controller);
        currentTimeText = entryView.findViewById(R.id.text_svideo_controller_current);
        totalTimeText = entryView.findViewById(R.id.text_svideo_controller_total);

        backgroundLayout = entryView.findViewById(R.id.layout_short_video_bg);
        backgroundImage = entryView.findViewById(R.id.image_short_video_bg);

        recommendLayout = entryView.findViewById(R.id.layout_short_video_recommend);
        recommendContent = entryView.findViewById(R.id.layout_short_video_recommend_content);
        recommendImage = entryView.findViewById(R.id.image_short_video_recommend);
        recommendName = entryView.findViewById(R.id.text_short_video_recommend_name);
        recommendTitle = entryView.findViewById(R.id.text_short_video_recommend_title);
        recommendSubtitle = entryView.findViewById(R.id.text_short_video_recommend);
        recommendIcon = entryView.findViewById(R.id.text_short_video_recommend_icon);
        recommendReplay = entryView.findViewById(R.id.text_short_video_recommend_replay);

        errorLayout = entryView.findViewById(R.id.layout_short_video_error);
        errorText = entryView.findViewById(R.id.text_short_video_error);
        netLayout = entryView.findViewById(R.id.layout_short_video_net);
        netPlayText = entryView.findViewById(R.id.text_short_video_net_play);
        netText = entryView.findViewById(R.id.text_short_video_net);
        netExitText = entryView.findViewById(R.id.text_short_video_net_exit);

        addView(entryView);
    }

    @Override
    protected void initTouchListener() {
        super.initTouchListener();
        // These calls need callBackListener and the child views, which initViews creates, so
        // initViews has to run before this method.
        playImage.setOnClickListener(callBackListener);
        backgroundLayout.setOnClickListener(callBackListener);
        recommendContent.setOnClickListener(callBackListener);
        recommendReplay.setOnClickListener(callBackListener);
        errorText.setOnClickListener(callBackListener);
        netExitText.setOnClickListener(callBackListener);
        netPlayText.setOnClickListener(callBackListener);
    }

    @Override
    public void exitFullScreenIfLandscape(boolean result) {
        super.exitFullScreenIfLandscape(result);
        playImage.setImageResource(R.mipmap.ic_video_pause);
        showControls();
    }

    @Override
    public void onVideoCompleted() {
        super.onVideoCompleted();
        // After completion the bar stays on screen, because hideControlViews forces it back to
        // visible, and the icon switches to play.
        hideControlViews();
        playImage.setImageResource(R.mipmap.ic_video_play);
    }

    @Override
    public void hideControlViews() {
        super.hideControlViews();
        // The base class hides its controls, but this bar is set visible again, so
        // hideControlViews never hides it; in this class only onPausePlayback does.
        controllerLayout.setVisibility(VISIBLE);
    }

    @Override
    protected void onSeekProgressChanged(SeekBar seekBar, int i, boolean b) {
        super.onSeekProgressChanged(seekBar, i, b);
        if (currentTimeText != null) {
            // Keeps the current time in step with the thumb while it moves; i is in the same unit
            // as the positions set in onProgressUpdate2.
            currentTimeText.setText(TimeFormatter.formatMinuteSecondMillis(i));
        }
    }


    @Override
    public void onPlaybackReset() {
        super.onPlaybackReset();
        // After a reset the user sees either the data prompt or the error panel; this override
        // starts no playback itself.
        checkNetworkAndPlay();
    }

    /**
     * 用户是否已确认使用流量播放
     */
    public boolean isNetworkConfirmed() {
        // The flag is static, so one confirmation covers every controller in the process for as
        // long as it stays true.
        return ReplayStateReset.playbackFlag;
    }


    private class CallBackListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.image_svideo_controller_play) {
                // On Wi-Fi, or after confirmation, the button simply toggles. Otherwise the click
                // only brings up the data prompt, or the error panel and a toast when offline.
                if (NetworkUtils.isWifi() || isNetworkConfirmed()) {
                    //播放暂停
                    togglePlayPause();
                } else {
                    //检查网络
                    checkNetworkAndPlay();
                }

            } else if (vId == R.id.layout_short_video_recommend_content) {
                //点击了推荐短视频，跳转
                if (shortVideoItem != null && shortVideoRecommend != null
                        && !TextUtils.isEmpty(shortVideoRecommend.getPage_url())) {
                    // The route opens only when a short video item is set and the recommendation
                    // has a non-empty page URL; in any other case the click does nothing.
                    Uri uri = Uri.parse(shortVideoRecommend.getPage_url());
                    Router.getInstance().build(uri).navigation(context);
                }
            } else if (vId == R.id.text_short_video_recommend_replay) {//重新播放
                replayVideo();

            } else if (vId == R.id.text_short_video_error) {
                //错误的处理，不同的处理
                if (!NetworkUtils.isNetworkConnected()) {
                    //网络没有连接
                    replayVideo();
                } else {
                    // When connected on Wi-Fi or with confirmation: if the listener allows play,
                    // the overlays are cleared and play toggles; otherwise, or with no listener,
                    // the video is replayed. When connected on mobile data without confirmation,
                    // the data prompt appears.
                    if (NetworkUtils.isWifi() || isNetworkConfirmed()) {
                        if (playListener != null && playListener.isPlayAllowed()) {
                            hideOverlays();
                            togglePlayPause();
                        } else {
                            replayVideo();
                        }

                    } else {
                        checkNetworkAndPlay();
                    }
                }

            } else if (vId == R.id.text_short_video_net_play) {
                //使用流量点击播放
                ReplayStateReset.playbackFlag = true;
                // The flag is set before the connection check, so the consent sticks even when
                // this click finds no network and shows the error panel instead.
                if (!NetworkUtils.isNetworkConnected()) {
                    checkNetworkAndPlay();
                } else {
                    if (playListener != null && playListener.isPlayAllowed()) {
                        //播放
                        hideOverlays();
                        togglePlayPause();
                    } else {
                        replayVideo();
                    }
                }

            } else if (vId == R.id.text_short_video_net_exit) {
                //返回
                if (playListener != null) {
                    playListener.onExitRequested();
                }
            }
        }
    }

    public void checkNetworkAndPlay() {
        // Despite its name, this method starts no playback. With any connection, Wi-Fi included,
        // it shows the cover and the data prompt. Offline it shows a toast, the cover and the
        // error panel.
        if (NetworkUtils.isNetworkConnected()) {
            backgroundLayout.setVisibility(VISIBLE);
            errorLayout.setVisibility(GONE);
            // The recommendation panel is hidden just before showNetLayout, so that method's guard
            // always passes here and the prompt appears.
            recommendLayout.setVisibility(GONE);
            showNetLayout();
        } else {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.net_interrupt));
            backgroundLayout.setVisibility(VISIBLE);
            netLayout.setVisibility(GONE);
            // As above, hiding the recommendation panel first lets showErrorLayout always show the
            // error panel.
            recommendLayout.setVisibility(GONE);
            showErrorLayout();
        }
    }


    public void setCourseVideo(CourseVideo courseVideo) {
        this.courseVideo = courseVideo;
    }

    /**
     * 短视频基本信息
     */
    public void setShortVideoItem(ShortVideoItem shortVideoItem) {
        this.shortVideoItem = shortVideoItem;
    }


    public void setShortVideoRecommend(ShortVideoRecommend shortVideoRecommend) {
        this.shortVideoRecommend = shortVideoRecommend;
    }

    /**
     * 短视频的回调
     */
    public void setSVideoPlayListener(ShortVideoPlayListener playListener) {
        this.playListener = playListener;
    }

    public ShortVideoController(Context context) {
        super(context);
    }

    public ShortVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * isPlayAllowed decides, on the error and data-prompt paths, whether a click resumes with
     * togglePlayPause or falls back to replayVideo.
     */
    public interface ShortVideoPlayListener {
        void onExitRequested();

        void onRecommendShown();

        void onPlaybackCompleted();

        boolean isPlayAllowed();
    }
}
