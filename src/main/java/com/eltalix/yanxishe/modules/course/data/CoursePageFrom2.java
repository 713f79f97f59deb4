package com.eltalix.yanxishe.modules.course.data;

import com.eltalix.yanxishe.modules.data.constants.DataConstants;

/**
 * More of the places an older screen opens a course from (see {@link CoursePageFrom}).
 */
public interface CoursePageFrom2 extends CoursePageFrom {

    String EXERCISE_DETAIL = "exercise_detail";
    String CLASS_NOTICE = "class_notice";
    String COURSE_PREMIERE = "course_premiere";
    String COURSE_RECOMMEND = DataConstants.COURSE_RECOMMEND;
    String ENROLL_LIST = "enroll_list";
    String BOUGHT = "bought";
}
