/*
 * Adapts a course-detail network callback. Failures pass straight to onDetailFail. Before
 * onDetailSuccess runs, each successful detail goes to CourserDetailHelper.fillDirectoryVideos
 * with the course and scene ids fixed at construction. Both overrides are final, so subclasses
 * handle results only through the two abstract hooks.
 */
package com.eltalix.yanxishe.modules.course.replay.api;

import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.download.model.CourserDetailHelper;

public abstract class ReplayCourseDetailsResultCallBack extends CallBackBinder<CourseDetail> {
    private int sceneId;
    private final String courseId;

    public ReplayCourseDetailsResultCallBack(String courseId, int sceneId) {
        this.sceneId = sceneId;
        this.courseId = courseId;
    }

    @Override
    public final void onFail(int code, Throwable e) {
        onDetailFail(code, e);
    }

    @Override
    public final void onSuccess(int code, CourseDetail courseDetail) {
        CourserDetailHelper.fillDirectoryVideos(courseDetail, courseId, sceneId);
        onDetailSuccess(code, courseDetail);
    }

    public abstract void onDetailSuccess(int code, CourseDetail courseDetail);

    public abstract void onDetailFail(int code, Throwable e);

}
