/*
 * Shows a bar that lets the user resume the course stored as the current tip, with a title, name,
 * avatar and a play status bar. setData reads the stored tip, checks it against SKU mode and
 * company, fills the views and shows the bar; when no valid tip exists it marks the bar as
 * closable instead. A play-event observer bound to the hosting activity calls setData on play
 * events and pushes progress into the status bar. Scrolling slides the bar out and back, with
 * animations guarded by the animating flag. Clicks on its parts resume the lesson, toggle audio,
 * or close and delete the tip, and each click is tracked as an analytics event.
 */
package com.eltalix.yanxishe.modules.course.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import app.store.CourseProgressCache;
import app.store.CourseTipsStore;
import app.mode.HDModeSwitchManager;
import app.sku.SkuHelper;
import account.AccountManager;
import analytics.StoreReviewTrack;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.database.model.CourseProgressModel;
import com.eltalix.yanxishe.database.model.CourseTipsModel;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayerService;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.audio.playevent.BasePlayEvent;
import com.eltalix.yanxishe.modules.course.audio.playevent.MediatorPlayEvent;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;
import com.eltalix.yanxishe.modules.course.audio.widget.CourseTipPlayStatusBar;
import com.eltalix.yanxishe.modules.course.tool.AudioNavigator;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;
import com.eltalix.yanxishe.widget.LearnDetailView;
import com.eltalix.yanxishe.widget.MarqueeTextView;

public class CourseTipBar extends RelativeLayout implements LearnDetailView {

    private RelativeLayout container;
    private MarqueeTextView titleView;
    private ImageView closeButton;
    private ImageView avatarView;
    private TextView nameView;
    private CourseTipPlayStatusBar playStatusBar;
    private LinearLayout contentLayout;

    /**
     * Loaded once in initAnimations; both share the single TipAnimationListener, whose hiding flag
     * tells which one ended.
     */
    private Animation showAnimation;
    private Animation hideAnimation;
    private CallBackListener clickListener;
    private TipAnimationListener animationListener;

    private Context context;
    /**
     * True from the start of a show or hide animation until its end; showBar and hideBar ignore
     * calls while it is set.
     */
    private boolean animating = false;
    private VisibilityListener visibilityListener;

    /**
     * Static, so every bar instance shares it. It is true when no valid tip was found or the tip
     * was closed. While it is true, showBar does nothing, the exposure event may fire on the next
     * valid refresh, and regaining window focus hides the bar.
     */
    private static boolean canShow = true;

    /**
     * Course info from the last onCourseSwitched event; when set, it supplies the offline state,
     * SKU and scene for audio playback and navigation.
     */
    private AudioCourseInfo audioInfo;

    /**
     * 1 for a video tip and 2 for an audio tip; it starts at 0, and a tip of any other type leaves
     * the earlier value in place.
     */
    private int contentType;

    /**
     * Taken from an audio tip and passed on when the audio page is opened.
     */
    private boolean studying;

    private String pageId;

    /**
     * The last tip read by setData, used for click event properties; the play and jump actions
     * query the store again instead.
     */
    private CourseTipsModel tipsModel;

