package com.eltalix.yanxishe.modules.analytics.helper;

import app.course.analytics.CourseEventBuilder;

/**
 * The course event properties of {@link CourseEventBuilder} under the name the older replay
 * widgets use.
 */
public class AnalyticsEventBuilder extends CourseEventBuilder {
}
