/*
 * A bar under the replay player with collect, download and share buttons and two optional tip
 * labels. The setters for the course detail, the purchased detail and the current video each store
 * their value and call refreshUi. refreshUi decides whether the tips show, hides download and
 * share for short videos, and chooses whether the collect icon follows the video or the course. A
 * collect click builds the collect model that matches the current content, while download and
 * share clicks are passed to a BottomMenuListener set by the host. The bar is shown and refreshed
 * in portrait and hidden in landscape.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.analytics.helper.AnalyticsEventBuilder;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.yanxishe.modules.analytics.tracker.ShortVideoTracker;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.course.replay.entity.VideoTips;
import com.eltalix.yanxishe.modules.course.replay.entity.BaseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.CourseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.ShortVideoReplayModel;
import com.eltalix.yanxishe.modules.course.replay.entity.VideoCollectModel;
import com.eltalix.yanxishe.modules.share.ShareState;

import app.common.ResourceUtils;

public class ReplayVideoBottomMenu extends RelativeLayout {
    private Context context;
    private TextView leftTipView;
    private TextView shareTipView;

    /**
     * This flag starts false and is only ever set to true in this class, so once downloads are
     * allowed they stay allowed for this view.
     */
    private boolean allowDownload = false;

    private ImageView collectView;
    private ImageView downloadView;
    private ImageView shareView;

    private View.OnClickListener clickListener;
    private MenuActionListener menuListener;
    /**
     * Holds the collect model built by the most recent collect click.
     */
    private BaseCollectModel replayAction;
    private CourseDetail courseDetail;
    private BottomMenuListener bottomMenuListener;
    private CourseVideo courseVideo;

    public ReplayVideoBottomMenu(@NonNull Context context) {
        super(context);
        bindContext(context);
    }

    public ReplayVideoBottomMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindContext(context);
    }

    public ReplayVideoBottomMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindContext(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReplayVideoBottomMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindContext(context);
    }

    /**
     * The order matters. initViews finds the views that refreshUi (called from initComponents)
     * touches, and bindClickListeners must come after initComponents because clickListener is
     * created there; otherwise the buttons would get a null listener.
     */
    private void bindContext(Context context) {
        this.context = context;
        this.getContext();
        initViews();
        initComponents();
        bindClickListeners();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_replay_bottom_menu, this, true);
        collectView = findViewById(R.id.iv_collect);
        downloadView = findViewById(R.id.iv_download);
        shareView = findViewById(R.id.iv_share);
        leftTipView = findViewById(R.id.tv_menu_left_tip);
        shareTipView = findViewById(R.id.tv_replay_share_tip);
        leftTipView.setVisibility(GONE);
        shareTipView.setVisibility(GONE);

        // -1 is the int value of opaque white and is used as the enabled tint; disabled icons are
        // drawn grey.
        int colorOriginal = -1;
        int colorDisabled = Color.parseColor("#ff808080");
        int[] colors = {colorOriginal, colorDisabled};
        int[][] states = new int[2][];
        // ColorStateList uses the first entry whose state set matches. The empty set matches every
        // state, so it must stay last or it would hide the enabled entry.
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);

        // Because the drawables are tinted with the state list, the two enable setters recolour
        // the icons without swapping drawables.
        Drawable downloadDrawable = ResourceUtils.getTintedDrawable(R.mipmap.ic_replay_play_download, colorStateList);
        Drawable shareDrawable = ResourceUtils.getTintedDrawable(R.mipmap.ic_replay_bottom_share, colorStateList);
        downloadView.setImageDrawable(downloadDrawable);
        downloadView.setEnabled(true);
        shareView.setImageDrawable(shareDrawable);
        shareView.setEnabled(true);
    }

    private void initComponents() {
        clickListener = new ViewClickListener();
        menuListener = new MenuActionListener();

        refreshUi();
    }
    private void bindClickListeners() {
        collectView.setOnClickListener(clickListener);
        downloadView.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
    }
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;

        if (this.courseDetail != null) {
            // The detail's course meta must not be null here. Downloads are allowed only when the
            // meta flag equals 1.
            if (this.courseDetail.getCourse_meta().getAllow_download() == 1) {
                allowDownload = true;
            }
        }

        refreshUi();
    }

    private void refreshUi() {
        // Tips are updated only when the detail carries tips; otherwise both labels keep their
        // current visibility, which starts as GONE in initViews.
        if (courseDetail != null && courseDetail.getVideo_tips() != null) {
            VideoTips tips = courseDetail.getVideo_tips();

            // The share tip shows only while the shared ShareState flag is unset and the title is
            // not empty. Each refresh that shows it logs another tip-show event.
            if (!ShareState.shareTipDismissed && !TextUtils.isEmpty(tips.getShare_title())) {
                shareTipView.setText(tips.getShare_title());
                shareTipView.setVisibility(VISIBLE);

                EventProperties properties = new EventProperties();
                properties.put("type", "replay");
                EventTracker.trackShareTipShow(properties);
            } else {
                shareTipView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(tips.getLeft_tips())) {
                leftTipView.setText(tips.getLeft_tips());
                leftTipView.setVisibility(VISIBLE);
            } else {
                leftTipView.setVisibility(GONE);
            }
        }

        //若为短视频播放页，收藏功能不同，不允许下载不显示分享
        if (courseVideo != null && courseVideo.isShortVideo()) {
            // For a short video the collect icon follows the video and the share tip is hidden.
            // The early return skips the course-level icon logic below.
            downloadView.setVisibility(GONE);

            updateCollectIcon(courseVideo.isCollect());

            shareTipView.setVisibility(GONE);
            shareView.setVisibility(GONE);
            return;
        } else {
            downloadView.setVisibility(VISIBLE);
            shareView.setVisibility(VISIBLE);
        }

        // For a series, the icon follows the current video and is left unchanged while no video is
        // set; a single course follows its own flag. For example, a series whose current video is
        // collected shows the selected icon even if the course itself is not collected.
        if (courseDetail!= null && courseDetail.isSeries()) {
            if (courseVideo != null) {
                updateCollectIcon(courseVideo.isCollect());
            }
        } else if (courseDetail != null){
            updateCollectIcon(courseDetail.isCollect());
        }
    }

    private void updateCollectIcon(boolean isCollect) {
        if (collectView != null) {
            if (isCollect) {
                collectView.setImageResource(R.mipmap.ic_replay_bottom_collect_sel);
            } else {
                collectView.setImageResource(R.mipmap.ic_replay_bottom_collect);
            }
        }
    }

    public void setPurchasedCourseDetail(CourseDetail detail) {
        this.courseDetail = detail;

        // A purchase allows downloads whatever the detail's meta flag says.
        this.allowDownload = true;

        refreshUi();
    }

    public void setCourseVideo(CourseVideo video) {
        this.courseVideo = video;

        refreshUi();
    }

    /**
     * A disabled view does not fire its click listener, and the tint list greys the icon.
     */
    public void setImageDownloadViewEnabled(boolean enabled) {
        if (downloadView != null) {
            downloadView.setEnabled(enabled);
        }
    }

    public void setImageShareViewEnabled(boolean enabled) {
        if (shareView != null) {
            shareView.setEnabled(enabled);
        }
    }


    //------------点击事件-----------

    private void onDownloadClick() {
        // When downloads are not allowed, a toast is shown and the host listener is not told about
        // the click.
        if (!allowDownload) {
            ToastUtil.show("购买后支持下载");
            return;
        }

        if (bottomMenuListener != null) {
            bottomMenuListener.onDownload();
        }
    }


    private void onShareClick() {
        if (bottomMenuListener != null) {
            bottomMenuListener.onShare();
        }

        //分享之后需要隐藏掉提示
        ShareState.shareTipDismissed = true;
        // The flag lives in ShareState, so once it is set every later refreshUi keeps the tip
        // hidden. It is set even when no listener is registered.
        shareTipView.setVisibility(GONE);
    }

    private void onCollectClick() {
        if (courseDetail != null) {

            // The model is cleared first, so a series with no current video leaves it null and
            // nothing is collected or logged.
            replayAction = null;

            //短视频收藏和普通课收藏的方式以及结果不同
            if (courseVideo != null && courseVideo.isShortVideo()) {
                // The context must be an AbsBaseActivity, or these casts throw ClassCastException.
                replayAction = new ShortVideoReplayModel((AbsBaseActivity) context, courseVideo);
            } else if (courseDetail!= null && courseDetail.isSeries()) {
                //系列课里面也认为是不同类型
                if (courseVideo != null) {
                    replayAction = new VideoCollectModel((AbsBaseActivity) context, courseVideo);
                }
            } else {
                replayAction = new CourseCollectModel((AbsBaseActivity) context, courseDetail);
            }

            if (replayAction != null) {
                // The new collect state comes back through MenuActionListener.onResult,
                // which redraws the icon.
                replayAction.collect(menuListener);

                // Short-video events are built from the video's fields. Video and course collects
                // use the course meta properties plus screen_type.
                if (replayAction instanceof ShortVideoReplayModel) {
                    EventProperties properties = new EventProperties();
                    properties.put("course_id", courseVideo.getCourse_id());
                    properties.put("knowledge_id", courseVideo.getVideo_id());
                    properties.put("knowledge_name", courseVideo.getTitle());
                    ShortVideoTracker.trackCollectClick(properties);
                } else {
                    EventProperties properties = AnalyticsEventBuilder.buildCourseProperties(courseDetail.getCourse_meta());
                    properties.put("screen_type", "standard");
                    EventTracker.trackCollectClick(properties);
                }
            }
        }
    }

    //------------点击事件-----------
    private class ViewClickListener implements OnClickListener {
        /**
         * Sends each button's click to its handler by view id; any other id is ignored.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_collect:
                    onCollectClick();
                    break;
                case R.id.iv_download:
                    onDownloadClick();
                    break;
                case R.id.iv_share:
                    onShareClick();
                    break;
            }
        }
    }

    /**
     * Receives results from the collect models. onFail is empty, so a failed collect leaves the
     * icon as it was.
     */
    private class MenuActionListener implements BaseCollectModel.CollectCallback {
        @Override
        public void onResult(boolean isCollected) {
            updateCollectIcon(isCollected);
        }

        @Override
        public void onFail() {
        }
    }

    public void setBottomMenuListener(BottomMenuListener listener) {
        this.bottomMenuListener = listener;
    }

    public interface BottomMenuListener {
        void onDownload();
        void onShare();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returning to portrait shows the bar and runs refreshUi, so the tips and icons reflect
        // any data set while the bar was hidden; that refresh can also log the share tip again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setVisibility(VISIBLE);
            refreshUi();
        } else {
            this.setVisibility(GONE);
        }
    }
}
