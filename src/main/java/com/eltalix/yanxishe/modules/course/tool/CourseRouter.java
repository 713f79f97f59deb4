/*
 * Static entry points that open course screens through the Router. A plain course id goes straight
 * to "/course/course", while a BDCourse is handed to CourseTypeHelper.navigate to choose the
 * screen. Training course and knowledge detail pages receive integer ids parsed from strings. In
 * those training methods, parse and other exceptions are caught and reported through DebugLog
 * instead of propagating, so a bad id simply opens nothing.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.CollectionUtils;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.entity.CourseVideo;

import router.Router;

import java.io.Serializable;
import java.util.List;

public class CourseRouter {

    /**
     * 跳转课程
     */
    public static void openCourse(Context context, String courseId) {
        openCourse(context, courseId, null, false);
    }

    /**
     * videoId may be null and is stored as a null value under "video_id".
     */
    public static void openCourse(Context context, String courseId, String videoId, boolean isSkuWarning) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putString("video_id", videoId);
        bundle.putBoolean("sku_warning", isSkuWarning);
        Router.getInstance().build("/course/course")
                .with(bundle)
                .navigation(context);
    }

    public static void openCourse(Context context, BDCourse course) {
        openCourseWithVideo(context, course, null);
    }

    /**
     * Tab index 0 and a null entry track are passed, so the Bundle gets no entry_track key.
     */
    public static void openCourseWithVideo(Context context, BDCourse course, String videoId) {
        CourseTypeHelper.navigate(course, context, videoId, 0, null);
    }

    /**
     * 跳转线下训练课程详情
     *
     * @param index 跳转的是第几条
     */
    public static void openOfflineTrainCourseDetail(@NonNull Context context, @Nullable List<CourseVideo> courseVideos, int index) {
        // A null list or an out-of-range index returns without navigating, which also guards the
        // get below.
        if (!CollectionUtils.isValidIndex(courseVideos, index)) {
            return;
        }

        try {
            CourseVideo courseVideo = courseVideos.get(index);
            Bundle bundle = new Bundle();
            // A non-numeric series, semester or part id makes parseInt throw; the catch reports it
            // and nothing opens.
            bundle.putInt("node_id", Integer.parseInt(courseVideo.getSeries_id()));
            bundle.putInt("semester_id", Integer.parseInt(courseVideo.getSemester_id()));
            bundle.putInt("id", Integer.parseInt(courseVideo.getPart_id()));
            // The list is stored through a Serializable cast, and a list implementation that is
            // not Serializable throws ClassCastException, which is caught below.
            bundle.putSerializable("course_videos", (Serializable) courseVideos);
            // The index goes in as a boxed Serializable rather than an int, so the reader must
            // fetch "play_index" with a matching getter.
            bundle.putSerializable("play_index", index);//播放位置
            bundle.putInt("play_type", 2);
            Router.getInstance().build("/course/college/course/partdetail")
                    .with(bundle)
                    .navigation(context);
        } catch (Exception e) {
            DebugLog.reportThrowableTagged("route", "skipToOfflineTrainCourseDetail", e);
        }
    }

    /**
     * 跳转线下训练知识详情
     *
     * @param currentindex 第几个知识
     */
    public static void openOfflineTrainKnowledgeDetail(@NonNull Context context, @Nullable List<CourseVideo> courseVideos, int currentindex) {
        if (!CollectionUtils.isValidIndex(courseVideos, currentindex)) {
            return;
        }

        try {
            CourseVideo courseVideo = courseVideos.get(currentindex);
            Bundle bundle = new Bundle();
            bundle.putInt("node_id", Integer.parseInt(courseVideo.getSeries_id()));
            bundle.putInt("semester_id", Integer.parseInt(courseVideo.getSemester_id()));
            // The knowledge id, not the part id, is used as "id" here.
            bundle.putInt("id", Integer.parseInt(courseVideo.getKnowledge_id()));
            // Here "course_videos" holds only the selected CourseVideo, not the whole list as in
            // openOfflineTrainCourseDetail.
            bundle.putSerializable("course_videos", courseVideo);
            bundle.putInt("play_type", 2);
            Router.getInstance().build("/course/college/course/knowledgevideodetail")
                    .with(bundle)
                    .navigation(context);
        } catch (Exception e) {
            DebugLog.reportThrowableTagged("route", "skipToOfflineTrainKnowledgeDetail", e);
        }
    }

    /**
     * 跳转训练课程详情
     */
    public static String openTrainCourseDetail(@NonNull Context context, @NonNull String semesterId, @NonNull String nodeId, @Nullable String id) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("node_id", Integer.parseInt(nodeId));
            bundle.putInt("semester_id", Integer.parseInt(semesterId));
            // id is nullable; a null or non-numeric value makes parseInt throw, the catch reports
            // it, and no navigation happens.
            bundle.putInt("id", Integer.parseInt(id));
            Router.getInstance().build("/course/college/course/partdetail")
                    .with(bundle)
                    .navigation(context);
        } catch (Exception e) {
            DebugLog.reportThrowableTagged("route", "skipToTrainCourseDetail", e);
        }

        // Always returns null, whether or not navigation ran.
        return null;
    }

    /**
     * 跳转训练知识详情
     */
    public static String openTrainKnowledgeDetail(@NonNull Context context, @NonNull String semesterId, @NonNull String nodeId, @Nullable String id) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("node_id", Integer.parseInt(nodeId));
            bundle.putInt("semester_id", Integer.parseInt(semesterId));
            bundle.putInt("id", Integer.parseInt(id));
            Router.getInstance().build("/course/college/course/knowledgevideodetail")
                    .with(bundle)
                    .navigation(context);
        } catch (Exception e) {
            DebugLog.reportThrowableTagged("route", "skipToTrainKnowledgeDetail", e);
        }

        return null;
    }

}
