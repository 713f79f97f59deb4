/*
 * Stores one video's playback progress inside a course, keyed by the triple skuMode, courseId and
 * videoId. saveToLocal builds a row from a CourseProgressModel, stamps it with the current time in
 * seconds, and upserts it through LitePal on that triple. The static finders query LitePal by
 * skuMode and courseId, or by all three keys. The state getters turn a course-wide lookup into a
 * single int that falls back to 0. Database errors are caught and printed, so every finder returns
 * an empty map or null instead of throwing.
 */
package com.eltalix.yanxishe.database.model;

import com.eltalix.debug.klog.EltaLixLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import app.common.CollectionUtils;

/**
 * 课程视频的播放进度
 */

public class CourseVideoProgressModel extends BaseModel {

    /**
     * These column names are spliced into LitePal where clauses, so they must match the field
     * names below.
     */
    private static String NAME_SKU_MODE = "skuMode";
    private static String NAME_COURSE_ID = "courseId";
    private static String NAME_VIDEO_ID = "videoId";
    private static String NAME_PROGRESS = "progress";
    private static String NAME_DURATION = "duration";
    private static String NAME_TIME = "time";

    private String skuMode;
    private String courseId;
    private String videoId;
    private int duration;
    /**
     * This is copied from CourseProgressModel.getLearnFinish() and returned as is by
     * getCourseVideoFinishState.
     */
    private int learn_finish;
    /**
     * Save time in Unix seconds, set in saveToLocal.
     */
    private int time;


    private int progress;

    /**
     * Builds a map from videoId to its row for one course. If two rows share a videoId, the later
     * one in the result list overwrites the earlier one. The map is empty when nothing matches or
     * the query throws.
     */
    public static Map<String, CourseVideoProgressModel> findVideoProgressByCourseId(String skuMode, String courseId) {
        Map<String, CourseVideoProgressModel> map = new HashMap<>();
        try {
            List<CourseVideoProgressModel> list = LitePal.where(NAME_SKU_MODE + " = ? and " + NAME_COURSE_ID + " = ?", skuMode, courseId).find(CourseVideoProgressModel.class);
            if (!CollectionUtils.isEmpty(list)) {
                for (CourseVideoProgressModel model : list) {
                    map.put(model.getVideoId(), model);
                }
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns the first row that matches all three keys, or null when there is none or the query
     * fails.
     */
    public static CourseVideoProgressModel findVideoProgress(String skuMode, String courseId,String videoId) {
        try {
            List<CourseVideoProgressModel> list = LitePal.where(NAME_SKU_MODE + " = ? and " + NAME_COURSE_ID + " = ? and " + NAME_VIDEO_ID + " = ? ", skuMode, courseId,videoId).find(CourseVideoProgressModel.class);
            if (!CollectionUtils.isEmpty(list)) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    public String getCourseId() {
        return courseId;
    }

    public int getDuration() {
        return duration;
    }

    public int getLearn_finish() {
        return learn_finish;
    }

    public int getProgress() {
        return progress;
    }

    public String getSkuMode() {
        return skuMode;
    }

    public int getTime() {
        return time;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLearn_finish(int learn_finish) {
        this.learn_finish = learn_finish;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Loads every row of the course and then picks one video, so a single lookup costs a full
     * course query. Both a missing course and a missing video give 0.
     */
    public static int getCourseVideoFinishState(String skuMode, String courseId, String videoId) {
        Map<String, CourseVideoProgressModel> map = findVideoProgressByCourseId(skuMode, courseId);
        if (map == null || map.size() == 0) {
            return 0;
        }
        CourseVideoProgressModel model = map.get(videoId);
        if (model != null) {
            return model.getLearn_finish();
        }
        return 0;
    }

    //获取此视频的看的进度
    public static int getCourseVideoWatchProgress(String skuMode, String courseId, String videoId) {
        // Works the same way as getCourseVideoFinishState but reads progress. Unknown videos give
        // 0.
        Map<String, CourseVideoProgressModel> map = findVideoProgressByCourseId(skuMode, courseId);
        if (map == null || map.size() == 0) {
            return 0;
        }
        CourseVideoProgressModel model = map.get(videoId);
        if (model != null) {
            return model.getProgress();
        }
        return 0;
    }

    /**
     * A null input is ignored. Otherwise all fields are copied and the row is upserted, so repeat
     * saves for the same video update one row instead of adding more.
     */
    public static void saveToLocal(CourseProgressModel progressModel) {
        if (progressModel == null) {
            return;
        }

        CourseVideoProgressModel videoProgressModel = new CourseVideoProgressModel();
        videoProgressModel.setSkuMode(progressModel.getSkuMode());
        videoProgressModel.setCourseId(progressModel.getCourseId());
        videoProgressModel.setVideoId(progressModel.getVideoId());
        videoProgressModel.setDuration(progressModel.getIntDuration());


        videoProgressModel.setProgress(progressModel.getIntProgress());
        videoProgressModel.setLearn_finish(progressModel.getLearnFinish());
        // Milliseconds are divided down to seconds before the int cast, so 90,000 ms is stored as
        // 90.
        videoProgressModel.setTime((int) (System.currentTimeMillis() / 1000L));
        if (progressModel.getIntProgress() == 1) {
            EltaLixLog.logDebug("错误");
        }


        String where = NAME_SKU_MODE + " = ? and " + NAME_COURSE_ID + " = ? and " + NAME_VIDEO_ID + " = ? ";
        try {
            // LitePal's saveOrUpdate updates the rows matching the where clause, or inserts a new
            // row if none match.
            videoProgressModel.saveOrUpdate(where, progressModel.getSkuMode(), progressModel.getCourseId(), progressModel.getVideoId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
