/*
 * Adds a factory for the course-duration statistics model to the base player callbacks.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

public interface IBasePlayerMediaExt extends IBasePlayerMedia {

    /**课程时长统计相关*/
    CourseDurationModel onCreateCourseDuration();

}