    public CourseTipBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CourseTipBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CourseTipBar(Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void bindClicks() {

        // Gives the container full width and a fixed height of 55 dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getInstance().dpToPx(55.0F));
        container.setLayoutParams(params);

        // All four clickable parts share one listener, which tells them apart by view id;
        // clickListener is created in initAnimations, so this must run after it.
        closeButton.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        contentLayout.setOnClickListener(clickListener);
        playStatusBar.setOnClickListener(clickListener);
    }

    /**
     * A Cxsxy tip is valid only outside mode two. A tip for which isBSku holds is valid only in
     * mode two and only for the account's own company id. Any other tip is valid only outside mode
     * two. A missing tip or an empty SKU mode is invalid.
     */
    private boolean isTipValid(CourseTipsModel tipsModel) {
        if (tipsModel == null || TextUtils.isEmpty(tipsModel.getSkuMode())) {
            return false;
        }

        String skuMode = tipsModel.getSkuMode();
        if (SkuHelper.isCxsxy(skuMode)) {
            if (HDModeSwitchManager.getInstance().isModeTwo()) {
                return false;
            } else {
                return true;
            }
        }

        if (SkuHelper.isBSku(skuMode) && !HDModeSwitchManager.getInstance().isModeTwo()) {
            return false;
        }

        if (SkuHelper.isBSku(skuMode) && HDModeSwitchManager.getInstance().isModeTwo()
                && AccountManager.getInstance().getCompanyId() != tipsModel.getCompany_id()) {
            return false;
        }

        if (!SkuHelper.isBSku(skuMode) && HDModeSwitchManager.getInstance().isModeTwo()) {
            return false;
        }

        return true;
    }

    /**
     * Skips the animation and goes straight to GONE; the visibility listener still hears the
     * change.
     */
    private void hideNow() {
        setVisibility(GONE);
    }

    private void initAnimations() {
        // Both listener objects are created here, so bindClicks depends on this method having run
        // first.
        animationListener = new TipAnimationListener();
        clickListener = new CallBackListener();
        // The null checks load each animation only once.
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.course_tip_show);
            showAnimation.setAnimationListener(animationListener);
        }

        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.course_tip_hide);
            hideAnimation.setAnimationListener(animationListener);
        }

        // Casts the view's context to AbsBaseActivity, so the bar must be built with such an
        // activity. Matching every course and video lets every play event reach the bar.
        MediatorPlayEvent.create()
                .bindAllEvents()
                .bindCommonEvents()
                .observe(((AbsBaseActivity) context), new BasePlayEvent.PlayStatusObserver() {
                    @Override
                    public boolean matchesCourseId(String courseId) {
                        return true;
                    }

                    @Override
                    public boolean matchesVideo(CourseVideo video) {
                        return true;
                    }

                    @Override
                    public void onAudioEvent(int event, CourseVideo video) {
                        super.onAudioEvent(event, video);
                        // Events 1 and 6 refresh the bar as playing, but only while the store
                        // holds at least one tip. Events 2, 3 and 5 refresh it as not playing, and
                        // other codes are ignored. The video handler below applies the same
                        // mapping.
                        switch (event) {
                            case 1:
                            case 6:
                                if (CourseTipsStore.countTips() > 0) {
                                    setData(true);
                                }
                                break;
                            case 2:
                            case 3:
                            case 5:
                                setData(false);
                                break;
                            default:
                                break;
                        }
                    }


                    @Override
                    public void onVideoEvent(int event, CourseVideo video) {
                        super.onVideoEvent(event, video);
                        switch (event) {
                            case 1:
                            case 6:
                                if(CourseTipsStore.countTips()>0) {
                                    setData(true);
                                }
                                break;
                            case 2:
                            case 3:
                            case 5:
                                setData(false);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCourseSwitched(AudioCourseInfo courseInfo, CourseVideo video) {
                        super.onCourseSwitched(courseInfo, video);
                        // Kept for offline state and routing; the refresh then shows the tip as
                        // not playing.
                        audioInfo = courseInfo;
                        setData(false);
                    }

                    @Override
                    public void onProgress(CourseVideo video, long progress, long playable, long duration) {
                        super.onProgress(video, progress, playable, duration);
                        // Pushes live progress with status 2, the same value setData uses for
                        // playing.
                        playStatusBar.updateStatus(2, progress, duration);
                    }
                });
    }

    /**
     * Reads the stored tip afresh on each call and keeps it in tipsModel even when it is null or
     * invalid. For a valid tip it sets a type-prefixed title, loads the avatar from the back image
     * or else the avatar URL, reads progress from the cache and shows the bar. Otherwise it sets
     * canShow to true and leaves visibility alone.
     */
    private void setData(boolean playing) {
        CourseTipsModel model = CourseTipsStore.findTips();
        tipsModel = model;
        if (model != null && isTipValid(model)) {
            String title;
            // contentType later picks the route, the analytics type and whether tapping the status
            // bar toggles playback.
            if (TextUtils.equals(tipsModel.getType(), "VIDEO")) {
                contentType = 1;
                title = "视频-" + tipsModel.getTitle();
            } else if (TextUtils.equals(tipsModel.getType(), "AUDIO")) {
                studying = tipsModel.isStudyingList();
                contentType = 2;
                title = "音频-" + tipsModel.getTitle();
            } else {
                title = "";
            }
            titleView.setText(title);
            nameView.setText(tipsModel.getName());
            // The default icon is set first, so a tip with neither image shows it rather than the
            // previous tip's image.
            avatarView.setImageResource(R.mipmap.ic_audio_default);
            if (!TextUtils.isEmpty(tipsModel.getBackImage())) {
                ImageLoader2.displayImagePlaceholder(context, tipsModel.getBackImage(), avatarView, R.mipmap.ic_audio_default);
            } else if (!TextUtils.isEmpty(tipsModel.getAvatar())) {
                ImageLoader2.displayImagePlaceholder(context, tipsModel.getAvatar(), avatarView, R.mipmap.ic_default_white);
            }
            CourseProgressModel progressModel = CourseProgressCache.findOrQueryProgress(tipsModel.getSkuMode(),
                    tipsModel.getCourseId(), tipsModel.getPart_id());
            // Status 2 means playing and 1 not playing; with no cached progress the status bar
            // keeps its last state.
            if (progressModel != null) {
                int duration = progressModel.getIntDuration();
                int progress = progressModel.getIntProgress();
                playStatusBar.updateStatus(playing ? 2 : 1, progress, duration);
            }
            // Report the exposure only when the bar appears for the first time
            if (getVisibility() != VISIBLE && canShow) {
                EventProperties properties = new EventProperties();
                properties.put("page_id", pageId);
                properties.put("cue_name", "续播条");
                StoreReviewTrack.trackCueExplore(properties);
            }
            // Cleared after a valid tip is shown, so later refreshes report no new exposure until
            // the tip turns invalid or is closed.
            canShow = false;
            showNow();
        } else {
            // The bar itself is not hidden here; onWindowFocusChanged hides it when the window
            // next gains focus.
            canShow = true;
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Hides a bar whose tip went invalid or was closed once the window regains focus.
        if (hasWindowFocus && canShow) {
            setVisibility(GONE);
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added, so the layout's root becomes a child of this
        // bar.
        View view = inflater.inflate(R.layout.widget_course_tip, null, false);

        container = view.findViewById(R.id.layout_course_tip_main);
        titleView = view.findViewById(R.id.text_course_tip_title);
        closeButton = view.findViewById(R.id.image_course_tip_close);
        avatarView = view.findViewById(R.id.image_course_tip_avatar);
        nameView = view.findViewById(R.id.text_course_tip_name);
        contentLayout = view.findViewById(R.id.layout_course_tip_content);
        playStatusBar = view.findViewById(R.id.play_status_bar);

        addView(view);
        // Order matters: initAnimations creates the click listener that bindClicks attaches, and
        // both use the views found above.
        initAnimations();
        bindClicks();
    }

    /**
     * pageId is sent as page_id in every exposure and click event; setting it also refreshes the
     * bar.
     */
    @Override
    public void setPageId(String pageId) {
        this.pageId = pageId;
        setData(false);
    }

    /**
     * True only for a stored tip with course type 0 while the last shown content was audio; only
     * then does tapping the status bar toggle playback instead of opening the lesson.
     */
    private boolean isAudioCourse() {
        CourseTipsModel model = CourseTipsStore.findTips();
        if (model == null) {
            return false;
        }
        return model.getCourseType() == 0 && this.contentType == 2;
    }

    /**
     * Builds play info from the stored tip, taking the offline state from the last switched course
     * when one is known; does nothing when the store holds no tip.
     */
    private void togglePlay() {
        CourseTipsModel model = CourseTipsStore.findTips();
        if (model == null) {
            return;
        }
        AudioPlayerService.ServiceTogglePlayInfo serviceTogglePlayInfo = new AudioPlayerService.ServiceTogglePlayInfo(model.getSkuMode(), model.getSceneId(), model.getCourseId(), "");
        serviceTogglePlayInfo.setFm(model.isFm());
        if (audioInfo != null) {
            serviceTogglePlayInfo.setOffline(audioInfo.isOffline());
        }
        AudioPlayerService.startPlayCourse(context, AudioPlayerService.ORDINARY_COURSE_TYPE, serviceTogglePlayInfo);
    }

    /**
     * Course type 1 opens the train course part and type 2 the train knowledge item. Any other
     * type opens audio or video replay according to contentType, or nothing when contentType is 0.
     * The router's result is returned, but every caller ignores it.
     */
    private String jumpToLesson() {
        CourseTipsModel model = CourseTipsStore.findTips();
        if (model == null) {
            return null;
        }
        if (model.getCourseType() == 1) {
            return CourseRouter.openTrainCourseDetail(context, model.getSemester_id(), model.getCourseId(), model.getPart_id());
        } else if (model.getCourseType() == 2) {
            return CourseRouter.openTrainKnowledgeDetail(context, model.getSemester_id(), model.getCourseId(), model.getKnowledge_id());
        } else {
            if (contentType == 2) {
                // After a course switch, the audio page gets that course's SKU, scene and offline
                // state; otherwise it gets the tip's own SKU and scene with offline false.
                if (audioInfo != null) {
                    return AudioNavigator.openAudio(context,
                            audioInfo.getSkuMode(), audioInfo.getSceneId(),
                            null, model.getCourseId(), "", audioInfo.isOffline(),model.getIsFm() == 1, studying);
                } else {
                    return AudioNavigator.openAudio(context,
                            model.getSkuMode(), model.getSceneId(), null,
                            model.getCourseId(), "", false,model.getIsFm() == 1, studying);
                }
            } else if (contentType == 1) {
                return openReplay(model);
            } else {
                return null;
            }
        }
    }

    /**
     * Every call, even a repeated GONE, is reported to the visibility listener, with true only for
     * VISIBLE.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility == VISIBLE);
        }
    }

    private void showNow() {
        setVisibility(VISIBLE);
    }

    /**
     * A scroll step above 20 slides the bar out and any negative step slides it back; steps from 0
     * to 20 change nothing.
     */
    @Override
    public void onScrolled(int scrollDifference) {

        if (scrollDifference > 20) {
            hideBar();
        } else if (scrollDifference < 0) {
            showBar();
        }
    }

    /** An older page coming back: the bar reads the stored tip again, as setting its page id does. */
    public void onPageResume() {
        setData(false);
    }

    /** An older page finishing: the bar goes at once, with no animation left running. */
    public void onPageFinish() {
        hideNow();
    }

    /**
     * Acts only on a GONE bar with no animation running, after a valid tip has been shown (canShow
     * false). The bar is made visible before the animation starts so the slide-in is drawn.
     */
    public void showBar() {
        if (getVisibility() == GONE && !animating && !canShow) {
            animating = true;
            animationListener.setHiding(false);
            setVisibility(VISIBLE);
            startAnimation(showAnimation);
        }
    }

    /**
     * The bar stays visible while the hide animation runs and becomes GONE only in onAnimationEnd;
     * calls made in between are dropped through animating.
     */
    public void hideBar() {
        if (getVisibility() == VISIBLE && !animating) {
            animating = true;
            animationListener.setHiding(true);
            startAnimation(hideAnimation);
        }
    }

    public void setShowListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Every click builds one analytics event with the page id, cue name, the tip's SKU and course
     * id, the company id in mode two and the content type. It then adds the element name for the
     * action taken.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", pageId);
            properties.put("cue_name", "续播条");
            if (tipsModel != null) {
                properties.put("sku_mode", tipsModel.getSkuMode());
                properties.put("course_id", tipsModel.getCourseId());
                if (HDModeSwitchManager.getInstance().isModeTwo()) {
                    properties.put("company_id", AccountManager.getInstance().getCompanyId());
                }
            }
            if (contentType == 2) {
                properties.put("type", "audio");
            } else if (contentType == 1) {
                properties.put("type", "video");
            }
            int id = v.getId();
            if (id == R.id.image_course_tip_close) {
                // Closing sets canShow, deletes the stored tips and hides the bar at once; for
                // audio it also releases the player service, and it always marks studying content
                // inactive.
                canShow = true;
                CourseTipsStore.deleteTipsForCompany();
                hideNow();
                properties.put("element_name", "关闭");
                StoreReviewTrack.trackClickCue(properties);
                if (contentType == 2) {
                    AudioPlayerService.release(context);
                }
                StudyingContentViewModel.Companion.getInstance().setActive(false);
            } else if (id == R.id.image_course_tip_avatar || id == R.id.layout_course_tip_content) {
                jumpToLesson();
                properties.put("element_name", "续播");
                StoreReviewTrack.trackClickCue(properties);
            } else if (id == R.id.play_status_bar) {
                if (isAudioCourse()) {
                    // The element name follows the status bar's state before togglePlay runs.
                    properties.put("element_name", playStatusBar.isPlaying() ? "暂停" : "开始");
                    StoreReviewTrack.trackClickCue(properties);
                    togglePlay();
                } else {
                    jumpToLesson();
                    properties.put("element_name", "续播");
                    StoreReviewTrack.trackClickCue(properties);
                }
            }
        }
    }

    /**
     * Shared by both animations; hiding is set before each start and decides the final visibility.
     */
    private class TipAnimationListener implements Animation.AnimationListener {

        private boolean hiding;

        public void setHiding(boolean hiding) {
            this.hiding = hiding;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clearing animating here is what allows the next showBar or hideBar to run.
            animating = false;
            if (hiding) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Opens the replay route with SKU, scene and course id in a bundle; it does nothing without a
     * context or tip and always returns null.
     */
    public String openReplay(CourseTipsModel tipsModel) {
        if (context != null && tipsModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("sku_mode", tipsModel.getSkuMode());
            bundle.putString("scene_id", tipsModel.getSceneId());
            bundle.putString("course_id", tipsModel.getCourseId());
            ARouter.getInstance()
                    .build("/course/replay")
                    .with(bundle)
                    .navigation(context);
        }
        return null;
    }

    /**
     * Receives true when the bar becomes VISIBLE and false for any other visibility.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visibility);
    }
}
