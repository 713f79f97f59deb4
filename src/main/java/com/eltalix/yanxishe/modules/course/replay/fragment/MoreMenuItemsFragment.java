/*
 * Builds the replay "more" menu in a player-area container. It has a row of actions (audio mode,
 * collect, download, picture-in-picture), a set of timed-off items and a danmu settings section.
 * show stores the course, the video, the feature config and the listeners, then attaches the
 * fragment. initView hides whatever the config or the device does not support and centres the
 * layout when only one section is left. initData picks a video-level or course-level collect model
 * to drive the collect button. Other action clicks are forwarded to the controller listener, while
 * collect toggles the model and records a click event.
 */
package com.eltalix.yanxishe.modules.course.replay.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.mediaplay.base.TimeUpdateListener;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;
import com.eltalix.yanxishe.modules.course.replay.controller.PlayController;
import com.eltalix.yanxishe.modules.course.replay.entity.BaseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.CourseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.VideoCollectModel;
import com.eltalix.yanxishe.modules.course.replay.widget.DanMuAreaSettingView;
import com.eltalix.yanxishe.modules.course.replay.widget.TimeItemsView;
import com.eltalix.yanxishe.tools.PipManager;

import analytics.ElementTrack;
import app.liveroom.listener.LiveRoomUtils;
import app.liveroom.listener.LiveRoomView;

/**
 * @desc: 回放更多视图
 */
public class MoreMenuItemsFragment extends PlayAreaBaseItemsFragment implements View.OnClickListener, LiveRoomView {

    /**
     * Each action is an icon and text pair. Both views of a pair share one click handler and are
     * always hidden together.
     */
    private ImageView audioEnterIcon;
    private TextView audioEnterText;
    private ImageView collectIcon;
    private TextView collectText;
    private ImageView downloadIcon;
    private TextView downloadText;
    private ImageView picInPicIcon;
    private TextView picInPicText;

    private Group danMuGroup;
    private View timeTopLine;

    private TimeItemsView timeItemsView;
    private DanMuAreaSettingView danMuSetting;
    private ConstraintLayout groupLayout;

    private TimeUpdateListener timedOffListener;
    /**
     * This listener receives audio-mode, download, picture-in-picture and tab-index requests, and
     * every use of it is null-checked.
     */
    private SupBasePlayController.ControllerListener controllerListener;
    /**
     * initView reads these feature switches. When the config is null, every action and section
     * stays visible.
     */
    private PlayController.PlayControllerConfig playControl;

    private CourseDetail courseDetail;
    private CourseVideo courseVideo;

    /**
     * This is null when a series course has no current video. In that case the collect label keeps
     * its layout default and toggling does nothing.
     */
    private BaseCollectModel collectModel;
    private CollectListener collectListener;

    /**
     * show more menu items Fragment.
     */
    public static void show(FragmentManager fragmentManager,
                            @IdRes int containerViewId,
                            CourseDetail courseDetail,
                            CourseVideo courseVideo,
                            PlayController.PlayControllerConfig playControl,
                            SupBasePlayController.ControllerListener controllerListener,
                            TimeUpdateListener listener) {
        // All fields are set before attach, so they are in place when the view is created.
        if (fragmentManager == null) {
            return;
        }

        MoreMenuItemsFragment replayMoreActionFragment = new MoreMenuItemsFragment();
        replayMoreActionFragment.setCourseDetail(courseDetail);
        replayMoreActionFragment.setCourseVideo(courseVideo);
        replayMoreActionFragment.setPlayControl(playControl);
        // listener setup
        replayMoreActionFragment.setControllerListener(controllerListener);
        replayMoreActionFragment.setTimedOffListener(listener);

        replayMoreActionFragment.attach(fragmentManager, containerViewId);
    }

    /**
     * 设置控制器可用内容
     *
     * @param playControl
     */
    private void setPlayControl(PlayController.PlayControllerConfig playControl) {
        this.playControl = playControl;
    }

