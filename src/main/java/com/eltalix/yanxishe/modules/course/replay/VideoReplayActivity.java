package com.eltalix.yanxishe.modules.course.replay;

import android.app.RemoteAction;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.base.BaseVideoPlayActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.MediaDataFactory;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.audio.utils.PlayBroadcastUtils;
import com.eltalix.yanxishe.modules.course.replay.adapter.ReplayTabViewPagerAdapter;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ReplayTabData;
import com.eltalix.yanxishe.modules.course.replay.videomodel.VideoProxy;
import com.eltalix.yanxishe.modules.course.replay.viewmodel.SelectItemsViewModel;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.course.share.bean.CourseShareParam;
import com.eltalix.yanxishe.service.matecircle.MateCircleService;
import com.eltalix.yanxishe.tools.PipActionFactory;
import com.eltalix.yanxishe.tools.PipManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.barrage.CourseManager;
import app.course.replay.CourseVideoCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;
import course.player2.PlaylistItem;
import router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * Replay screen of one course (/course/replay): asks the server for the course detail by the
 * route's course_id, sku_mode and scene_id and plays its first directory in VideoReplayFragment,
 * starting at the route's video_id (else the remembered one) and start_time. A course the user
 * may not play is played through the try-see rules of VideoProxy. Under the player, the info tab
 * (ReplayInfoFragment) shows the course and its lessons; a lesson tapped there is switched to.
 */
@Route(path = VideoReplayActivity.ROUTER_PATH)
public class VideoReplayActivity extends BaseVideoPlayActivity implements VideoReplayFragment.VideoReplayCallback, CourseVideoCallback {

    public static final String ROUTER_PATH = "/course/replay";

    @Autowired(name = "course_id")
    public String courseId;

    @Autowired(name = "sku_mode")
    public String skuMode;

    @Autowired(name = "scene_id")
    public String sceneId;

    @Autowired(name = "video_id")
    public String videoId;

    /** Start position in milliseconds; -1 resumes where the user left off. */
    @Autowired(name = "start_time")
    public int startTime = -1;

    public CourseDetail mCourseDetail;

    /**
     * What the info tab's rows ask of this screen: share, downloads, buying or joining the course.
     */
    public interface CallBackListener {
        void onToShare();

        void onShowDownload();

        void onBuyCourseJumpH5(String target);

        void onBuyCourse();

        void onJoin();
    }

    /**
     * Set once the share icon was turned green after a collect, so it changes only once a screen.
     */
    private boolean hasChangeShareIcon;

    private VideoProxy videoProxy;
    private SelectItemsViewModel selectItemsViewModel;
    private Observer<PlaylistItem> proxyObserver;
    private VideoReplayFragment videoFragment;
    private ReplayInfoFragment infoFragment;

    public boolean isHasChangeShareIcon() {
        return hasChangeShareIcon;
    }

    public void setHasChangeShareIcon(boolean hasChangeShareIcon) {
        this.hasChangeShareIcon = hasChangeShareIcon;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Shows the share tip floating over the page and hides it 5 seconds later; a newer tip
     * restarts the 5 seconds.
     */
    public void popShareButtonAndDelayHide(String bubbleTip) {
        TextView floatShare = findViewById(R.id.tv_float_share);
        floatShare.setText(bubbleTip);
        floatShare.setVisibility(View.VISIBLE);
        floatShare.removeCallbacks(hideFloatShare);
        floatShare.postDelayed(hideFloatShare, 5000);
    }

    private final Runnable hideFloatShare = () -> findViewById(R.id.tv_float_share).setVisibility(View.GONE);

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_replay);
        if (settings.WindowSettings.getValue(this) == -1) {
            settings.WindowSettings.applyDefault(this);
        }
        StatusBarHelper.setStatusBarColor2(this, Color.BLACK, 0);

