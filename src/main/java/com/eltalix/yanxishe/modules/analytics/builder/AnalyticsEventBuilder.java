package com.eltalix.yanxishe.modules.analytics.builder;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.comdata.BDCourse;

import app.course.analytics.CourseEventBuilder;

/**
 * The course event properties of {@link CourseEventBuilder} under the name and forms the older
 * generation's files use. A list position goes under "index", the key the tree's list and banner
 * events give it. The extra keys are paired with the values at the same place.
 */
public class AnalyticsEventBuilder extends CourseEventBuilder {

    public static EventProperties build(BDCourse course) {
        return buildCourseProperties(course);
    }

    public static EventProperties fromCourseMeta(BDCourse course) {
        return buildCourseProperties(course);
    }

    public static EventProperties build(BDCourse course, int index) {
        EventProperties properties = buildCourseProperties(course);
        properties.put("index", String.valueOf(index));
        return properties;
    }

    public static EventProperties build(BDCourse course, String[] keys, String[] values) {
        EventProperties properties = buildCourseProperties(course);
        putExtras(properties, keys, values);
        return properties;
    }

    public static EventProperties buildCourseProperties(BDCourse course, int index, String[] keys, String[] values) {
        EventProperties properties = build(course, index);
        putExtras(properties, keys, values);
        return properties;
    }

    public static EventProperties buildCourseEvent(BDCourse course, int index, String[] keys, String[] values) {
        return buildCourseProperties(course, index, keys, values);
    }

    private static void putExtras(EventProperties properties, String[] keys, String[] values) {
        if (keys == null || values == null) {
            return;
        }
        for (int i = 0; i < keys.length && i < values.length; i++) {
            properties.put(keys[i], values[i]);
        }
    }
}
