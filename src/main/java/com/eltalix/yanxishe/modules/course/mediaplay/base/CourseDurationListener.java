package com.eltalix.yanxishe.modules.course.mediaplay.base;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

/**
 * 课程学时 监听
 */
public interface CourseDurationListener extends PlayerStatusListener {

    //创建课程学时信息
    CourseDurationModel onCreateCourseDuration();

}
