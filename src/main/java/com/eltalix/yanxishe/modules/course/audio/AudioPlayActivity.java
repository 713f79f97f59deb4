/*
 * Audio course player screen: it shows the current program's cover, title, progress and toolbar
 * controls, and forwards user actions to the playDelegate held by BaseAudioPlayActivity. Launch
 * parameters come from ARouter injection, the intent, saved state or a ChangeCourseEvent;
 * onServiceBound passes them to playDelegate.setSource. Playback callbacks from the base class
 * (onPlayInfoChanged, onVideoPrepared, onVideoProgress and the rest) then refresh the controller,
 * toolbar buttons and bottom items. FM mode (mIsFm == 1) inflates a different play view, keeps a
 * collapsible app bar whose toolbar restyles while scrolling, and adds a comment fragment.
 * initView reads titleView, toolbar and appBarLayout, which setContentView looks up, so
 * setContentView has to run first.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.RichTextDialog;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.course.audio.dialog.BaseAudioPlayListDialogFragment;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;
import com.eltalix.yanxishe.modules.course.audio.widget.AudioBottomItems;
import com.eltalix.yanxishe.modules.course.audio.widget.AudioController;
import com.eltalix.yanxishe.modules.course.audio.widget.FmColumnInfoView;
import com.eltalix.yanxishe.modules.course.audio.widget.SeekBarProgressTipbar;
import com.eltalix.yanxishe.modules.course.content.seriesandpass.AppBarStateListener;
import com.eltalix.yanxishe.modules.course.replay.entity.BaseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.VideoCollectModel;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.widget.MarqueeTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import analytics.ElementTrack;
import account.AccountManager;
import sku.SkuModeProvider;

/**
 * 功能介绍：音频课播放界面
 */
