/*
 * Video list model whose switchVideo redirects to a try-see video found from the requested index
 * when isScreening is true and neither free play nor course-wide permission applies. Every other
 * case goes to the inherited switch logic.
 */
package com.eltalix.yanxishe.modules.course.replay.videomodel;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;

/**
 * 视频列表的切换与可播放判断。
 */

public class CourseVideosModel extends BaseVideoModel {

    public CourseVideosModel(boolean freePlay, CourseDetail courseDetail, SwitchVideoListener switchListener) {
        super(freePlay, courseDetail, switchListener);
    }

    @Override
    public void switchVideo(boolean isScreening, int index, int seekPosition) {
        if (!isScreening
                || freePlay
                || CourseDetail.videoIsAllowPlay(courseDetail)
                ) {
            super.switchVideo(isScreening, index, seekPosition);
            return;
        }

        // In this branch an out-of-range index does nothing: no switch happens and the listener is
        // not called.
        if (isScreening && ArrayUtils.isValidIndex(videos, index)) {
            int firstSeeableIndex = CourseVideo.findTrySeeVideoIndex(videos, index);
            // -1 means no try-see video was found, so the inherited switch handles the requested
            // index.
            if (firstSeeableIndex != -1) {
                CourseVideo currentVideo = videos.get(firstSeeableIndex);
                currentIndex = firstSeeableIndex;
                SwitchVideoBean bean = new SwitchVideoBean(currentVideo, seekPosition);
                // Marked allowed and playable (isScreening is true here) even when
                // firstSeeableIndex differs from the requested index.
                bean.setAllowed(true);
                bean.setIndex(currentIndex);
                bean.setPlayable(isScreening);
                if (switchListener != null) {
                    switchListener.onSwitchVideo(bean);
                }
            } else {
                super.switchVideo(isScreening, index, seekPosition);
            }

        }
    }

    /**
     * 根据videoid 找视频Index
     *
     * @param currentVideoId
     * @return
     */
    public int findVideoIndexById(String currentVideoId) {
        return CourseVideo.findCourseVideoIndexByVideoId(videos, currentVideoId);
    }
}
