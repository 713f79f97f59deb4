package com.eltalix.yanxishe.modules.course.entity;

/**
 * A company course's introduction (CompanyCourseApiService.getCourseIntroduce): the same modules as a
 * course's CourseIntroduceExtend.
 */
public class HDCompanyCourseIntroduceExtend extends CourseIntroduceExtend {
}
