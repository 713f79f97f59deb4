/*
 * Plays a list of downloaded course videos full screen, starting at the index passed in the
 * intent. Saved progress is restored first from the local course-progress store. If the network is
 * up, the server's watch progress is fetched and replaces the local value when it is newer. Every
 * outcome of that request ends in initPlay, which adds the replay fragment once. The fragment then
 * reports events back, either to advance to the next video or to finish.
 */
package com.eltalix.yanxishe.activity;

import android.content.res.Configuration;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.WindowManager;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.entity.content.CourseDirectoryContent;
import com.eltalix.yanxishe.fragment.VideoReplayFragment;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.NetUtils;

import java.util.ArrayList;
import java.util.Map;

public class VideoOfflineActivity extends AbsBaseActivity {

    /**
     * Action id passed to the progress request, and matched again in onSuccess and onError to tell
     * this response apart.
     */
    private static final int ACTION_GET_PROGRESS = 1;//播放的进度

    private VideoReplayFragment mVideoReplayFragment;

    //监听
    private CallBackListener mListener;

    private ArrayList<PlayData> list;

    /**
     * Index into list of the video being played. It starts at the intent's "position" and only
     * moves forward in switchNext.
     */
    private int position = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_offline);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Without extras, list stays null and bindData skips everything, so no player fragment is
        // ever added.
        if (getIntent() != null && getIntent().getExtras() != null) {
            position = getIntent().getExtras().getInt("position");
            list = getIntent().getExtras().getParcelableArrayList("data");
        }
        mListener = new CallBackListener();
        // Full-screen, translucent-navigation and no-limits flags let the video draw over the
        // system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    @Override
    protected void bindData() {
        // Other players are stopped before this one starts, so two sources don't play audio at
        // once.
        BroadcastUtils.closeVideoReplay();
        BroadcastUtils.releaseAudio();
        if (list != null && list.size() > 0) {
            // The course id of the first item is used for the whole list, so all items are assumed
            // to belong to one course. Only the item whose video id equals the stored video id
            // gets the saved progress and timestamp.
            final String courseId = list.get(0).getCourseId();
            if (CourseProgressHelper.haveData(courseId)) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getVideoId(), CourseProgressHelper.getVideoId(courseId))) {
                        list.get(i).setPlay_progress(CourseProgressHelper.getProgress(courseId));
                        list.get(i).setTimestamp(CourseProgressHelper.getTime(courseId));
                    }
                }
            }
            // Offline, playback starts at once with the locally restored progress. Online,
            // playback waits for the server progress in onSuccess or onError.
            if (NetUtils.isNetworkConnected()) {
                if (list.get(0) != null) {
                    mRequestFactory.getPlayProgress(VideoOfflineActivity.this, new String[]{list.get(0).getCourseId()}, ACTION_GET_PROGRESS);
                }
            } else {
                initPlay();
            }
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_PROGRESS:
                CourseDirectoryContent mContent = mGsonUtils.handleResult(response, CourseDirectoryContent.class);
                if (mContent != null && mContent.getData() != null) {
                    CourseDirectory mDirectory = mContent.getData();
                    if (mDirectory.getDirectory() != null) {
                        for (PlayData mPlayData : list) {
                            for (CourseVideo mCourseVideo : mDirectory.getDirectory()) {
                                if (TextUtils.equals(mPlayData.getVideoId(), mCourseVideo.getVideo_id())) {
                                    // Server progress wins only when its client_time is later than
                                    // the local timestamp. For example, a local timestamp of 100
                                    // and a server client_time of 120 takes the server's
                                    // watch_progress, while 90 keeps the local value.
                                    if (mCourseVideo.getClient_time() > mPlayData.getTimestamp()) {
                                        mPlayData.setPlay_progress(mCourseVideo.getWatch_progress());
                                    }
                                }
                            }
                        }
                        // initPlay runs on every branch, including an empty or unparsable
                        // response, so a failed merge still starts playback.
                        initPlay();
                    } else {
                        initPlay();
                    }
                } else {
                    initPlay();
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_GET_PROGRESS:
                initPlay();
                break;
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlay() {
        // A response can arrive after the activity is destroyed, and then no fragment transaction
        // is started.
        if (!isDestroy) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (mVideoReplayFragment == null) {
                // Only the first call creates and adds the fragment for the current position.
                // Later calls just show the existing one.
                mVideoReplayFragment = new VideoReplayFragment(list.get(position), 3, 0);
                mVideoReplayFragment.setOnPlayEvent(mListener);
                transaction.add(R.id.layout_video_offline_main, mVideoReplayFragment);
            } else {
                transaction.show(mVideoReplayFragment);
            }
            // Allowing state loss lets the commit go through when the network callback lands after
            // the activity state has been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    private void switchNext() {
        // On the last item nothing happens. For example, with 3 items and position 2, position
        // equals size - 1 and stays put.
        if (position != list.size() - 1) {
            position++;
            if (list.get(position) != null) {
                PlayData playData = list.get(position);
                // The next video always starts from 0, whatever progress was restored or merged
                // for it earlier.
                playData.setPlay_progress(0);
                if (mVideoReplayFragment != null) {
                    mVideoReplayFragment.next(playData);
                }
            }
        }
    }

    private class CallBackListener implements VideoReplayFragment.OnPlayEvent {

        @Override
        public void onPlayEvent(int event) {
            // Event 1 advances to the next video and event 3 closes the screen; other event codes
            // are ignored.
            switch (event) {
                case 1://切换下一集
                    switchNext();
                    break;
                case 3://完成
                    finish();
                    break;
            }
        }
    }
}
