/*
 * Base for video list models: it holds the free-play flag, course detail, switch listener and
 * current index, and decides playability in a fixed order while subclasses supply the per-video
 * rule.
 */
package com.eltalix.yanxishe.modules.course.replay.videomodel;

import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;

/**
 * 视频列表的切换与可播放判断。
 */

public abstract class BaseModel implements IVideosModel {
    protected boolean freePlay;
    protected SwitchVideoListener switchListener;
    protected CourseDetail courseDetail;

    protected int currentIndex = 0;

    public BaseModel(boolean freePlay, CourseDetail courseDetail, SwitchVideoListener switchListener) {
        this.freePlay = freePlay;
        this.switchListener = switchListener;
        this.courseDetail = courseDetail;
    }

    @Override
    public boolean canSwitchTo(CourseVideo video) {
        // The check uses the current index, not the index of the video passed in.
        return checkPlayable(video, getCurrentIndex());
    }

    /**
     * Order matters: a null video is never playable, then free play or course-wide permission from
     * CourseDetail.videoIsAllowPlay allows any video before isVideoAllowed is consulted.
     */
    protected boolean checkPlayable(CourseVideo currentVideo, int index) {
        if (currentVideo == null) {
            return false;
        } else if (freePlay) {
            return true;
        } else {
            if (CourseDetail.videoIsAllowPlay(courseDetail)) {
                return true;
            }
            boolean isVideoAllowed = isVideoAllowed(currentVideo, index);
            if (isVideoAllowed) {
                return true;
            }
            return false;
        }
    }

    /**
     * video 是否可以播放
     *
     * @param currentVideo
     * @param index
     */
    protected abstract boolean isVideoAllowed(CourseVideo currentVideo, int index);

    public interface SwitchVideoListener<T> {
        void onSwitchVideo(SwitchVideoBean bean);

    }
}
