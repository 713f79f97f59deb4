/*
 * Subclass of CourseSeriesActivity that declares no members of its own.
 */
package com.eltalix.yanxishe.modules.course.content;

public class CourseSetActivity extends CourseSeriesActivity {
}
