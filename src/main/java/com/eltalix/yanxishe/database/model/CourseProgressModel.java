/*
 * Stores per-course play progress in a LitePal table, keyed by skuMode, courseId and partId, with
 * static helpers that find, create, speed-update and save rows by those keys. Rows keep the last
 * videoId, progress and duration as strings; getIntProgress and getIntDuration read them back as
 * ints. saveToLocal stamps lastUpdatedTime and writes with saveOrUpdate on the three keys. It then
 * passes the same model to CourseVideoProgressModel.saveToLocal when a videoId is set. Wherever a
 * partId enters a query or a new row, null becomes "", so rows saved without a part are found
 * again by the same lookups.
 */
package com.eltalix.yanxishe.database.model;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.List;

import org.litepal.LitePal;

import app.common.CollectionUtils;

/**
 * 课程的播放进度：每门课（skuMode、courseId、partId）一行，记录最后播放的视频、进度与播放速度
 */

public class CourseProgressModel extends BaseModel {

    /**
     * These strings must match the field names below, because LitePal uses field names as column
     * names in the where clauses.
     */
    private static String NAME_SKU_MODE = "skuMode";
    private static String NAME_COURSE_ID = "courseId";
    private static String NAME_PART_ID = "partId";

    private String skuMode;
    private String courseId;
    private String partId;
    private String videoId;
    private String progress;
    private String duration;
    /**
     * Starts at 1.0, so rows created by add keep normal speed until setSpeed or
     * updateSpeedByCourseId changes it.
     */
    private float speed = 1.0f;
    private int learnFinish;
    private int time;
    /**
     * Both time fields are whole seconds. time is set once by add; lastUpdatedTime is rewritten by
     * each saveToLocal.
     */
    private int lastUpdatedTime;

    /**
     * 查询一门课所有小节的进度，没有时返回null
     */
    public static List<CourseProgressModel> findCourseProgressModelByCourseId(String skuMode, String courseId) {
        try {
            // Matches rows of every partId for this skuMode and courseId. Any exception is printed
            // and turns into a null return, so callers must handle null.
            return LitePal.where(NAME_SKU_MODE + " = ? and " + NAME_COURSE_ID + " = ?", skuMode, courseId)
                    .find(CourseProgressModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询课程进度，没有时返回null
     */
    public static CourseProgressModel findCourseProgressModelByCourseId(String skuMode, String courseId, String partId) {
        try {
            // A null partId is queried as "", matching the value add and saveToLocal store. If
            // several rows share the three keys, the first one returned is used.
            List<CourseProgressModel> list = LitePal.where(NAME_SKU_MODE + " = ? and " + NAME_COURSE_ID + " = ? and " + NAME_PART_ID + " = ?",
                    skuMode, courseId, partId == null ? "" : partId).find(CourseProgressModel.class);
            if (!CollectionUtils.isEmpty(list)) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 新建一条课程进度并保存到数据库
     */
    public static CourseProgressModel add(String skuMode, String courseId, String partId, String videoId, int progress) {
        CourseProgressModel model = new CourseProgressModel();
        model.setSkuMode(skuMode);
        model.setCourseId(courseId);
        model.setPartId(partId == null ? "" : partId);
        model.setVideoId(videoId);
        model.setProgress(String.valueOf(progress));
        // Milliseconds are divided down to seconds to fit an int; for example, 1,700,000,123,456
        // ms becomes 1,700,000,123.
        model.setTime((int) (System.currentTimeMillis() / 1000));
        // save() reports failure as false, which becomes a null return that callers must check.
        return model.save() ? model : null;
    }

    /**
     * 更新课程所有记录的播放速度
     *
     * @return 影响条目数
     */
    public static int updateSpeedByCourseId(String skuMode, String courseId, float speed) {
        ContentValues values = new ContentValues();
        values.put("speed", speed);
        // Updates every row of the course across all partIds; the key "speed" must equal the field
        // name. The return value is the number of rows changed, 0 when none match.
        return LitePal.updateAll(CourseProgressModel.class, values, NAME_SKU_MODE + " = ? and " + NAME_COURSE_ID + " = ?", skuMode, courseId);
    }

    /**
     * 保存课程进度，同时记下该课程视频的进度；lastUpdatedTime 记为本次写入的时间
     */
    public static void saveToLocal(CourseProgressModel progressModel) {
        if (progressModel == null) {
            return;
        }
        // The stamp is set before writing, so the stored row carries this time whether it is
        // inserted or updated.
        progressModel.setLastUpdatedTime((int) (System.currentTimeMillis() / 1000));
        try {
            // saveOrUpdate updates the rows matching the three keys, or inserts the model when
            // none match. A failure is only printed, and the video progress step below still runs.
            progressModel.saveOrUpdate(NAME_SKU_MODE + " = ? and " + NAME_COURSE_ID + " = ? and " + NAME_PART_ID + " = ?",
                    progressModel.getSkuMode(), progressModel.getCourseId(), progressModel.getPartId() == null ? "" : progressModel.getPartId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty videoId skips the per-video save, so only progress tied to a video
        // reaches CourseVideoProgressModel.
        if (!TextUtils.isEmpty(progressModel.getVideoId())) {
            CourseVideoProgressModel.saveToLocal(progressModel);
        }
    }

    public int getIntProgress() {
        try {
            // null or "" gives 0, "1500" gives 1500, and a non-integer such as "12.5" throws
            // NumberFormatException, which is caught and also gives 0.
            return TextUtils.isEmpty(progress) ? 0 : Integer.parseInt(progress);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getIntDuration() {
        try {
            // Parses the same way as getIntProgress: an empty or non-integer duration reads as 0.
            return TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getSkuMode() {
        return skuMode;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getLearnFinish() {
        return learnFinish;
    }

    public void setLearnFinish(int learnFinish) {
        this.learnFinish = learnFinish;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(int lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }
}
