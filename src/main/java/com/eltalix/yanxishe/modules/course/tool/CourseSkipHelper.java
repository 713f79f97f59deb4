/*
 * Opens course and training pages through ARouter, putting ids into a Bundle for each route. The
 * training helpers convert their string ids to ints first. If any conversion or cast fails, the
 * exception is caught and logged, and the page is not opened. getSkipTypeByCourseMeta maps a
 * course's type and state to a small skip code.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.entity.CourseVideo;

import java.io.Serializable;
import java.util.List;

/**
 * Course skip help class
 */
public class CourseSkipHelper {
    public static void skipToCourse(Context context, String videoId) {
      // Calls skipToCourseVideo with no scene id and no sku warning.
      skipToCourseVideo(context, videoId, null, false);
    }

    // Course details
    public static void skipToCourseVideo(Context context, String videoId, String sceneId, boolean skuWarning) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", videoId);
        bundle.putString("video_id", sceneId);
        bundle.putBoolean("sku_warning", skuWarning);
        ARouter.getInstance().build("/course/course").with(bundle).navigation(context);
    }

    public static void skipToCourseObject(Context context, BDCourse course) {
        skipToCourseTyped(context, course, null);
    }

    public static void skipToCourseTyped(Context context, BDCourse course, String action) {
        // The plain-course case goes straight to CourseTypeHelper.navigate.
        CourseTypeHelper.navigate(course, context, action, 0, null);
    }

    /**
     * Jump to the course details page, offline to train
     */
    public static void skipToOfflineTrainCourseDetail(Context context, List<CourseVideo> list, int playIndex) {
        // An out-of-range index returns without opening anything or logging.
        if (!ArrayUtils.isValidIndex(list, playIndex)) {
            return;
        }
        try {
            // Integer.parseInt throws on a null or non-numeric id, and the catch below logs it.
            // The cast to Serializable throws if the list type is not serializable. Either way,
            // navigation is skipped.
            CourseVideo video = list.get(playIndex);
            Bundle bundle = new Bundle();
            bundle.putInt("node_id", Integer.parseInt(video.getSeries_id()));
            bundle.putInt("semester_id", Integer.parseInt(video.getSemester_id()));
            bundle.putInt("id", Integer.parseInt(video.getPart_id()));
            // Sends the whole list together with the index, unlike the knowledge page below, which
            // gets only the selected video.
            bundle.putSerializable("course_videos", (Serializable) list);
            bundle.putSerializable("play_index", playIndex);
            bundle.putInt("play_type", 2);
            ARouter.getInstance().build("/course/college/course/partdetail").with(bundle).navigation(context);
        } catch (Exception e) {
            KLog.logError("route", "skipToOfflineTrainCourseDetail", e);
        }

    }

    /**
     * Jump to the knowledge details page, offline to train
     */
    public static void skipToOfflineTrainKnowledgeDetail(Context context, List<CourseVideo> list, int playIndex) {
        // Same guard and parsing as the course detail above. Here the part id is replaced by the
        // knowledge id, and only the video at playIndex is passed.
        if (!ArrayUtils.isValidIndex(list, playIndex)) {
            return;
        }
        try {
            CourseVideo video = list.get(playIndex);
            Bundle bundle = new Bundle();
            bundle.putInt("node_id", Integer.parseInt(video.getSeries_id()));
            bundle.putInt("semester_id", Integer.parseInt(video.getSemester_id()));
            bundle.putInt("id", Integer.parseInt(video.getKnowledge_id()));
            bundle.putSerializable("course_videos", video);
            bundle.putInt("play_type", 2);
            ARouter.getInstance().build("/course/college/course/knowledgevideodetail").with(bundle).navigation(context);
        } catch (Exception e) {
            KLog.logError("route", "skipToOfflineTrainKnowledgeDetail", e);
        }
    }
    /**
     * ---------------------------------------course train-------------------------------------------------
     */

    /**
     * Train course details page
     */
    public static String skipToTrainCourseDetail(Context context, String beginTime, String nodeId, String classId) {
        // beginTime is parsed as an int and stored as semester_id. For example, "12" gives 12,
        // while an empty or non-numeric string is logged and nothing opens. Always returns null.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("node_id", Integer.parseInt(nodeId));
            bundle.putInt("semester_id", Integer.parseInt(beginTime));
            bundle.putInt("id", Integer.parseInt(classId));
            ARouter.getInstance().build("/course/college/course/partdetail").with(bundle).navigation(context);
        } catch (Exception e) {
            KLog.logError("route", "skipToTrainCourseDetail", e);
        }
        return null;
    }


    /**
     * Train knowledge details page
     */
    public static String skipToTrainKnowledgeDetail(Context context, String beginTime, String nodeId, String knowledgeId
    ) {
        // Like skipToTrainCourseDetail but opens the knowledge video page, with knowledgeId as the
        // id.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("node_id", Integer.parseInt(nodeId));
            bundle.putInt("semester_id", Integer.parseInt(beginTime));
            bundle.putInt("id", Integer.parseInt(knowledgeId));
            ARouter.getInstance().build("/course/college/course/knowledgevideodetail").with(bundle).navigation(context);
        } catch (Exception e) {
            KLog.logError("route", "skipToTrainKnowledgeDetail", e);
        }
        return null;
    }

    /**
     * Where a course's meta leads: 1 live, 2 replay, 3 apply, 0 nowhere (the plain-course rule of
     * CourseTypeHelper).
     */
    public static int getSkipTypeByCourseMeta(BDCourse course) {
        // Types of 100 and above are decided by type alone: 100 gives 2, and 150 gives 0. For
        // lower types, state_control 1 or a locked live state gives 1, and anything else gives 3.
        // For example, type 5 with state_control 0 and not locked gives 3. A null course throws.
        if (course.getType() >= 100) {
            return course.getType() == 100 ? 2 : 0;
        }
        return course.getState_control() == 1 || CourseTypeHelper.isLiveStateLocked(course) ? 1 : 3;
    }

}