    public void setControllerListener(SupBasePlayController.ControllerListener listener) {
        this.controllerListener = listener;
    }

    public void setTimedOffListener(TimeUpdateListener listener) {
        this.timedOffListener = listener;
    }

    private void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    private void setCourseVideo(CourseVideo courseVideo) {
        this.courseVideo = courseVideo;
    }

    @Override
    protected void bindListener() {
        super.bindListener();

        audioEnterIcon.setOnClickListener(this);
        audioEnterText.setOnClickListener(this);

        collectText.setOnClickListener(this);
        collectIcon.setOnClickListener(this);

        downloadIcon.setOnClickListener(this);
        downloadText.setOnClickListener(this);

        picInPicIcon.setOnClickListener(this);
        picInPicText.setOnClickListener(this);

        // danmu setting listener
        danMuSetting.setOnDanMuSettingListener(this);
    }

    @Override
    public void setTabIndex(int tabIndex) {
        if (controllerListener != null) {
            controllerListener.setTabIndex(tabIndex);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Series courses collect the current video, and other courses, including a null
        // courseDetail, collect the course itself. Both models need mContext to be an
        // AbsBaseActivity, or the cast fails.
        if (courseDetail != null && courseDetail.isSeries()) {
            if (courseVideo != null) {
                collectModel = new VideoCollectModel((AbsBaseActivity) mContext, courseVideo);
            }
        } else {
            collectModel = new CourseCollectModel((AbsBaseActivity) mContext, courseDetail);
        }

        collectListener = new CollectListener();

        // initView must have run already, because updateCollectState writes to collectText and
        // collectIcon.
        updateCollectState(collectModel != null && collectModel.isCollected());
    }

    @Override
    protected void initView(View view) {
        View leftBg = view.findViewById(R.id.bg_left);
        leftBg.setBackground(createBackground());

        groupLayout = (ConstraintLayout) view.findViewById(R.id.group_layout);

        audioEnterIcon = (ImageView) view.findViewById(R.id.iv_audio_enter);
        audioEnterText = (TextView) view.findViewById(R.id.tv_audio_enter);

        collectIcon = (ImageView) view.findViewById(R.id.iv_collect);
        collectText = (TextView) view.findViewById(R.id.tv_collect);

        downloadIcon = (ImageView) view.findViewById(R.id.iv_download);
        downloadText = (TextView) view.findViewById(R.id.tv_download);

        picInPicIcon = (ImageView) view.findViewById(R.id.iv_pic_in_pic);
        picInPicText = (TextView) view.findViewById(R.id.tv_pic_in_pic);

        timeItemsView = (TimeItemsView) view.findViewById(R.id.timeItems);
        danMuSetting = (DanMuAreaSettingView) view.findViewById(R.id.danmu_setting);
        danMuGroup = (Group) view.findViewById(R.id.group_danmu);
        timeTopLine = view.findViewById(R.id.line_time_top);

        // The screen has at most three sections and the action row at most four actions; the
        // counts below track how many remain visible.
        if (playControl != null) {
            // number of visible sections: action line, time items, danmu
            int screenLineCount = 3;
            // number of visible items in the action line
            int currentLineCount;

            if (!playControl.showCollect) {
                // hide collect.
                collectIcon.setVisibility(View.GONE);
                collectText.setVisibility(View.GONE);
                currentLineCount = 3;
            } else {
                currentLineCount = 4;
            }

            if (!playControl.getHasAudio()) {
                // Hide audio mode.
                audioEnterIcon.setVisibility(View.GONE);
                audioEnterText.setVisibility(View.GONE);
                currentLineCount--;
            }

            if (!playControl.showDownload) {
                // Hide download.
                downloadIcon.setVisibility(View.GONE);
                downloadText.setVisibility(View.GONE);
                currentLineCount--;
            }

            if (!PipManager.isPipSupported()) {
                // hide pip
                picInPicIcon.setVisibility(View.GONE);
                picInPicText.setVisibility(View.GONE);
                currentLineCount--;
            }

            // When no actions are left, the divider above the timed-off items is hidden as well,
            // leaving at most two sections.
            if (currentLineCount == 0) {
                // hide top line
                timeTopLine.setVisibility(View.GONE);
                screenLineCount = 2;
            }

            if (!playControl.showDanmu) {
                // hide danmu
                danMuGroup.setVisibility(View.GONE);
                screenLineCount--;
            }

            // Example: collect hidden gives 3, no audio gives 2, no download gives 1, and
            // unsupported picture-in-picture gives 0. That hides the divider and sets the section
            // count to 2. If danmu is also off, the count drops to 1, so only the timed-off items
            // remain and are centred vertically. The centring applies only when the group's parent
            // is a FrameLayout.
            if (screenLineCount == 1
                    && groupLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) groupLayout.getLayoutParams();
                params.gravity = Gravity.CENTER_VERTICAL;
                groupLayout.setLayoutParams(params);
            }
        }

        // This runs whether or not playControl is set; a null listener is passed through
        // unchanged.
        timeItemsView.setOnSelectTimedOffListener(timedOffListener);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_menu_more_items, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The icon id and the text id of a pair map to the same action, and ids that match no
        // action are ignored.
        if (id == R.id.iv_collect
                || id == R.id.tv_collect) {
            toggleCollect();
        } else if (id == R.id.iv_audio_enter
                || id == R.id.tv_audio_enter) {
            if (controllerListener != null) {
                controllerListener.onSwitchPlayer();
            }
        } else if (id == R.id.iv_download
                || id == R.id.tv_download) {
            if (controllerListener != null) {
                controllerListener.onShowDownloadView();
            }
        } else if (id == R.id.iv_pic_in_pic
                || id == R.id.tv_pic_in_pic) {
            if (controllerListener != null) {
                controllerListener.onEnterPicInPic();
            }
        }
    }