@Route(path = AudioPlayActivity.ROUTER_PATH)
public class AudioPlayActivity extends BaseAudioPlayActivity
    implements FmContentWithCommentFragment.FmContentCallback, SkuModeProvider {
    /**
     * Route path under which ARouter opens this screen; the same key names are used for intent
     * extras and for saved state.
     */
    public static final String ROUTER_PATH = "/course/audio";
    // 当前课程id
    public static final String COURSE_ID = "course_id";
    // 是否是Fm模式
    public static final String IS_FM = "is_fm";
    // 是否是离线数据模式
    public static final String IS_OFFLINE = "is_offline";
    public static final String IS_BACKGROUND = "is_background";
    public static final String TYPE = "type";
    public static final String VIDEO_ID = "video_id";
    public static final String RECOMMEND_REQUEST_ID = "recommend_request_id";

    /**
     * Previous, play and next buttons of the small toolbar controller; onPlayInfoChanged and
     * updatePlayButton keep their icons in step with the player.
     */
    private ImageView preButton, nextButton;
    private ImageView playButton;
    private SeekBarProgressTipbar seekBarProgressTipbar;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    private ImageView shareButton, backButton;
    private ViewStub playViewStub;
    /**
     * Root of the inflated play view; setContentView only looks up the cover, title and course
     * views when this is found.
     */
    private ViewGroup playController;

    private RoundWebImageView coverImage;
    private AppCompatTextView titleView;
    private ImageView courseArrow;
    private MarqueeTextView courseTitleView;
    private TextView courseAuthorView;
    private ViewGroup toolbarController;

    private AudioController audioController;
    private AudioBottomItems bottomItems;
    /**
     * Rebuilt each time the bottom items ask for the play list, through onPlayListShow.
     */
    private BaseAudioPlayListDialogFragment playListDialog;
    /**
     * Fm模式扩展
     */
    private ViewGroup editCommentLayout;
    /**
     * Comment entry, count and icon, used only in FM mode; the layout holding the entry is hidden
     * otherwise.
     */
    private TextView editCommentView, commentCountView;
    private ImageView commentButton;
    private FrameLayout fmExtendFrame;
    private FmColumnInfoView fmInfoView;
    /**
     * 收藏
     */
    private ImageView collectButton;
    /**
     * 路由参数
     */
    @Autowired(name = COURSE_ID)
    public String mCourseId;
    /**
     * 是否在后台
     */
    @Autowired(name = IS_BACKGROUND)
    public int isBackground;

    /**
     * Only the value 1 means FM mode (see isFmMode); any other value gives the normal audio
     * layout.
     */
    @Autowired(name = IS_FM)
    public int mIsFm;

    /**
     * Offline pages hide the collect button, and onNewIntent compares this flag to decide whether
     * the page can be reused.
     */
    @Autowired(name = IS_OFFLINE)
    public boolean mIsOffline;

    /**
     * Video to start with when the source is set; state restore and switchCourse clear it to an
     * empty string, so no particular video is requested.
     */
    @Autowired(name = VIDEO_ID)
    public String mVideoId;
    /**
     * Handed to playDelegate.setWatchSource after setSource, both on service bind and when
     * onNewIntent reuses the page.
     */
    @Autowired(name = RECOMMEND_REQUEST_ID)
    public String mRecommendRequestId;
    @Autowired(name = "scene_id")
    public String mSceneId;
    @Autowired(name = "sku_mode")
    public String mSkuMode;

    /**
     * Largest title size in sp for auto-sizing, and the size updateTitle sets on each new program.
     */
    private int titleSize = 18;
    // 折叠到顶部时切换工具栏样式的距离
    private int scrollThreshold = ScreenUtils.getInstance().dpToPx(86.0F);
    private CallBackListener callBackListener;

    /**
     * Created only in FM mode and null otherwise, which is why every comment action checks it
     * first.
     */
    private FmContentWithCommentFragment commentFragment;

    /**
     * Last video reported by onPlayInfoChanged. Share, collect, tracking and the replay link all
     * read it, and they either do nothing or show an error while it is null.
     */
    private CourseVideo currentVideo;


    /**
     * Returns quietly when called before initView has found the collect button.
     */
    private void updateCollectIcon(boolean collect) {
        if (null == collectButton) {
            return;
        }
        if (collect) {
            collectButton.setImageResource(R.mipmap.ic_audio_collected);
        } else {
            collectButton.setImageResource(R.mipmap.ic_audio_collect);
        }
    }

    /**
     * Keeps the cover square: its side is a fraction of the screen width, capped at 220dp, and
     * only a ConstraintLayout parent's params are changed.
     */
    private void updateCoverSize(Configuration configuration) {
        ImageView coverView = coverImage;
        if (null != coverView) {
            ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
            if(layoutParams instanceof ConstraintLayout.LayoutParams){
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)layoutParams;
                // Landscape uses a quarter of the width; e.g. a 2000px wide tablet gives 500px,
                // which the cap cuts to 440px when density is 2.
                if (ScreenUtils.isLandscape(configuration)) {
                    // 横屏
                    int horizontalScreenHeight = (int) (ScreenUtils.getInstance()
                            .getScreenWidth(mContext) * 0.25f);
                    int maxSize = ScreenUtils.getInstance().dpToPx(220);
                    if(horizontalScreenHeight > maxSize)
                    {
                        horizontalScreenHeight = maxSize;
                    }
                    params.width = horizontalScreenHeight;
                    params.height = horizontalScreenHeight;
                } else {
                    // Portrait uses 45% of the width; e.g. a 1080px screen gives 486px, kept
                    // because the cap at density 3 is 660px.
                    int verticalScreenHeight = (int) (ScreenUtils.getInstance()
                            .getScreenWidth(mContext) * 0.45f);
                    int maxSize = ScreenUtils.getInstance().dpToPx(220);
                    if(verticalScreenHeight > maxSize)
                    {
                        verticalScreenHeight = maxSize;
                    }
                    params.width = verticalScreenHeight;
                    params.height = verticalScreenHeight;
                }
                coverView.setLayoutParams(params);
            }
        }
    }

    private void shareCourse(){
        CourseVideo course = this.currentVideo;
        // Sharing needs a loaded video with an id; otherwise an error toast is shown and nothing
        // is shared.
        if(null == course || TextUtils.isEmpty(course.getVideo_id())) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_get_course_detail));
            return;
        }
        // allow_play 为 2 时 videoId 传空
        int allowPlay = 1;
        // Without course info allowPlay stays 1, so the video id is included in the share.
        if (null != getCourseInfo()) {
            allowPlay = this.getCourseInfo()
                    .getAllow_play();
        }
        String courseId = course.getCourse_id();
        String videoId = 2 == allowPlay ? null : course.getVideo_id();
        // The tracking properties passed last are non-null here, because buildTrackProperties only
        // returns null when currentVideo is null, which was ruled out above.
        CourseShareManager.getInstance()
                .shareCourseVideo(this,
                        courseId,
                        videoId,
                        mSkuMode,
                        AccountManager.getInstance().getCompanyId(),
                        null,
                        null,
                        this.buildTrackProperties());
    }

    /**
     * Builds a VideoCollectModel with the toast texts for adding and removing, then starts collect
     * with callbacks that do nothing.
     */
    private void toggleCollect(){
        CourseVideo course = this.currentVideo;
        if(null == course) {
            return;
        }
        BaseCollectModel collectModel = new VideoCollectModel((AbsBaseActivity) mContext,
                course,
                "已添加到收藏列表",
                "已取消收藏"
        );
        collectModel.collect(new BaseCollectModel.CollectCallback() {
            @Override
            public void onResult(boolean isCollect) {
            }

            @Override
            public void onFail() {
            }
        });
        // The icon follows collectModel.isCollected() as read right after collect is called, not
        // the callback result.
        updateCollectIcon(collectModel.isCollected());
        // A click event is tracked only when the video reports itself collected, so removing a
        // video from the collection sends no event.
        if(course.isCollect())
        {
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", this.getRouterPath());
            eventProperties.put("element_name", "收藏");
            eventProperties.put("content_type", "音频");
            eventProperties.put("content_no", currentVideo.getVideo_id());
            eventProperties.put("sku_mode", currentVideo.getSku_mode());
            ElementTrack.trackElementClick(eventProperties);
        }
    }

    /**
     * Returns null with no current video. On a JSONException the trace is printed and the object
     * keeps whatever keys were already put; content_no carries the course id here, not the video
     * id.
     */
    private JSONObject buildTrackProperties() {
        if(null == currentVideo)
        {
            return null;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_id", this.getRouterPath());
            properties.put("content_type", "课程");
            properties.put("course_id", currentVideo.getCourse_id());
            properties.put("content_no", currentVideo.getCourse_id());
            properties.put("sku_mode", currentVideo.getSku_mode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    private void bindCourseData(AudioCourseInfo mediaInfo) {
        if (null != currentVideo) {
            courseTitleView.setText(currentVideo.getCourse_name());
            // The default image is set first so that the old cover never lingers; back_image is
            // then preferred over the avatar, and when both are empty the default stays.
            final int resId = R.mipmap.ic_audio_default;
            coverImage.setImageResource(resId);
            if (!TextUtils.isEmpty(currentVideo.getBack_image())) {
                ImageLoader2.displayImagePlaceholder(mContext, currentVideo.getBack_image(), coverImage, resId);
            } else if (!TextUtils.isEmpty(currentVideo.getAvatar())) {
                ImageLoader2.displayImagePlaceholder(mContext, currentVideo.getAvatar(), coverImage, resId);
            }
            titleView.setText(currentVideo.getTitle());
            if (null != currentVideo.getTeacherName()) {
                courseAuthorView.setText(currentVideo.getTeacherName());
            }
            // Bottom items, share visibility and the FM column view are bound only when course
            // info is present; without it only the video's own fields are shown.
            if (null != mediaInfo) {
                bottomItems.bind(mediaInfo, currentVideo, mediaInfo.getMedia_num(),mSkuMode);
                shareButton.setVisibility(mediaInfo.isShowShare() ? View.VISIBLE : View.GONE);
                fmInfoView.setFmColumnUi(mediaInfo);
            }
        }
    }

    /**
     * Pulls position and duration from the delegate, for moments when no progress callback
     * arrives, such as prepare and stop.
     */
    private void refreshProgress() {
        if (null != playDelegate && null != audioController) {
            audioController.updateProgress(playDelegate.getCurrentPosition(),
                    playDelegate.getDuration());
        }
    }

    /**
     * The toolbar button shows the pause icon while playing and the play icon otherwise, so it
     * always offers the opposite action.
     */
    private void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            playButton.setImageResource(R.mipmap.ic_audio_toolbar_pause);
        } else {
            playButton.setImageResource(R.mipmap.ic_audio_toolbar_play);
        }
    }

    private void showCommentEditor(){
        if(null != this.commentFragment){
            this.commentFragment.showNewCommentDialog();
        }
    }

    /**
     * 功能介绍：点击事件回调
     */
    private class CallBackListener implements View.OnClickListener,
            RichTextDialog.ConfirmListener, AudioBottomItems.PlayListCallback {

        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.back_audio_play) {
                // 返回
                back();
            } else if (id == R.id.iv_share) {
                // 分享
                shareCourse();
            } else if (id == R.id.tv_course_right_arrow
                    || id == R.id.tv_course_title
                    || id == R.id.tv_course_author) {
                //跳转到视频播放界面
                openReplayPage(currentVideo);
            } else if (id == R.id.iv_collect) {//收藏
                // 收藏与取消收藏
                toggleCollect();
            } else if (id == R.id.tv_edit_comment) {
                // 编辑评论
                showCommentEditor();
            } else if (id == R.id.iv_comment || id == R.id.tv_comment_num) {
                // Both the comment icon and the count scroll to the comment list.
                onScrollToComment();
            } else if (id == R.id.iv_top_audio_pre) {
                // 上一个
                onPlayLast();
            } else if (id == R.id.iv_top_audio_play) {
                // 播放
                if (isPlaying()) {
                    trackElementClick("暂停");
                } else {
                    trackElementClick("播放");
                }
                onTogglePlay();
            } else if (id == R.id.iv_top_audio_next) {
                // 下一个
                onPlayNext();
            }
        }

        /**
         * Opens the replay route with the course, sku, company and scene ids from the given video,
         * and finishes this page only in onArrival, so a route that never arrives leaves the
         * player open. The guard checks the field, and onClick passes currentVideo.
         */
        public void openReplayPage(CourseVideo video) {
            if (mContext != null && currentVideo != null) {
                trackElementClick("视频播放");
                Bundle arg = new Bundle();
                arg.putString("course_id", video.getCourse_id());
                arg.putString("sku_mode", video.getSku_mode());
                arg.putInt("company_id", video.getCompanyId());
                arg.putString("scene_id", video.getSceneId());
                ARouter.getInstance().build("/course/replay")
                        .with(arg)
                        .navigation(AudioPlayActivity.this.mContext, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                finish();
                            }

                        });
            }
        }

        /**
         * Any confirmed rich text dialog closes the page, whatever the request code.
         */
        @Override
        public void onConfirmed(int requestCode) {
            finish();
        }

        /**
         * Returns null before the delegate exists, so callers must handle a missing list.
         */
        @Override
        public List<CourseVideo> getCourseVideos() {
            if (null != playDelegate) {
                return playDelegate.getVideoList();
            }
            return null;
        }


        /**
         * Reads play permission, download visibility and company id from course info, defaulting
         * to false, false and 0 before it has loaded, and builds the play list dialog with them
         * and the page's routing values.
         */
        @Override
        public void onPlayListShow() {
            boolean isAllowPlay = false;
            boolean isShowDownload = false;
            int companyId = 0;
            if (AudioPlayActivity.this.getCourseInfo() != null) {
                isAllowPlay = AudioPlayActivity.this.getCourseInfo()
                        .videoIsAllowPlay();
                isShowDownload = AudioPlayActivity.this.getCourseInfo()
                        .isShowDownload();
                companyId = AudioPlayActivity.this.getCourseInfo()
                        .getCompanyId();
            }
            playListDialog = BaseAudioPlayListDialogFragment.newInstance(
                    AudioPlayActivity.this,
                    AudioPlayActivity.this.mSkuMode,
                    AudioPlayActivity.this.mSceneId,
                    companyId,
                    AudioPlayActivity.this.mCourseId,
                    AudioPlayActivity.this.mIsOffline,
                    isAllowPlay,
                    isShowDownload,
                    AudioPlayActivity.this.isFmMode()
            );
        }
    }


    /**
     * Always goes full screen. In FM mode lightMode picks a LIGHT bar on white or a DARK bar on
     * #1c1c1c, matching the toolbar colours set while scrolling; normal mode always uses LIGHT on
     * coffee01.
     */
    void updateStatusBar(boolean lightMode) {
        StatusBarKt.setFullScreen(this, true);
        if (isFmMode()) {
            StatusBarKt.setStatusBarMode(this,
                    lightMode ? StatusBarMode.LIGHT : StatusBarMode.DARK);
            if (lightMode) {
                StatusBarHelper.setStatusBarColor2(this, Color.WHITE, 0);
            } else {
                StatusBarHelper.setStatusBarColor2(this, Color.parseColor("#1c1c1c"), 0);
            }
        } else {
            StatusBarKt.setStatusBarMode(this, StatusBarMode.LIGHT);
            StatusBarHelper.setStatusBarColor2(this, ResourceUtils.getColor(R.color.coffee01), 0);
        }
    }
    /**
     * Only 1 counts, so a missing extra (0) or any other number means normal mode.
     */
    boolean isFmMode() {
        return this.mIsFm == 1;
    }

    /**
     * Leaves through finish, which adds the slide-out animation.
     */
    public void back() {
        finish();
    }

    /**
     * The audio controller's callbacks go to the activity itself, while every click goes to
     * callBackListener, which initData creates; the views come from setContentView and initView.
     */
    @Override
    protected void bindListener() {
        backButton.setOnClickListener(callBackListener);
        courseTitleView.setOnClickListener(callBackListener);
        courseArrow.setOnClickListener(callBackListener);
        courseAuthorView.setOnClickListener(callBackListener);
        shareButton.setOnClickListener(callBackListener);
        audioController.setControlListener(this);
        bottomItems.setBottomItemClickListener(callBackListener);
        collectButton.setOnClickListener(callBackListener);
        editCommentView.setOnClickListener(callBackListener);
        preButton.setOnClickListener(callBackListener);
        playButton.setOnClickListener(callBackListener);
        nextButton.setOnClickListener(callBackListener);
        commentButton.setOnClickListener(callBackListener);
        commentCountView.setOnClickListener(callBackListener);
    }

    /**
     * Pairs with the bottom-in entry animation set in setContentView, so every exit, including
     * back and the replay route, slides the page down.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    /**
     * Passing true clears all scroll flags so the app bar stays put; false lets it scroll and exit
     * until collapsed. setContentView passes !isFmMode(), so only FM pages collapse.
     */
    private void setAppBarScrollable(boolean fixed) {
        if (null == collapsingToolbar) {
            return;
        }
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        int flags = 0;
        if (!fixed) {
            flags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED;
        }
        if (null != params) {
            params.setScrollFlags(flags);
            collapsingToolbar.setLayoutParams(params);
        }
    }

    /**
     * Null until the play service is bound, so callers fall back to defaults.
     */
    public AudioCourseInfo getCourseInfo() {
        if (null != playDelegate) {
            return playDelegate.getCourseInfo();
        }
        return null;
    }

    /**
     * Reports normal speed 1.0 while no delegate exists.
     */
    @Override
    public float getCurrentSpeed() {
        if (null != playDelegate) {
            return playDelegate.getSpeed();
        }
        return 1.0f;
    }

    /**
     * Claims a play request only for an audio video (isAudio 1) of this page's course; e.g. a
     * video of another course, or a non-audio one, returns false.
     */
    @Override
    protected boolean onVideoPlayRequested(CourseVideo video) {
        return null != video
                && video.getIsAudio() == 1
                && TextUtils.equals(mCourseId, video.getCourse_id());
    }

    /**
     * Claims a course play request only when the id equals mCourseId; two nulls also count as
     * equal under TextUtils.equals.
     */
    @Override
    protected boolean onCoursePlayRequested(String courseId) {
        return TextUtils.equals(mCourseId, courseId);
    }

    /**
     * Main refresh for a new program. The video is stored first because applySpeed, bindCourseData
     * and updateTitle read currentVideo; the bottom items and controller nav buttons are updated
     * next.
     */
    @Override
    protected void onPlayInfoChanged(AudioCourseInfo info, CourseVideo video) {
        super.onPlayInfoChanged(info, video);
        currentVideo = video;
        if (null != playDelegate) {
            applySpeed(getCurrentSpeed());
            bindCourseData(info);
            updateTitle(currentVideo);
            refreshProgress();
        }
        if (null != bottomItems) {
            bottomItems.bindMediaInfo(info);
        }
        if(null != audioController){
            audioController.updateNavButtons(info, video);
        }
        // With no video only the shared parts above change; the toolbar arrows and the collect
        // icon keep their previous state.
        if (null == video) {
            return;
        }
        // The first and last programs get disabled arrow icons; the buttons still call
        // playPrevious or playNext when clicked.
        if (video.isFirst()) {
            preButton.setImageResource(R.mipmap.ic_audio_toolbar_pre_disable);
        } else {
            preButton.setImageResource(R.mipmap.ic_audio_toolbar_pre);
        }
        if (video.isLast()) {
            nextButton.setImageResource(R.mipmap.ic_audio_toolbar_next_disable);
        } else {
            nextButton.setImageResource(R.mipmap.ic_audio_toolbar_next);
        }
        updateCollectIcon(video.isCollect());
    }

    /**
     * Takes the event's course, FM flag and offline flag only when the course differs, so a
     * repeated event for the current course changes nothing here.
     */
    @Override
    protected void onChangeCourse(ChangeCourseEvent event) {
        super.onChangeCourse(event);
        if (!TextUtils.equals(mCourseId, event.getCourseId())) {
            mCourseId = event.getCourseId();
            mIsFm = event.isFm() ? 1 : 0;
            mIsOffline = event.isOffline();
        }
    }

    /**
     * Reads is_offline from the intent again with false as default, and creates the click listener
     * that bindListener hands out.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mIsOffline = getIntent().getBooleanExtra(IS_OFFLINE, false);
        callBackListener = new CallBackListener();
    }

    /**
     * The entry animation slides the page up from the bottom; finish plays the matching exit.
     */
    @Override
    protected void setContentView() {
        overridePendingTransition(R.anim.activity_bottom_in, 0);

        setContentView(R.layout.activity_audio_play);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        collapsingToolbar.setTitle("");
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#ffffff"));
        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor("#333333"));
        playViewStub = findViewById(R.id.stub_audio_play_view);
        // The stub must get its layout before inflate; FM and normal layouts both need to contain
        // the ids looked up below.
        if (isFmMode()) {
            playViewStub.setLayoutResource(R.layout.widget_fm_audio_play_view);
        } else {
            playViewStub.setLayoutResource(R.layout.widget_audio_play_view);
        }
        // The stub's params are applied to the inflated view, so the height is set before
        // inflating: wrap content in FM, fill otherwise.
        ViewGroup.LayoutParams params = playViewStub.getLayoutParams();
        params.height =
                isFmMode() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        playViewStub.setLayoutParams(params);
        playViewStub.inflate();
        playController = findViewById(R.id.layout_play_controller);
        fmInfoView = findViewById(R.id.layout_fm_info);
        fmInfoView.setVisibility(isFmMode() ? View.VISIBLE : View.GONE);
        // The cover, title and course views are looked up only when the inflated view has a play
        // controller; otherwise they stay null.
        if (null != playController) {
            coverImage = findViewById(R.id.iv_audio_avatar);
            titleView = findViewById(R.id.tv_audio_title);
            courseArrow = findViewById(R.id.tv_course_right_arrow);
            courseTitleView = findViewById(R.id.tv_course_title);
            courseAuthorView = findViewById(R.id.tv_course_author);
        }
        // The app bar follows the same height rule, so in normal mode it fills the screen and,
        // with scrolling off, stays fixed.
        params = appBarLayout.getLayoutParams();
        params.height =
                isFmMode() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        appBarLayout.setLayoutParams(params);
        setAppBarScrollable(!isFmMode());
        backButton = findViewById(R.id.back_audio_play);
        // Status bar styling is applied only from Android M on; older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updateStatusBar(false);
        }
    }

    /**
     * The title auto-sizes between 16sp and titleSize in steps of 1sp; this needs titleView from
     * setContentView.
     */
    @Override
    protected void initView() {
        shareButton = findViewById(R.id.iv_share);
        seekBarProgressTipbar = findViewById(R.id.seekBarProgressTipbar);
        toolbarController = findViewById(R.id.layout_toolbar_controller);
        // The small toolbar controller starts hidden; only the FM scroll listener below shows it.
        toolbarController.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView,
                16,
                titleSize,
                1,
                TypedValue.COMPLEX_UNIT_SP);
        preButton = findViewById(R.id.iv_top_audio_pre);
        playButton = findViewById(R.id.iv_top_audio_play);
        nextButton = findViewById(R.id.iv_top_audio_next);

        audioController = findViewById(R.id.audio_control);
        audioController.setSeekBarProgressTipbar(seekBarProgressTipbar);
        bottomItems = findViewById(R.id.layout_bottom_menu);
        fmExtendFrame = findViewById(R.id.frame_fm_extend);
        collectButton = findViewById(R.id.iv_collect);

        editCommentLayout = findViewById(R.id.layout_edit_comment);
        editCommentView = findViewById(R.id.tv_edit_comment);
        commentCountView = findViewById(R.id.tv_comment_num);
        commentButton = findViewById(R.id.iv_comment);

        if (isFmMode()) {
            editCommentLayout.setVisibility(View.VISIBLE);
        } else {
            editCommentLayout.setVisibility(View.GONE);
        }
        if (isFmMode()) {
            // The toolbar switches style once the bar has scrolled to within scrollThreshold of
            // full collapse; e.g. a range of 900px and a threshold of 258px switch it past an
            // offset of 642px.
            appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {

                }

                @Override
                public void onScrolled(AppBarLayout appBarLayout, int newVerticalOffset) {
                    int totalScroll = appBarLayout.getTotalScrollRange();

                    // A zero range (nothing to collapse) would make every offset count as
                    // collapsed, so styling is skipped.
                    if (totalScroll <= 0) {
                        return;
                    }

                    int absVerticalOffset = Math.abs(newVerticalOffset);
                    float totalRange = appBarLayout.getTotalScrollRange();
                    // Each scroll event sets icons, colours and the status bar again on whichever
                    // side of the threshold the offset falls.
                    if (absVerticalOffset > totalScroll - scrollThreshold) {
                        // 顶部已联动
                        backButton.setImageResource(R.mipmap.ic_audio_back_black);
                        shareButton.setImageResource(R.mipmap.ic_audio_share_black);
                        toolbar.setBackgroundColor(Color.WHITE);
                        toolbarController.setVisibility(View.VISIBLE);
                        updateStatusBar(true);
                    } else {
                        toolbarController.setVisibility(View.GONE);
                        toolbar.setBackgroundColor(Color.parseColor("#1c1c1c"));
                        backButton.setImageResource(R.mipmap.ic_audio_back_white);
                        shareButton.setImageResource(R.mipmap.ic_audio_share_white);
                        updateStatusBar(false);
                    }
                }
            });
        }

        // 移除占位
        fmExtendFrame.setVisibility(View.GONE);
        // The frame is shown, and the comment fragment created, only in FM mode, which is the only
        // place commentFragment gets a value.
        if (isFmMode()) {
            fmExtendFrame.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            commentFragment = new FmContentWithCommentFragment();
            transaction.replace(R.id.frame_fm_extend, commentFragment);
            transaction.commit();
        }
        // Offline pages have no collect action, so the button is hidden.
        if(mIsOffline) {
            collectButton.setVisibility(View.GONE);
        } else {
            collectButton.setVisibility(View.VISIBLE);
        }
        // Sizes the cover once for the current orientation; later changes are handled in
        // onConfigurationChanged.
        updateCoverSize(this.getResources().getConfiguration());
    }

    /**
     * Reports false while no delegate exists, so the toggle then tries to resume.
     */
    @Override
    public boolean isPlaying() {
        if(null != playDelegate) {
            return playDelegate.isPlaying();
        }
        return false;
    }

    /**
     * Skips the default back handling and goes through back().
     */
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onCommentInit(int count) {
        if(null != commentCountView){
            // At zero the count is hidden, but its text is still set to "0".
            commentCountView.setVisibility(0 == count ? View.GONE : View.VISIBLE);
            commentCountView.setText(String.valueOf(count));
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets resize the cover on a configuration change; phones keep the size set in
        // initView.
        if (ScreenUtils.isTablet()) {
            updateCoverSize(newConfig);
        }
    }

    @Override
    public void onCreateByInstanceState(Bundle savedInstanceState) {
        super.onCreateByInstanceState(savedInstanceState);
        // Restores the three values saved in onSaveInstanceState with false and 0 as defaults, and
        // clears mVideoId so the restored page requests no particular video.
        if (null != savedInstanceState) {
            mCourseId = savedInstanceState.getString(COURSE_ID);
            mIsOffline = savedInstanceState.getBoolean(IS_OFFLINE, false);
            mIsFm = savedInstanceState.getInt(IS_FM, 0);
            mVideoId = "";
        }
    }

    /**
     * A program of the column list (audio/dialog/ColumnDialogFragment's row): the page plays that
     * course in place, as the player moves on to the next studied course (the source set anew, the
     * change of course posted, which onChangeCourse and the list's highlight take).
     */
    public void switchCourse(String skuMode, String courseId) {
        if (null == playDelegate || TextUtils.isEmpty(courseId)) {
            return;
        }
        // mSkuMode is updated before setSource, so getSkuMode and screen tracking report the new
        // course's mode.
        mSkuMode = skuMode;
        mVideoId = "";
        playDelegate.setSource(skuMode, mSceneId, false, courseId, "", isFmMode());
        app.event.RxBus.getInstance().post(new ChangeCourseEvent(courseId, isFmMode(), false));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without extras are ignored and the current page keeps playing.
        if (null != intent && null != intent.getExtras()) {
            String courseId = intent.getStringExtra(COURSE_ID);
            String videoId = intent.getStringExtra(VIDEO_ID);
            boolean isOffline = intent.getBooleanExtra(IS_OFFLINE, false);
            int isFM = intent.getIntExtra(IS_FM, 0);
            // The page is reused only when both the course and the offline flag match; the new
            // video id becomes the source and the current FM mode is kept.
            if (TextUtils.equals(courseId, mCourseId) && isOffline == mIsOffline) {
                if (null != playDelegate) {
                    mVideoId = videoId;
                    playDelegate.setSource(mSkuMode, mSceneId, mIsOffline, mCourseId, videoId, isFmMode());
                    playDelegate.setWatchSource(mRecommendRequestId);
                }
            } else {
                //课程id或离线模式不一致时，跳转到新的播放界面
                Intent courseIntent = new Intent(this, AudioPlayActivity.class);
                courseIntent.putExtra(COURSE_ID, courseId);
                courseIntent.putExtra(VIDEO_ID, videoId);
                courseIntent.putExtra(IS_OFFLINE, isOffline);
                courseIntent.putExtra(IS_FM, isFM);
                startActivity(courseIntent);
                finish();
            }
        }
    }

    @Override
    public void onPlayBack(int time) {
        if (null != playDelegate) {
            // Clamped at the start; e.g. position 5000ms back 15000ms gives -10000, so it seeks to
            // 0.
            int newTime = playDelegate.getCurrentPosition() - time;
            if (newTime >= 0) {
                playDelegate.seekTo(newTime);
            } else {
                playDelegate.seekTo(0);
            }
        }
    }

    @Override
    public void onPlayForward(int time) {
        if (null != playDelegate) {
            // Clamped at the end; e.g. position 58000ms forward 15000ms in a 60000ms program seeks
            // to 60000.
            int newTime = playDelegate.getCurrentPosition() + time;
            if (newTime <= playDelegate.getDuration()) {
                playDelegate.seekTo(newTime);
            } else {
                playDelegate.seekTo(playDelegate.getDuration());
            }
        }
    }

    @Override
    public void onPlayLast() {
        if (null != playDelegate) {
            playDelegate.playPrevious();
        }
    }

    @Override
    public void onPlayNext() {
        if (null != playDelegate) {
            playDelegate.playNext();
        }
    }

    @Override
    public void onPlayPause() {
        if (null != playDelegate) {
            playDelegate.pause();
            // The controller shows the play button right away rather than waiting for a stop
            // callback.
            audioController.showPlayButton();
        }
    }

    @Override
    public void onPlayResume() {
        if (null != playDelegate) {
            playDelegate.resume();
        }
    }

    @Override
    public void onPlaySeekTo(int time) {
        if (null != playDelegate) {
            playDelegate.seekTo(time);
        }
    }

    /**
     * Saves what onCreateByInstanceState reads back; the video id, sku mode and scene id are not
     * saved.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putString(COURSE_ID, mCourseId);
            outState.putInt(IS_FM, mIsFm);
            outState.putBoolean(IS_OFFLINE, mIsOffline);
        }
    }


    @Override
    public void onScrollToComment() {
        // Collapses the app bar with animation so the comment list has room, then lets the
        // fragment scroll when it exists.
        appBarLayout.setExpanded(false, true);
        if(null != commentFragment){
            commentFragment.scrollToComments();
        }
    }

    @Override
    public void onSwitchAudio(CourseVideo courseVideo) {
        if (null != playDelegate) {
            playDelegate.playVideo(courseVideo);
        }
    }

    @Override
    public void onSwitchSpeed(float value) {
        if (null != playDelegate) {
            playDelegate.setSpeed(value);
        }
    }

    @Override
    public void onTogglePlay() {
        if (isPlaying()) {
            // 停止播放
            onPlayPause();
        } else {
            // 继续播放
            onPlayResume();
        }
    }

    /**
     * Clicking the playing item toggles pause and resume; any other item switches to it; a null
     * video does nothing.
     */
    @Override
    public void onTogglePlay(CourseVideo video, int oldPosition) {
        if (video == null) {
            return;
        }
        if (null != currentVideo && currentVideo.isEquals(video)) {
            onTogglePlay();
        } else {
            onSwitchAudio(video);
        }
    }

    /**
     * Skipped when there is no current video, it has no course id, or the bottom items are
     * missing.
     */
    private void applySpeed(float speed) {
        if (null == currentVideo
                || TextUtils.isEmpty(currentVideo.getCourse_id())
                || null == bottomItems) {
            return;
        }
        bottomItems.setSpeed(speed);
    }


    /**
     * Resets the text size to titleSize each time, then sets the program title.
     */
    private void updateTitle(CourseVideo courseVideo) {
        if (null != courseVideo) {
            titleView.setTextSize(titleSize);
            titleView.setText(String.format("%1$s", courseVideo.getTitle()));
        }
    }

    /**
     * Tracks a click with the page and element name; content_no is added only when a video is
     * known.
     */
    private void trackElementClick(String name) {

        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", this.getRouterPath());
        eventProperties.put("element_name", name);
        eventProperties.put("content_type", "课程");
        if (null != currentVideo) {
            eventProperties.put("content_no", currentVideo.getCourse_id());
        }
        ElementTrack.trackElementClick(eventProperties);
    }

    /**
     * 功能介绍：课程信息加载完成
     */
    @Override
    protected void onCourseInfoLoaded(AudioCourseInfo courseInfo) {
        super.onCourseInfoLoaded(courseInfo);
        if (null != bottomItems) {
            bottomItems.setPlayNumber(courseInfo.getMedia_num());
        }
        if (null != fmInfoView) {
            fmInfoView.setFmColumnUi(courseInfo);
        }
    }

    /**
     * Re-applies the delegate's speed to the bottom items for the new program.
     */
    @Override
    protected void onVideoChanged(CourseVideo video) {
        super.onVideoChanged(video);
        applySpeed(getCurrentSpeed());
    }

    /**
     * Feeds the controller's progress bar with each progress update once the delegate exists.
     */
    @Override
    protected void onVideoProgress(CourseVideo courseVideo, long currentPosition, long duration) {
        super.onVideoProgress(courseVideo, currentPosition, duration);
        if (null != playDelegate && null != audioController) {
            audioController.updatePlayProgress(currentPosition, duration);
        }
    }

    /**
     * After completion both play controls show the play state.
     */
    @Override
    protected void onVideoCompleted(CourseVideo video) {
        super.onVideoCompleted(video);
        audioController.showPlayButton();
        updatePlayButton(false);
    }

    /**
     * After an error both controls follow the delegate's actual state; e.g. if it still reports
     * playing, the pause icons stay.
     */
    @Override
    protected void onVideoError(CourseVideo video) {
        super.onVideoError(video);
        if (isPlaying()) {
            audioController.showPauseButton();
            updatePlayButton(true);
        } else {
            audioController.showPlayButton();
            updatePlayButton(false);
        }
    }

    /**
     * A prepared program shows pause icons, syncs progress and speed, and asks the shared studying
     * list to refresh.
     */
    @Override
    protected void onVideoPrepared(CourseVideo courseVideo) {
        super.onVideoPrepared(courseVideo);
        audioController.showPauseButton();
        refreshProgress();
        applySpeed(getCurrentSpeed());
        updatePlayButton(true);
        //触发列表刷新
        StudyingContentViewModel.Companion.getInstance().refreshStudyingList(false, null);
    }

    /**
     * A stop shows the play icons and syncs the progress once more.
     */
    @Override
    protected void onVideoStopped(CourseVideo courseVideo) {
        super.onVideoStopped(courseVideo);
        audioController.showPlayButton();
        refreshProgress();
        updatePlayButton(false);
    }

    /**
     * Adds the FM flag as a string and the course id; sku_mode is added only when it is non-empty.
     */
    @Override
    protected void trackAppScreenProperties(JSONObject properties) throws JSONException {
        super.trackAppScreenProperties(properties);
        properties.put("is_fm", String.valueOf(mIsFm));
        properties.put("course_id", this.mCourseId);
        if(!TextUtils.isEmpty(this.mSkuMode)) {
            properties.put("sku_mode", this.mSkuMode);
        }
    }

    @Override
    public String getSkuMode() {
        return this.mSkuMode;
    }

    /**
     * Hands every launch parameter to the delegate once the service is bound; the controls above
     * all check playDelegate for null because it can be missing before this point.
     */
    @Override
    protected void onServiceBound() {
        super.onServiceBound();
        if (null != playDelegate) {
            playDelegate.setSource(mSkuMode, mSceneId, mIsOffline, mCourseId, mVideoId, isFmMode());
            playDelegate.setWatchSource(mRecommendRequestId);
        }
    }

    /**
     * Fixed scene tag this screen reports to the base class.
     */
    @Override
    protected int getSceneTag() {
        return 185747;
    }
}
