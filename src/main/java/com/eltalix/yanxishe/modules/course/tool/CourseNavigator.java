package com.eltalix.yanxishe.modules.course.tool;

import android.content.Context;
import android.os.Bundle;

import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.modules.course.CourseActivity;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;

import router.Router;

/**
 * Opens a course for the older screens: by id through the course page, which loads the course and
 * opens the page its type asks for (the screen's page extra rides along); a loaded course goes
 * straight to that page ({@link CourseTypeHelper}).
 */
public final class CourseNavigator {

    private CourseNavigator() {
    }

    public static void openCourse(Context context, String courseId, CoursePageExtra extra) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putSerializable(CoursePageExtra.COURSE_PAGE_EXTRA, extra);
        Router.getInstance().build(CourseActivity.ROUTER_PATH).with(bundle).navigation(context);
    }

    public static void openCourse(Context context, BDCourse course, CoursePageExtra extra) {
        CourseTypeHelper.navigate(course, context, null, 0, null);
    }

    public static void open(Context context, String courseId, CoursePageExtra extra) {
        openCourse(context, courseId, extra);
    }

    public static void startCourse(Context context, String courseId, CoursePageExtra extra) {
        openCourse(context, courseId, extra);
    }

    public static void startCourse(Context context, BDCourse course, CoursePageExtra extra) {
        openCourse(context, course, extra);
    }

    public static void openCourseDetail(Context context, String courseId, CoursePageExtra extra) {
        openCourse(context, courseId, extra);
    }

    public static void startCourseDetail(Context context, String courseId, CoursePageExtra extra) {
        openCourse(context, courseId, extra);
    }

    /** A series' course opened at one of its videos. */
    public static void openCourseVideo(Context context, BDCourse course, CoursePageExtra extra, String videoId) {
        CourseTypeHelper.navigate(course, context, videoId, 0, null);
    }
}
