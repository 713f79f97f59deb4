package com.eltalix.yanxishe.modules.college.record;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

/**
 * 页面用来感知停留时间时长的接口，由各个实现类去实现使用或者不使用，具体逻辑写到具体的实现类
 **/
public interface IPageStudyRecord {
    /**
     * 返回当前页面的学习时长
     */
    CourseDurationModel onPageStudyDuration();
}
