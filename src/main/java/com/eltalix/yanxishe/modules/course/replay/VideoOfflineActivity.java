/*
 * Plays a list of downloaded course videos passed in through the intent. setContentView injects
 * the extras, creates the activity-scoped VideoProxy with free play and the list, and feeds the
 * same list to SelectItemsViewModel. It also observes the proxy's current playlist item without a
 * lifecycle owner. initData adds the VideoReplayFragment in offline mode, and bindData starts
 * playback at position: online after the course directory loads, offline after filling each
 * video's finish state and progress from the local store. Each playlist change flows from the
 * proxy through onPlayerStateChanged to the selection model and the fragment. Replay callbacks are
 * handed to ReplayCallbackActions, and media-notification and picture-in-picture hooks map onto
 * the fragment, the proxy or MediaStatusUtils.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.app.RemoteAction;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.base.BaseVideoPlayActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.database.model.CourseVideoProgressModel;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.MediaDataFactory;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.audio.utils.PlayBroadcastUtils;
import com.eltalix.yanxishe.modules.course.replay.videomodel.VideoProxy;
import com.eltalix.yanxishe.modules.course.replay.viewmodel.SelectItemsViewModel;
import com.eltalix.yanxishe.tools.PipActionFactory;
import com.eltalix.yanxishe.tools.PipManager;

import app.audio2.MediaStatusUtils;
import router.Router;
import app.common.NetworkUtils;
import app.store.CourseProgressCache;
import app.course.replay.CourseVideoCallback;
import course.playback.CourseDirectoryUtils;
import course.player2.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

@Route(path = VideoOfflineActivity.ROUTER_PATH)
public class VideoOfflineActivity extends BaseVideoPlayActivity implements VideoReplayFragment.VideoReplayCallback, CourseVideoCallback {

    /**
     * These keys are used for the intent extras, the saved instance state and the bundle given to
     * the media notification, so all three restore the same list and index.
     */
    public static final String PLAYDATALIST = "playDataList";
    public static final String POSITION = "position";

    public static final String ROUTER_PATH = "/course/offlinevideo";
    @Autowired(name = PLAYDATALIST)
    public ArrayList<CourseVideo> list;

    @Autowired(name = POSITION)
    public int position = 0;

    @Autowired(name = "page_from")
    public String pageFrom;

    /**
     * Held in a field because observeForever is not tied to a lifecycle, and the same instance
     * must be removed in onDestroy.
     */
    private Observer<PlaylistItem> proxyObserver;

    private VideoProxy videoProxy;
    private SelectItemsViewModel selectItemsViewModel;

    private PlayerListener playerListener;

    private VideoReplayFragment videoFragment;

    private void playCurrent() {
        // The destroy guard matters because the online directory load can call back after the
        // activity is gone.
        if (!isDestroy) videoProxy.switchVideo(false, position, -1, 100);
    }

    @Override
    protected void bindData() {
        PlayBroadcastUtils.stopPlay();
        // A missing or empty list means nothing is started.
        if (list != null && list.size() > 0) {
            String skuId = list.get(0).getCourse_id();
            // Speed is reset by the first video's sku_mode and course id, which treats the whole
            // list as one course.
            CourseProgressCache.resetSpeedByCourse(list.get(0).getSku_mode(), skuId);

            // Online, playback waits for the directory load and starts from
            // PlayerListener.onLoaded; offline, finish state and watch progress come from the
            // local progress model per video, and playback starts at once.
            if (NetworkUtils.isNetworkConnected()) {
                playerListener = new PlayerListener();
                CourseDirectoryUtils.loadDirectory(list, playerListener);
            } else {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setLearn_finish(CourseVideoProgressModel.getCourseVideoFinishState(list.get(i).getSku_mode(), list.get(i).getCourse_id(), list.get(i).getVideo_id()));
                        list.get(i).setWatch_progress(CourseVideoProgressModel.getCourseVideoWatchProgress(list.get(i).getSku_mode(), list.get(i).getCourse_id(), list.get(i).getVideo_id()));
                    }
                }
                playCurrent();
            }
        }
    }

    @Override
    protected void setContentView() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_video_offline);
        // A stored value of -1 makes the default window settings apply.
        if (settings.WindowSettings.getValue(this) == -1) {
            settings.WindowSettings.applyDefault(this);
        }
        StatusBarHelper.setStatusBarColor2(this, Color.BLACK, 0);
        // Injection must come before the lines below, because setVideoList and setCourseVideos use
        // the injected list.
        Router.getInstance().inject(this);

        videoProxy = new ViewModelProvider(this).get(VideoProxy.class);
        videoProxy.setFreePlay(true);
        videoProxy.setVideoList(list);
        proxyObserver = new Observer<PlaylistItem>() {
            @Override
            public void onChanged(PlaylistItem playlistItem) {
                VideoOfflineActivity.this.onPlayerStateChanged(playlistItem);
            }
        };
        // This observer outlives configuration changes and pauses, so onDestroy has to remove it.
        videoProxy.getVideoLiveData().observeForever(proxyObserver);
        selectItemsViewModel = new ViewModelProvider(this).get(SelectItemsViewModel.class);
        selectItemsViewModel.setCourseVideos(list);
        PipManager.getInstance().closePipMode();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // After recreation the saved index replaces the one from the intent, and getInt gives 0
        // when the key is absent.
        if (bundle != null) {
            position = bundle.getInt(POSITION);
        }
        videoFragment = new VideoReplayFragment();
        Bundle extra = new Bundle();
        // The replay fragment is told it runs in offline mode.
        extra.putBoolean("arg_is_offline",true);
        videoFragment.setArguments(extra);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.layout_video_offline_main, videoFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void bindListener() {

    }

    @Override
    protected int getSceneTag() {
        return 185706;
    }

    private void playNext(boolean auto) {
        // On the last video, or with no list, a toast is shown instead. For example, with three
        // videos at position 1, the video at index 2 plays; at position 2, the toast appears.
        if (list != null && position != list.size() - 1) {
            playVideoAt(auto, position + 1);
        } else {
            ToastUtils.showShort(getResources().getString(R.string.play_last));
        }
    }

    @Override
    public void onPlayVideo() {
        // Play restarts the video at the proxy's current index.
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

    public void onJoin() {
        ReplayCallbackActions.join(this);
    }

    @Override
    public void onPlayReplay() {
        // Replay restarts from the first video in the list.
        playVideoAt(false, 0);
    }

    @Override
    public void onCourseVideoSwitchByIndex(int nextIndex) {
        playVideoAt(false, nextIndex);
    }

    @Override
    public void onCourseVideoSwitchByVideoId(String videoId) {

    }

    @Override
    public int getCurrentPlayVideoIndex() {
        return 0;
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
        // When a video ends, the next one starts with the auto flag set, and the toast appears
        // after the last one.
        playNext(true);
    }

    @Override
    public void onShare() {

    }

    @Override
    public void onEnterPicInPic() {
        // The picture-in-picture window gets controls built from the same media data the
        // notification uses.
        PipManager.getInstance().enterPipMode(this, createPicInPicControllerAction());
    }


    @Override
    public List<RemoteAction> createPicInPicControllerAction() {
        return PipActionFactory.buildPipActions(this, getMediaData());
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PipManager.isInPipMode(mContext);
    }


    @Override
    public boolean isMediaPlaying() {
        // Without the fragment, nothing is reported as playing.
        if (videoFragment != null) {
            return videoFragment.isPlaying();
        }
        return false;
    }

    @Override
    public void onMediaRelease() {
        if (videoFragment != null) videoFragment.suspendVideo();
    }


    private void onPlayerStateChanged(PlaylistItem playlistItem) {
        // Items without a video are ignored, so neither the selection nor the fragment changes.
        if (playlistItem == null || playlistItem.getVideo() == null) return;
        if (selectItemsViewModel != null) {
            // The list selection follows the index the proxy reports, so a highlighted row always
            // matches what is playing.
            selectItemsViewModel.setSelectedPosition(playlistItem.getIndex());
        }
        if (videoFragment != null) videoFragment.handlePlayEvent(playlistItem);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved so initData can restore the index after recreation.
            outState.putInt(POSITION, this.position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The forever-observer must be removed here, or the proxy's LiveData keeps a reference to
        // this destroyed activity.
        removeProxyObserver();
    }
    private void removeProxyObserver() {
        if (videoProxy != null && videoProxy.getVideoLiveData() != null) videoProxy.getVideoLiveData().removeObserver(proxyObserver);
    }

    @Override
    public void onMediaPause() {
        if (videoFragment != null) videoFragment.pauseVideo();
    }

    @Override
    public void onMediaNext() {
        MediaStatusUtils.releaseMedia(this);
    }

    @Override
    public void onMediaPrev() {
        MediaStatusUtils.pauseMedia(this);
    }

    @Override
    public void onMediaPlay() {
        // Playback resumes at the index the proxy holds, which need not be position.
        playVideoAt(false,videoProxy.getCurrentIndex2());
    }

    @Override
    public long getMediaDuration() {
        return MediaStatusUtils.getMediaDuration(this);
    }

    @Override
    public long getMediaCurrentPosition() {
        return MediaStatusUtils.getMediaPosition(this);
    }

    @Override
    public MediaNotification.MediaData getMediaData() {
        if (videoProxy != null) {
            Bundle bundle = new Bundle();
            // The bundle mirrors the intent extras, so opening the notification can return here
            // with the same list and current index.
            bundle.putSerializable(PLAYDATALIST, list);
            bundle.putInt(POSITION, position);
            MediaNotification.MediaData data = MediaDataFactory.create(videoProxy.getCurrentVideo(), VideoOfflineActivity.class.getName(), ROUTER_PATH, bundle);
            // Next and previous are offered unless the proxy reports the last or first video.
            data.setHasNext(!videoProxy.isLast());
            data.setHasPrevious(!videoProxy.isFirst());
            data.setPlaying(isMediaPlaying());
            return data;
        }
        // Null until setContentView has created the proxy.
        return null;
    }

    private void playVideoAt(boolean auto, int index) {
        // Indexes outside the list are ignored, and position changes only after a switch. For
        // example, index 3 with three videos leaves playback and position unchanged.
        if (list != null && index >= 0 && index < list.size()) {
            videoProxy.switchVideo(auto, index, -1, 100);
            this.position = index;
        }
    }

    /**
     * Starts playback at the current position once the course directory has loaded.
     */
    private class PlayerListener implements CourseDirectoryUtils.DirectoryLoadListener {
        @Override
        public void onLoaded() {
            playCurrent();
        }
    }

}
