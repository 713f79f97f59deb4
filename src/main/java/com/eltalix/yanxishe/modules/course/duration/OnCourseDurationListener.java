/*
 * Single-method source of a CourseDurationModel for code that needs the current duration data.
 */
package com.eltalix.yanxishe.modules.course.duration;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

public interface OnCourseDurationListener {

    /**
     * 获取课程学习时长数据
     */
    CourseDurationModel getDurationModel();
}