    @Override
    public void updateLayout(boolean isAttach, boolean illegalCall) {
        // Both LiveRoomView callbacks are handled by LiveRoomUtils, which is given this fragment.
        LiveRoomUtils.updateLayout(this, isAttach, illegalCall);
    }

    @Override
    public void hideAll() {
        LiveRoomUtils.hideAll(this);
    }

    /**
     * 收藏状态更新
     *
     * @param isCollected
     */
    private void updateCollectState(boolean isCollected) {
        // Without a collect model, the label and icon keep their layout defaults.
        if (collectModel != null) {
            collectText.setText(
                    isCollected
                            ? "已收藏"
                            : "收藏");

            collectIcon.setImageResource(
                    isCollected
                            ? R.mipmap.ic_replay_more_item_collected_icon
                            : R.mipmap.ic_replay_more_item_no_collect_icon);
        }
    }

    /**
     * 视频收藏状态变更
     */
    private void toggleCollect() {
        // A null courseDetail blocks toggling even when a course collect model was created for it.
        if (courseDetail == null) {
            return;
        }

        if (collectModel != null) {
            // The state before the call picks the tracked element name, so clicking an already
            // collected item is tracked with the uncollect label.
            boolean isCollected = collectModel.isCollected();

            collectModel.collect(collectListener);

            // The button is refreshed from the model right after collect is called, because the
            // callback only hides the loading progress.
            updateCollectState(collectModel.isCollected());

            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("content_type", "收藏");
            properties.put("course_id", CourseDetail.getCourseId(courseDetail));
            properties.put("element_name", isCollected ? "取消收藏" : "收藏");
            ElementTrack.trackElementClick(properties);
        }
    }

    /**
     * 收藏回调函数
     */
    private class CollectListener implements BaseCollectModel.CollectCallback {
        @Override
        public void onResult(boolean b) {
            hideLoadingProgress();
        }

        @Override
        public void onFail() {
            hideLoadingProgress();
        }
    }
}
