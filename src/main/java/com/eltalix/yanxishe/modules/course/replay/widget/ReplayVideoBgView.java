/*
 * Overlay drawn over the replay player that shows the course cover and, on request, a play or
 * replay prompt, a free-trial paywall, a playback-error retry, or a mobile-data choice between
 * video and audio. Each public show method first calls the overridden setVisibility(VISIBLE),
 * which hides the trial, error and network views, and then reveals only its own views. Taps are
 * forwarded to the ReplayBgViewListener given to setOnReplayBgViewListener. The play, replay and
 * video-on-mobile-data buttons also hide the overlay. setCourseDetail should come before
 * showPlayState, because the course detail decides whether playback is allowed and whether related
 * courses are fetched.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import course.net.CourseApi;
import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.permission.ImageLoader2;
import app.liveroom.listener.FreeTrialListener;
import app.liveroom.listener.MessageSender;
import app.common.ScreenUtils;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDetailExtKt;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayController;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;
import com.eltalix.yanxishe.modules.course.replay.entity.net.RecommendCourseData;
import com.eltalix.yanxishe.tools.PipManager;
import com.eltalix.yanxishe.tools.ReplayStateReset;

import java.lang.ref.WeakReference;

public class ReplayVideoBgView extends FrameLayout implements
        View.OnClickListener, MessageSender {
    private ImageView ivCourseBg;
    private ImageView ivPicInPicBg;
    private ImageView ivBack;
    private TextView tvReplay;
    private TextView tvPlay;
    private TextView tvTrySeeEnd;
    private TextView tvExpireText;
    private TextView tvBuy;

    private TextView tvPlayError;
    private TextView tvErrorRetry;
    private Group groupPlayError;

    private TextView tvNetTip;
    private TextView tvNetAudio;
    private TextView tvNetVideo;

    /**
     * Supplies the cover, trial info and course id; while it is null, isVideoAllowPlay reports
     * true and no trial views or related courses appear.
     */
    private CourseDetail courseDetail;
    /**
     * Created on the first related-course request and reused after that.
     */
    private CourseApi relatedCourseService;

    /**
     * Every use checks it for null, so taps made before a listener is set are ignored.
     */
    private ReplayVideoBgView.ReplayBgViewListener listener;

    private Context context;
    private ReplayRecommendCourseView recommendCourseView;

    /**
     * Contract for the outer screen: player control actions, the free-trial purchase, message
     * sending, plus the choice to keep playing video over mobile data.
     */
    public interface ReplayBgViewListener extends SupBasePlayController.ControllerListener, FreeTrialListener, MessageSender {
        void onNetVideoSelected(boolean fromCache);
    }

    public ReplayVideoBgView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ReplayVideoBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReplayVideoBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        initViews();
        initExtra();
        bindClickListeners();
    }

    private void initExtra() {
    }

    /**
     * Registering the overlay itself makes it clickable, so taps on its empty area land in onClick
     * instead of on the views beneath it.
     */
    private void bindClickListeners() {
        ivBack.setOnClickListener(this);
        tvReplay.setOnClickListener(this);
        tvPlay.setOnClickListener(this);
        tvErrorRetry.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvNetAudio.setOnClickListener(this);
        tvNetVideo.setOnClickListener(this);
        recommendCourseView.setOnPlayCourseListener(this);
        setOnClickListener(this);
    }

    /**
     * Must run before bindClickListeners, since every field used there is assigned here from the
     * inflated layout.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_replay_video_bg_view, this, true);

        ivCourseBg = findViewById(R.id.image_video_replay_course_bg);
        ivPicInPicBg = findViewById(R.id.iv_pic_in_pic_replay_bg);
        ivBack = findViewById(R.id.iv_back);
        tvReplay = findViewById(R.id.tv_replay);
        tvPlay = findViewById(R.id.tv_play);
        tvTrySeeEnd = findViewById(R.id.tv_try_see_end);
        tvExpireText = findViewById(R.id.tv_expire_text);
        tvBuy = findViewById(R.id.tv_buy);
        tvPlayError = findViewById(R.id.tv_play_error);
        tvErrorRetry = findViewById(R.id.tv_error_retry);
        groupPlayError = findViewById(R.id.group_play_error);
        tvNetTip = findViewById(R.id.tv_net_tip);
        tvNetAudio = findViewById(R.id.tv_net_audio);
        tvNetVideo = findViewById(R.id.tv_net_video);
        recommendCourseView = findViewById(R.id.recommend_course_view);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void sendMessage(String message) {
        if (listener != null) {
            listener.sendMessage(message);
        }
    }

    /**
     * Retry and play both call onTogglePlay. Replay, play and the mobile-data video choice then
     * hide the overlay, while retry, buy and audio leave it on screen for the listener to change.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.iv_back) {//返回
            if (listener != null) {
                listener.onBack();
            }
        } else if (viewId == R.id.tv_error_retry) {//监听播放异常界面的刷新
            if (listener != null) {
                listener.onTogglePlay();
            }
        } else if (viewId == R.id.tv_replay) {//重新播放
            if (listener != null) {
                listener.onPlayReplay();
            }
            hide();
        } else if (viewId == R.id.tv_play) {//点击播放
            if (listener != null) {
                listener.onTogglePlay();
            }
            hide();
        } else if (viewId == R.id.tv_buy) {//免费试看的购买
            // The tracking properties carry a fixed module name and, as element_name, the buy
            // button's current text, which updateFreeTrialViews set from the trial info.
            EventProperties properties = new EventProperties();
            properties.put("module", "视频区");
            if (tvBuy != null && tvBuy.getText() != null) {
                properties.put("element_name", tvBuy.getText().toString());
            }
            // Without course detail there is no trial info to pass, so the tap does nothing.
            if (listener != null && courseDetail != null) {
                listener.onFreeTrialClick(courseDetail.getFree_trial_info(), properties);
            }
        } else if (viewId == R.id.tv_net_audio) {//点击蜂窝网络的选择音频模式
            if (listener != null) {
                // The static flag is set before onSwitchPlayer, so it is already true while the
                // listener switches players; with no listener it stays unchanged.
                AudioPlayController.mobileDataConfirmed = true;
                listener.onSwitchPlayer();
            }
        } else if (viewId == R.id.tv_net_video) {//点击蜂窝网络的选择视频模式
            if (listener != null) {
                // The static flag is set before the listener is told, and fromCache is passed as
                // false for this tap.
                ReplayStateReset.playbackFlag = true;
                listener.onNetVideoSelected(false);
            }
            hide();
        }
    }

    /**
     * Reapplies the settings that depend on the configuration: the back button by orientation, 15
     * sp text, a 130 dp minimum width for the buy button, and the picture-in-picture background
     * only while PipManager reports that mode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackVisibility(newConfig.orientation);
        int maxWidth = ScreenUtils.getInstance().dpToPx(130f);
        if (tvTrySeeEnd != null) {
            tvTrySeeEnd.setTextSize(15);
        }
        if (tvExpireText != null) {
            tvExpireText.setTextSize(15);
        }
        if (tvBuy != null) {
            tvBuy.setTextSize(15);
            tvBuy.setMinWidth(maxWidth);
            tvBuy.setMinimumWidth(maxWidth);
        }
        if (PipManager.isInPipMode(context)) {
            ivPicInPicBg.setVisibility(VISIBLE);
        } else {
            ivPicInPicBg.setVisibility(GONE);
        }
    }

    /**
     * In landscape the back button is visible; in other orientations INVISIBLE hides it but keeps
     * its space in the layout.
     */
    private void updateBackVisibility(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ivBack.setVisibility(VISIBLE);
        } else {
            ivBack.setVisibility(INVISIBLE);
        }
    }

    /**
     * Hides any earlier recommendations and both buttons, then picks by state. State 1 shows the
     * play button, and state 2 shows the replay button and loads related courses. If the course
     * does not allow playback, both states show the trial views instead. Any other state leaves
     * only the cover. Example: state 2 with no course detail counts as allowed, but neither button
     * appears, because the replay branch needs the detail.
     */
    public void showPlayState(int state) {
        setVisibility(VISIBLE);
        recommendCourseView.setVisibility(GONE);
        tvReplay.setVisibility(GONE);
        tvPlay.setVisibility(GONE);
        if (state == 1 || state == 2) {
            if (!isVideoAllowPlay()) {
                updateFreeTrialViews(state);
            } else {
                if (courseDetail != null && state == 2) {
                    tvReplay.setVisibility(VISIBLE);
                    tvReplay.setText("重新播放");
                    loadRelatedCourses();
                } else if (state == 1) {
                    tvPlay.setVisibility(VISIBLE);
                    tvPlay.setText("播放");
                }
            }
        }
    }

    /**
     * setVisibility(VISIBLE) must come first, because it hides the error group, which is then
     * revealed. The recommendation view is left as it was.
     */
    public void showPlayError() {
        setVisibility(VISIBLE);
        tvReplay.setVisibility(GONE);
        tvPlay.setVisibility(GONE);
        groupPlayError.setVisibility(VISIBLE);
        tvPlayError.setText("播放异常，请刷新重试");
        tvErrorRetry.setText("刷新重试");
    }

    /**
     * Runs only when a course exists and showRelatedCourse allows it. The answer arrives later
     * through RecommendCourseCallback.
     */
    private void loadRelatedCourses() {
        if (courseDetail == null || !CourseDetailExtKt.showRelatedCourse(courseDetail)) {
            return;
        }
        if (relatedCourseService == null) {
            relatedCourseService = HttpRestManager.getInstance().createService(CourseApi.class);
        }
        HttpResultMerger.subscribeWithCallback(relatedCourseService.fetchRecommendCourses(courseDetail.getCourseId()),
                new RecommendCourseCallback(this));
    }

    /**
     * Static, with a weak reference, so a pending request does not keep the overlay and its
     * context alive. Results for a collected view, results with no recommend_course, and failures
     * are all dropped, and the recommendation view stays hidden.
     */
    private static class RecommendCourseCallback extends HttpCallback<RecommendCourseData> {
        private WeakReference<ReplayVideoBgView> viewRef;

        public RecommendCourseCallback(ReplayVideoBgView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSuccess(int alert, RecommendCourseData data) {
            if (data.getRecommend_course() == null) {
                return;
            }

            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().showRecommendCourses(data.getRecommend_course());
            }
        }

        @Override
        public void onFail(int errCode, Throwable t) {
        }
    }

    /**
     * Reached only when playback is not allowed. All three trial views start hidden. The trial-end
     * text appears for state 2, the expiry text appears when the trial info has one, and the buy
     * button appears only when both its URL and its text are non-empty. A null detail or trial
     * info leaves all three hidden.
     */
    private void updateFreeTrialViews(int state) {
        if (courseDetail == null) {
            return;
        }
        CourseDetail.FreeTrialInfo freeTrialInfo = courseDetail.getFree_trial_info();
        boolean allowPlay = isVideoAllowPlay();
        setTrialViewsVisibility(VISIBLE);
        tvTrySeeEnd.setVisibility(GONE);
        tvExpireText.setVisibility(GONE);
        tvBuy.setVisibility(GONE);
        if (allowPlay || freeTrialInfo == null) { //不显示
        } else { //显示试看信息
            if (state == 2) { //显示试看结束
                tvTrySeeEnd.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(freeTrialInfo.getExpire_text())) { //显示过期提示
                tvExpireText.setVisibility(VISIBLE);
                tvExpireText.setText(freeTrialInfo.getExpire_text());
            }
            if (!TextUtils.isEmpty(freeTrialInfo.getBtn_url()) && !TextUtils.isEmpty(freeTrialInfo.getBtn_text())) { //显示购买按钮
                tvBuy.setText(freeTrialInfo.getBtn_text());
                tvBuy.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Ignores answers that arrive after the overlay was hidden, for example after a tap on replay
     * while the request was running.
     */
    private void showRecommendCourses(RecommendCourseData.RecommendCourse course) {
        if (getVisibility() == GONE) {
            return;
        }
        recommendCourseView.setVisibility(VISIBLE);
        recommendCourseView.setData(CourseDetail.getCourseId(courseDetail), course);
    }

    private void setTrialViewsVisibility(int visibility) {
        tvTrySeeEnd.setVisibility(visibility);
        tvExpireText.setVisibility(visibility);
        tvBuy.setVisibility(visibility);
    }

    private void setNetViewsVisibility(int visibility) {
        tvNetAudio.setVisibility(visibility);
        tvNetVideo.setVisibility(visibility);
        tvNetTip.setVisibility(visibility);
    }

    /**
     * Null course detail counts as allowed, so the plain play and replay prompts are the default.
     */
    public boolean isVideoAllowPlay() {
        return courseDetail == null || courseDetail.videoIsAllowPlay();
    }

    /**
     * Loads the cover at 320 by 180 dp into both the normal and the picture-in-picture background,
     * with the default image as placeholder. Without course meta, both get the default image
     * directly.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
        if (ivCourseBg != null && courseDetail != null && courseDetail.getCourse_meta() != null) {
            ImageLoader2.displayImageSized(context, this.courseDetail.getCourse_meta().getCover_image(), ivCourseBg,
                    R.mipmap.bg_eltalix_default_16_9, ScreenUtils.getInstance().dpToPx(320), ScreenUtils.getInstance().dpToPx(180));
            ImageLoader2.displayImageSized(context, this.courseDetail.getCourse_meta().getCover_image(), ivPicInPicBg,
                    R.mipmap.bg_eltalix_default_16_9, ScreenUtils.getInstance().dpToPx(320), ScreenUtils.getInstance().dpToPx(180));
        } else {
            ivCourseBg.setImageResource(R.mipmap.bg_eltalix_default_16_9);
            ivPicInPicBg.setImageResource(R.mipmap.bg_eltalix_default_16_9);
        }
    }

    public void setOnReplayBgViewListener(ReplayVideoBgView.ReplayBgViewListener listener) {
        this.listener = listener;
    }

    /**
     * Each time it becomes visible, the trial, error and network views are hidden and the back
     * button is matched to the current orientation. Hiding the overlay changes nothing inside it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            setTrialViewsVisibility(GONE);
            groupPlayError.setVisibility(GONE);
            setNetViewsVisibility(GONE);
            updateBackVisibility(getResources().getConfiguration().orientation);
        }
    }

    /**
     * The video button shows the size for the current quality. The audio button, with the audio
     * size, appears only when allowAudio is true. A null video returns without showing anything.
     */
    public void showNetTip(CourseVideo courseVideo, int currentVideoQuality, boolean allowAudio) {
        if (courseVideo == null) {
            return;
        }
        setVisibility(VISIBLE);
        tvReplay.setVisibility(GONE);
        tvPlay.setVisibility(GONE);
        tvNetTip.setText("继续播放将消耗流量");
        setNetViewsVisibility(VISIBLE);
        tvNetAudio = findViewById(R.id.tv_net_audio);
        tvNetVideo = findViewById(R.id.tv_net_video);
        tvNetVideo.setText(String.format("视频播放(%s)", courseVideo.getVideoMBSize(currentVideoQuality)));
        if (allowAudio) {
            tvNetAudio.setVisibility(VISIBLE);
            tvNetAudio.setText(String.format("音频播放(%s)", courseVideo.getAudioMBSize()));
        } else {
            tvNetAudio.setVisibility(GONE);
        }
    }
}
