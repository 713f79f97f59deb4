package com.eltalix.yanxishe.modules.analytics.event;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.comdata.BDCourse;

import app.course.analytics.CourseEventBuilder;

/**
 * The course event properties of {@link CourseEventBuilder} under the name and form the older
 * history and search lists use.
 */
public class AnalyticsEventBuilder extends CourseEventBuilder {

    public static EventProperties build(BDCourse course) {
        return buildCourseProperties(course);
    }
}
