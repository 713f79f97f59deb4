/*
 * Contract for navigating a list of course videos: current position, first/last checks and whether
 * a switch is allowed.
 */
package com.eltalix.yanxishe.modules.course.replay.videomodel;

import com.eltalix.yanxishe.entity.CourseVideo;

public interface IVideosModel {

    boolean canSwitchTo(CourseVideo currentVideo);

    CourseVideo getCurrentVideo();

    int getCurrentIndex();

    boolean isFirst();

    boolean isLast();

    void setCurrentIndex(int index);
}
