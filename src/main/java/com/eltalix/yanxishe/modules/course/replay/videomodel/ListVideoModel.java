/*
 * A playlist backed by a list of course videos, with the current position held as an index into
 * it. setVideos replaces the contents, and getCurrentVideo returns null while the index lies
 * outside the list. switchVideo builds a PlaylistItem for a requested index and hands it to the
 * listener even when the video may not be played.
 */
package com.eltalix.yanxishe.modules.course.replay.videomodel;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;

import app.common.CollectionUtils;
import course.player2.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

public class ListVideoModel extends BaseVideoModel {

    /**
     * Null until setVideos is first called; later calls reuse the same list.
     */
    protected List<CourseVideo> videoList;

    public ListVideoModel(boolean freePlay, CourseDetail courseDetail, BaseVideoModel.VideoSwitchListener listener) {
        super(freePlay, courseDetail, listener);
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void selectIndex(int index) {
        // The index is stored without a bounds check; getCurrentVideo then returns null for an
        // out-of-range value.
        currentIndex = index;
    }

    @Override
    public CourseVideo getCurrentVideo() {
        if (CollectionUtils.isValidIndex(videoList, currentIndex)) {
            return videoList.get(currentIndex);
        }
        return null;
    }

    @Override
    public boolean isFirst() {
        return currentIndex == 0;
    }

    @Override
    public boolean isLast() {
        return CollectionUtils.isLastIndex(videoList, currentIndex);
    }

    @Override
    public boolean isTrySeeAllowed(CourseVideo nextVideo, int index) {
        //试看课程

        return nextVideo.isTrySeeCourseVideo();
    }

    public List<CourseVideo> getVideoList() {
        return videoList;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    public void setVideos(List<CourseVideo> videos) {
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        // addAll copies the elements, so later changes to the caller's list do not reach this
        // model; a null or empty argument leaves the list empty.
        videoList.clear();
        if (!CollectionUtils.isEmpty(videos)) {
            videoList.addAll(videos);
        }
    }

    public void switchVideo(boolean autoplay, int index, int time) {
        // An index outside the list makes this a no-op, with no callback.
        if (CollectionUtils.isValidIndex(videoList, index)) {
            DebugLog.logDebugFormat("BaseVideoModel", "switchVideo: is in list");
            CourseVideo nextVideo = videoList.get(index);
            boolean canPlay = canPlayVideo(nextVideo, index);
            // The current index moves only when the video may play, e.g. a locked video at index 4
            // leaves the index where it was.
            if (canPlay) {
                currentIndex = index;
            }
            PlaylistItem item = new PlaylistItem(nextVideo, time);
            // A locked video is still reported, but marked not visible, so the listener can tell
            // the two cases apart.
            item.setVisible(canPlay);
            item.setIndex(index);
            item.setPlaying(autoplay);

            if (listener != null) {
                listener.onVideoSwitched(item);
            }
        }
    }
}