        videoProxy = new ViewModelProvider(this).get(VideoProxy.class);
        proxyObserver = this::onPlayerStateChanged;
        videoProxy.getVideoLiveData().observeForever(proxyObserver);
        selectItemsViewModel = new ViewModelProvider(this).get(SelectItemsViewModel.class);
        PipManager.getInstance().closePipMode();
    }

    @Override
    protected void initView() {
        videoFragment = new VideoReplayFragment();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.layout_video_replay_main, videoFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void bindData() {
        PlayBroadcastUtils.stopPlay();
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(CourseRequestApi.class)
                .getCourseDetailScene(courseId, skuMode, sceneId), new DetailCallback().bindLifeCycle(this));
    }

    @Override
    protected void bindListener() {
    }

    @Override
    protected int getSceneTag() {
        return 185705;
    }

    /**
     * The detail goes to the play models and the player first, then the start video is switched
     * to; whether it may play is decided by the models from the detail.
     */
    private void onDetailLoaded(CourseDetail detail) {
        mCourseDetail = detail;
        // The replay's panels (the synced document, its marks and notes) read the course now shown from here.
        CourseManager.getInstance().setCourseDetail(detail);
        videoProxy.setCourseDetail(detail);
        int index = videoProxy.resolveStartIndex(videoId);
        videoFragment.setCourseDetail(detail);
        videoProxy.switchVideo(false, index, startTime, 100);
        // The directory menu lists the videos of the model the switch has just made active.
        List<CourseVideo> videos = videoProxy.getVideoList();
        if (videos != null) {
            selectItemsViewModel.setCourseVideos(new ArrayList<>(videos));
        }
        initTabs(detail);
    }

    /**
     * The info tab first, then the panels the detail's tab list names in its order; of those the
     * material panel (type 2), the note list (type 3), the practice tab (type 4: the course's homework topics and their
     * answers) and the AI note page (type 15, a web page at its page_url) are in the build.
     */
    private void initTabs(CourseDetail detail) {
        infoFragment = new ReplayInfoFragment(detail, videoProxy.getCurrentIndex2(), sceneId);
        infoFragment.setTitle(getString(R.string.live_info));
        infoFragment.setActivityCallBack(new InfoTabActions());
        List<AbsBaseFragment> tabs = new ArrayList<>();
        tabs.add(infoFragment);
        if (detail.getTab_list() != null) {
            for (ReplayTabData tab : detail.getTab_list()) {
                if (tab.getType() == ReplayTabData.TAB_TYPE_MATERIAL) {
                    // The synced document reads the course's sku mode as its source.
                    ReplayMaterialFragment material = new ReplayMaterialFragment(detail, sceneId, skuMode);
                    material.setTitle(tab.getTitle());
                    tabs.add(material);
                } else if (tab.getType() == ReplayTabData.TAB_TYPE_PRACTICE) {
                    ReplayPracticeTabFragment practice = new ReplayPracticeTabFragment(detail);
                    Bundle args = new Bundle();
                    args.putString("course_id", courseId);
                    practice.setArguments(args);
                    practice.setTitle(tab.getTitle());
                    tabs.add(practice);
                } else if (tab.getType() == ReplayTabData.TAB_TYPE_NOTE) {
                    // The course's note list, as the live room's note panel builds it.
                    Bundle args = new Bundle();
                    args.putString("course_id", courseId);
                    args.putString("sku_mode", skuMode);
                    args.putString("scene_id", sceneId);
                    AbsBaseFragment notes = Router.getInstance().getService(MateCircleService.class).createNoteFragment(args);
                    notes.setTitle(tab.getTitle());
                    tabs.add(notes);
                } else if (tab.getType() == ReplayTabData.TAB_TYPE_AI_NOTE && tab.getTitle() != null && tab.getPage_url() != null) {
                    AbsBaseFragment note = ReplayTelsaZaFragment.Companion.newInstance(courseId, tab.getTitle(), tab.getPage_url());
                    note.setTitle(tab.getTitle());
                    tabs.add(note);
                }
            }
        }
        ViewPager pager = findViewById(R.id.viewpager_video_replay);
        pager.setAdapter(new ReplayTabViewPagerAdapter(mFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabs));
        ((SmartTabLayout) findViewById(R.id.tabs_video_replay)).setViewPager(pager);
    }

    private void onPlayerStateChanged(PlaylistItem playlistItem) {
        if (playlistItem == null || playlistItem.getVideo() == null) return;
        if (playlistItem.isVisible()) {
            selectItemsViewModel.setSelectedPosition(playlistItem.getIndex());
            if (infoFragment != null) {
                infoFragment.setCurrentIndex(playlistItem.getIndex());
            }
        }
        videoFragment.handlePlayEvent(playlistItem);
    }

    private void playVideoAt(boolean auto, int index) {
        List videos = videoProxy.getVideoList();
        if (videos != null && index >= 0 && index < videos.size()) {
            videoProxy.switchVideo(auto, index, -1, 100);
        }
    }

    private void playNext(boolean auto) {
        if (!videoProxy.isLast()) {
            playVideoAt(auto, videoProxy.getCurrentIndex2() + 1);
        } else if (!auto) {
            ToastUtils.showShort(getResources().getString(R.string.play_last));
        }
    }

    @Override
    public void onPlayVideo() {
        onMediaPlay();
    }

    @Override
    public void onPlayNextCourse(String nextCourseId) {
        ReplayCallbackActions.playNextCourse(this, nextCourseId);
    }

    @Override
    public void onNextVideo() {
        playNext(false);
    }

    @Override
    public void onPlayReplay() {
        playVideoAt(false, 0);
    }

    @Override
    public void onCourseVideoSwitchByIndex(int nextIndex) {
        playVideoAt(false, nextIndex);
    }

    @Override
    public void onCourseVideoSwitchByVideoId(String videoId) {
        playVideoAt(false, videoProxy.findIndexByVideoId(videoId));
    }

    /**
     * The time is a start position as the route's start_time hands it to the first switch.
     */
    @Override
    public void onCourseVideoSwitchByVideoId(String videoId, int time) {
        int index = videoProxy.findIndexByVideoId(videoId);
        List videos = videoProxy.getVideoList();
        if (videos != null && index >= 0 && index < videos.size()) {
            videoProxy.switchVideo(false, index, time, 100);
        }
    }

    @Override
    public int getCurrentPlayVideoIndex() {
        return videoProxy.getCurrentIndex2();
    }

    @Override
    public void OnShowAllVideoView(List list) {
    }

    @Override
    public void onLockPlayArea(boolean lock) {
        ReplayCallbackActions.lockPlayArea(this, lock);
    }

    @Override
    public void onShowBackGuideView() {
        ReplayCallbackActions.showBackGuide(this);
    }

    @Override
    public void onShowDownloadView() {
        ReplayCallbackActions.showDownload(this);
    }

    @Override
    public void onSwitchByAudio(String audioId) {
        ReplayCallbackActions.switchByAudio(this, audioId);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onPlayCallBackEnd(boolean isVideoPlay) {
        super.onPlayCallBackEnd(isVideoPlay);
        // The next video is asked for as an automatic switch, so a non-member moves on to the
        // next try-see video or meets the try-see end.
        playNext(true);
    }

    @Override
    public void onShare() {
        CourseShareManager.getInstance().shareCourse(this, new CourseShareParam(courseId, videoProxy.getCurrentVideoId()), null);
    }

    @Override
    public void onEnterPicInPic() {
        PipManager.getInstance().enterPipMode(this, createPicInPicControllerAction());
    }

    @Override
    public List<RemoteAction> createPicInPicControllerAction() {
        return PipActionFactory.buildPipActions(this, getMediaData());
    }

    @Override
    public boolean isMediaPlaying() {
        return videoFragment != null && videoFragment.isPlaying();
    }

    @Override
    public void onMediaRelease() {
        if (videoFragment != null) videoFragment.suspendVideo();
    }

    @Override
    public void onMediaPause() {
        if (videoFragment != null) videoFragment.pauseVideo();
    }

    @Override
    public void onMediaNext() {
        playNext(false);
    }

    @Override
    public void onMediaPrev() {
        if (!videoProxy.isFirst()) {
            playVideoAt(false, videoProxy.getCurrentIndex2() - 1);
        }
    }

    @Override
    public void onMediaPlay() {
        playVideoAt(false, videoProxy.getCurrentIndex2());
    }

    @Override
    public MediaNotification.MediaData getMediaData() {
        if (videoProxy == null || videoProxy.getCurrentVideo() == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putString("sku_mode", skuMode);
        bundle.putString("scene_id", sceneId);
        bundle.putString("video_id", videoProxy.getCurrentVideoId());
        MediaNotification.MediaData data = MediaDataFactory.create(videoProxy.getCurrentVideo(), VideoReplayActivity.class.getName(), ROUTER_PATH, bundle);
        data.setHasNext(!videoProxy.isLast());
        data.setHasPrevious(!videoProxy.isFirst());
        data.setPlaying(isMediaPlaying());
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoProxy.getVideoLiveData().removeObserver(proxyObserver);
        CourseManager.getInstance().clear();
    }

    /** What the info tab's rows ask: share, download and join as the player's menu does; a buy link is followed. */
    private class InfoTabActions implements CallBackListener {
        @Override
        public void onToShare() {
            onShare();
        }

        @Override
        public void onShowDownload() {
            onShowDownloadView();
        }

        @Override
        public void onBuyCourseJumpH5(String target) {
            Router.getInstance().build(Uri.parse(target)).navigation(VideoReplayActivity.this);
        }

        @Override
        public void onBuyCourse() {
            ReplayCallbackActions.join(VideoReplayActivity.this);
        }

        @Override
        public void onJoin() {
            ReplayCallbackActions.join(VideoReplayActivity.this);
        }
    }

    private class DetailCallback extends HttpCallback<CourseDetail> {
        @Override
        public void onSuccess(int requestId, CourseDetail detail) {
            if (!isDestroy && detail != null) {
                onDetailLoaded(detail);
            }
        }
    }
}
