package com.eltalix.yanxishe.modules.course.data;

import com.eltalix.yanxishe.modules.data.constants.DataConstants;

/**
 * Where an older screen opened a course from: the page_from of its {@link CoursePageExtra}.
 */
public interface CoursePageFrom {

    String COLLECT = "collect";
    String COURSE_SCHEDULE = DataConstants.COURSE_SCHEDULE;
    String EXERCISE_ANSWER = "exercise_answer";
}
