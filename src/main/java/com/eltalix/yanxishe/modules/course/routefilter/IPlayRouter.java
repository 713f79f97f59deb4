/*
 * Route registration contract for courses, implemented by CourseRouterHandler: one method per
 * route group (live, replay, apply, audio, offline video, course detail).
 */
package com.eltalix.yanxishe.modules.course.routefilter;

public interface IPlayRouter {

    /*************************************直播 + 报名 + 回放**********************************************/
    void routerCourseLive();
    void routerCourseReplay();
    void routerCourseApply();
    /*************************************音频+离线 视频**************************************************/
    void routerCourseAudio();
    void routerCourseOffline();

    /*************************************课程详情**************************************************/
    void routerCourseDetail();
}
