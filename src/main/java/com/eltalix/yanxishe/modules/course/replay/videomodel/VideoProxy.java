/*
 * A ViewModel that fronts the course playlist for the replay screen and posts each video switch as
 * a PlaylistItem through LiveData. setVideoList creates the TrySeeVideoModel on first use and
 * loads videos into it. That model becomes the active videoModel only when switchVideo runs with
 * the default state. Until then, getters that go through videoModel return 0, null, false or an
 * empty id. resolveStartIndex loads the first directory's videos and picks a start index,
 * preferring a requested item over the cached resume index.
 */
package com.eltalix.yanxishe.modules.course.replay.videomodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;

import app.store.CourseProgressCache;
import course.player2.PlaylistItem;
import course.player2.VideoPlaylist;

import java.util.List;

public class VideoProxy extends ViewModel implements BaseVideoModel.VideoSwitchListener {

    /**
     * The only state value that makes updateState install the try-see model as the active one.
     */
    private static final int DEFAULT_STATE = 100;

    /**
     * The try-see model copies this value when it is created, so setFreePlay must be called before
     * the first setVideoList to have any effect.
     */
    protected boolean freePlay = false;
    private CourseDetail courseDetail;

    private int state = DEFAULT_STATE;

    /**
     * Carries PlaylistItem values posted by onVideoSwitched.
     */
    private MutableLiveData videoLiveData = new MutableLiveData();

    private TrySeeVideoModel trySeeModel;
    private VideoPlaylist videoModel;

    private void updateState(int st) {
        // Runs when the state changes or no model is active; e.g. a first switch with state 100
        // activates trySeeModel, while a later switch with another state keeps that model and only
        // records the new state.
        if (st != state || videoModel == null) {
            if (st == DEFAULT_STATE) {
                videoModel = trySeeModel;
            }
            state = st;
        }
    }

    @Override
    public void onVideoSwitched(PlaylistItem nextItem) {
        // postValue may be called from any thread; if several values are posted before the main
        // thread delivers them, observers see only the last.
        videoLiveData.postValue(nextItem);
    }

    public void selectIndex(int index) {
        if (videoModel != null) {
            videoModel.selectIndex(index);
        }
    }

    public int findIndexByVideoId(String courseVideoId) {
        if (trySeeModel != null) {
            return trySeeModel.findIndexByVideoId(courseVideoId);
        }
        // Returns 0 while no video list has been loaded.
        return 0;
    }

    public List<CourseVideo> getVideoList() {
        if (videoModel != null && videoModel instanceof ListVideoModel) {
            return ((ListVideoModel) videoModel).getVideoList();
        }
        return null;
    }

    public int getCurrentIndex2() {
        if (videoModel != null) {
            return videoModel.getCurrentIndex();
        }
        return 0;
    }

    public CourseVideo getCurrentVideo() {
        if (videoModel != null) {
            return videoModel.getCurrentVideo();
        }
        return null;
    }

    public int getState() {
        return state;
    }

    public String getCurrentVideoId() {
        // Gives an empty id when no model is active or it has no current video.
        if (videoModel != null && videoModel.getCurrentVideo() != null) {
            return videoModel.getCurrentVideo().getVideo_id();
        }
        return "";
    }

    public MutableLiveData getVideoLiveData() {
        return videoLiveData;
    }

    public int resolveStartIndex(String courseItemId) {
        // With no detail or an empty directory, the result is 0 and no videos are loaded.
        if (courseDetail == null || courseDetail.getI18n_directory() == null || courseDetail.getI18n_directory().size() == 0) {
            return 0;
        }
        // Only the first directory's videos make up the playlist.
        CourseDirectory courseDirectory = courseDetail.getI18n_directory().get(0);
        List<CourseVideo> list = courseDirectory.getDirectory();

        int index = CourseProgressCache.getDetailResumeIndex(courseDetail);
        // Loading the list here must come before findIndexByVideoId, which searches the try-see
        // model's list.
        setVideoList(list);

        if (!TextUtils.isEmpty(courseItemId)) {
            //优先 播放 item
            int targetIndex = findIndexByVideoId(courseItemId);
            // E.g. a resume index of 3 and the item found at 5 gives 5; if the item is not found,
            // 3 is kept.
            if (targetIndex != -1) {
                index = targetIndex;
            }
        }

        return index;
    }

    public boolean isFirst() {
        if (videoModel != null) {
            return videoModel.isFirst();
        }
        return false;
    }

    public boolean isLast() {
        if (videoModel != null) {
            return videoModel.isLast();
        }
        return false;
    }

    public boolean isDefaultState() {
        return state == DEFAULT_STATE;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
        // Forwards the detail to an existing model, whose play checks read it; a model created
        // later receives it in its constructor.
        if (trySeeModel != null) {
            trySeeModel.setCourseDetail(courseDetail);
        }
    }

    public void setVideoList(List<CourseVideo> videoList) {
        if (trySeeModel == null) {
            trySeeModel = new TrySeeVideoModel(freePlay, courseDetail, this);
        }

        trySeeModel.setVideos(videoList);
    }

    public void setFreePlay(boolean freePlay) {
        this.freePlay = freePlay;
    }

    public void switchVideo(boolean autoplay, int index, int time, int state) {
        // The state is applied first so that the model is in place before the switch; the
        // parameter hides the field of the same name.
        updateState(state);
        // Only list-backed models can switch, so with no model nothing is posted.
        if (videoModel != null && videoModel instanceof ListVideoModel) {
            ((ListVideoModel) videoModel).switchVideo(autoplay, index, time);
        }
    }

    public boolean canPlay(CourseVideo nextVideo) {
        if (nextVideo == null) {
            return false;
        }
        // Returns false while no model is active, even for a video that could play.
        if (videoModel != null) {
            return videoModel.canPlay(nextVideo);
        }
        return false;
    }
}
