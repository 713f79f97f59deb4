/*
 * A base playlist of course videos that decides whether a video may be played. canPlay checks the
 * video at the current index through canPlayVideo. That check refuses a null video, then allows
 * play when free play is on, when the course detail permits playing, or when the subclass's
 * isTrySeeAllowed accepts the video. Subclasses supply that trial rule and the index handling of
 * VideoPlaylist, and report switches to the VideoSwitchListener.
 */
package com.eltalix.yanxishe.modules.course.replay.videomodel;

import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;

import course.player2.PlaylistItem;
import course.player2.VideoPlaylist;

public abstract class BaseVideoModel implements VideoPlaylist {

    protected CourseDetail courseDetail;
    protected boolean freePlay;

    protected VideoSwitchListener listener;

    protected abstract boolean isTrySeeAllowed(CourseVideo video, int index);

    /**
     * Starts at 0, so a new playlist points at its first video.
     */
    protected int currentIndex = 0;

    public BaseVideoModel(boolean freePlay, CourseDetail courseDetail, VideoSwitchListener listener) {
        this.freePlay = freePlay;
        this.listener = listener;
        this.courseDetail = courseDetail;
    }

    @Override
    public boolean canPlay(CourseVideo nextVideo) {
        return canPlayVideo(nextVideo, getCurrentIndex());
    }

    /**
     * The checks run in order, so isTrySeeAllowed is reached only when neither free play nor the
     * course detail allows the video.
     */
    protected boolean canPlayVideo(CourseVideo nextVideo, int index) {
        if (nextVideo == null) {
            return false;
        }
        if (freePlay) {
            return true;
        }
        if (CourseDetail.videoIsAllowPlay(courseDetail)) {
            return true;
        }
        if (isTrySeeAllowed(nextVideo, index)) {
            return true;
        }
        return false;
    }

    public interface VideoSwitchListener<T> {
        void onVideoSwitched(PlaylistItem nextItem);
    }
}
