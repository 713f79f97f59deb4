/*
 * Holds one study-duration report, and queues such reports in a local LitePal table until they are
 * reported in batches. Constructors fill the semester and class IDs from AccountManager for the
 * course mode, the static factories add video or page fields, and addDuration grows the count for
 * an ongoing interval. isSameData compares the fields that define a report, which lets a caller
 * tell whether a new state matches an existing record. getDataLimit reads queued rows oldest-first
 * in batches, and delete clears the id range spanned by such a batch, so the two are used as a
 * pair.
 */
package com.eltalix.yanxishe.modules.course.duration.entity;

import android.text.TextUtils;

import account.AccountManager;
import app.common.CollectionUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.database.model.BaseModel;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

/**
 * 时长数据上报
 */
public class CourseDurationModel extends BaseModel {
    /**
     * Row id, read through getId; delete uses the ids of a batch's first and last entries as the
     * bounds of its range.
     */
    private int id;

    /** 回放页面打开 */
    public static String VIDEO_TYPE_PLAYBACK_WATCH = "playback_watch";
    /** 直播页面打开 */
    public static String VIDEO_TYPE_LIVE_WATCH = "live_watch";
    /** 回放页面-教育，共读课 */
    public static String VIDEO_TYPE_PLAYBACK_EDUCATION_WATCH = "playback_education_watch";
    /** 直播页面-教育，共读课 */
    public static String VIDEO_TYPE_LIVE_EDUCATION_WATCH = "live_education_watch";
    /** 云课堂直播 */
    public static String VIDEO_TYPE_CLOUD_CLASS_LIVE_WATCH = "cloudclass";
    public static String VIDEO_TYPE_DISCUSS_LIVE_WATCH = "discuss";
    /** UGC直播 */
    public static String VIDEO_TYPE_UGC_LIVE_WATCH = "sslive_live";
    /** UGC回放 */
    public static String VIDEO_TYPE_UGC_REPLAY_WATCH = "sslive_playback";

    /** 课内短视频 */
    public static String VIDEO_TYPE_SHORT_WATCH = "short_watch";

    /**
     * studyType values: CreateLiveDuration passes STUDY_TYPE_VIDEO, and the knowledge-page factory
     * passes STUDY_TYPE_PAGE.
     */
    public static String STUDY_TYPE_VIDEO = "video";
    public static String STUDY_TYPE_PAGE = "page";

    /**
     * mediaType values; the short-video view passes MEDIA_TYPE_HD to DurationFactory.
     */
    public static String MEDIA_TYPE_HD = "hd";
    public static String MEDIA_TYPE_SHD = "shd";
    public static String MEDIA_TYPE_SD = "sd";

    /** 课程ID */
    private String courseId;
    /** 课节ID */
    private String videoId;
    /** 课程模式 */
    private String skuMode;
    /** 行为发生时间 */
    private long actionTime = System.currentTimeMillis() / 1000;
    /** 行为区间开始时间 */
    private long videoStartOffset;
    /** 行为区间结束时间 */
    private long videoEndOffset;
    /** 行为区间时长 */
    private long videoLength;
    /** 行为时长总计 */
    private int duration = 1;
    /** 进入页面来源：课程播放详情页， 知识点详情页 ... */
    private String pageFrom;
    /** 倍速 */
    private float watchSpeed = 1.0f;
    private String mediaType;
    /** 终端状态：前台 后台 */
    private String isFront;
    /** 播放模式：是否为仅听课模式 */
    private String isAudio;
    /** 是否为全屏播放状态 */
    private String screenType;
    /** 播放方式：在线/离线 */
    private String isOnline = "yes";
    /** 行为触发类型，视频 页面等 */
    private String studyType;
    /** 当前学期 ID */
    private String semesterId;
    /** 当前班级 ID */
    private String classId;

    /**
     * Ignored as a column, so rows read back by getDataLimit carry false here; it still takes part
     * in isSameData.
     */
    @Column(ignore = true)
    private boolean isPlaying;

    private String videoType;

    /**
     * Neither compared by isSameData nor printed by toString.
     */
    private String recommendRequestId;

    /**
     * Unlike most string fields, getSceneId returns this raw, possibly null, and isSameData
     * ignores it.
     */
    private String sceneId;

    /**
     * role and planId default to 0, and both must match in isSameData.
     */
    private int role;

    private int planId;

    /**
     * Looks up the semester and class IDs for this mode and turns a non-positive ID into an empty
     * string, e.g. semester 12 gives "12" and 0 gives "". The other constructors reach these
     * lookups through this(skuMode).
     */
    public CourseDurationModel(String skuMode) {
        this.skuMode = skuMode;
        int semesterId = AccountManager.getInstance().getSemesterId(skuMode);
        int classId = AccountManager.getInstance().getClassId(skuMode);
        this.semesterId = semesterId > 0 ? String.valueOf(semesterId) : "";
        this.classId = classId > 0 ? String.valueOf(classId) : "";
    }

    /**
     * Delegates to the mode constructor first so the account IDs are filled before the other
     * fields; the skuMode assignment stores the same value again.
     */
    public CourseDurationModel(String courseId, String videoId, String skuMode, String pageFrom,
                               String studyType) {
        this(skuMode);
        this.courseId = courseId;
        this.videoId = videoId;
        this.skuMode = skuMode;
        this.pageFrom = pageFrom;
        this.studyType = studyType;
    }

    /**
     * Leaves videoId null; the knowledge-page factory sets it afterwards.
     */
    public CourseDurationModel(String courseId, String skuMode, String pageFrom, String studyType) {
        this(skuMode);
        this.courseId = courseId;
        this.pageFrom = pageFrom;
        this.studyType = studyType;
    }

    /**
     * duration starts at 1, so a fresh record holds 6 after addDuration(5). The sum is a plain int
     * addition that wraps past Integer.MAX_VALUE.
     */
    public void addDuration(int duration) {
        this.duration += duration;
    }

    public long getActionTime() {
        return actionTime;
    }

    public String getClassId() {
        return classId;
    }

    /**
     * String getters map null to an empty string, except getClassId and getSceneId, which return
     * the field as is.
     */
    public String getCourseId() {
        return courseId == null ? "" : courseId;
    }

    public int getDuration() {
        return duration;
    }

    public String getIsAudio() {
        return isAudio == null ? "" : isAudio;
    }

    public String getIsFront() {
        return isFront == null ? "" : isFront;
    }

    public String getIsOnline() {
        return isOnline == null ? "" : isOnline;
    }

    public String getMediaType() {
        return mediaType == null ? "" : mediaType;
    }

    public String getPageFrom() {
        return pageFrom == null ? "" : pageFrom;
    }

    public int getPlanId() {
        return planId;
    }

    public String getRecommendRequestId() {
        return recommendRequestId == null ? "" : recommendRequestId;
    }

    public int getRole() {
        return role;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getScreenType() {
        return screenType == null ? "" : screenType;
    }

    public String getSemesterId() {
        return semesterId == null ? "" : semesterId;
    }

    public String getSkuMode() {
        return skuMode == null ? "" : skuMode;
    }

    public String getStudyType() {
        return studyType == null ? "" : studyType;
    }

    public long getVideoEndOffset() {
        return videoEndOffset;
    }

    public String getVideoId() {
        return videoId == null ? "" : videoId;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public long getVideoStartOffset() {
        return videoStartOffset;
    }

    public String getVideoType() {
        return videoType == null ? "" : videoType;
    }

    public float getWatchSpeed() {
        return watchSpeed;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * The argument must be non-null. Strings are compared with TextUtils.equals, so two nulls
     * match but null and "" do not, and watchSpeed must match exactly: Float.compare treats 0.0f
     * and -0.0f as different. actionTime, the offsets, videoLength, duration, recommendRequestId,
     * sceneId and id are not compared, so records that differ only in timing or accumulated
     * duration count as the same.
     */
    public boolean isSameData(CourseDurationModel courseDurationModel) {
        if (this == courseDurationModel) {
            return true;
        }
        if (isPlaying != courseDurationModel.isPlaying) {
            return false;
        }
        if (!TextUtils.equals(this.courseId,courseDurationModel.courseId)) return false;
        if (!TextUtils.equals(this.videoId,courseDurationModel.videoId)) return false;
        if (!TextUtils.equals(this.skuMode,courseDurationModel.skuMode)) return false;
        if (!TextUtils.equals(this.pageFrom,courseDurationModel.pageFrom)) return false;
        // TODO: float比较误差
        if (Float.compare(courseDurationModel.watchSpeed, watchSpeed) != 0) return false;
        if (!TextUtils.equals(this.mediaType,courseDurationModel.mediaType)) return false;
        if (!TextUtils.equals(this.isFront,courseDurationModel.isFront)) return false;
        if (!TextUtils.equals(this.isAudio,courseDurationModel.isAudio)) return false;
        if (!TextUtils.equals(this.screenType,courseDurationModel.screenType)) return false;
        if (!TextUtils.equals(this.isOnline,courseDurationModel.isOnline)) return false;
        if (!TextUtils.equals(this.studyType,courseDurationModel.studyType)) return false;
        if (!TextUtils.equals(this.semesterId,courseDurationModel.semesterId)) return false;
        if (!TextUtils.equals(this.classId,courseDurationModel.classId)) return false;
        if (!TextUtils.equals(this.videoType,courseDurationModel.videoType)) return false;
        if (this.role != courseDurationModel.role) return false;
        return this.planId == courseDurationModel.planId;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsAudio(String isAudio) {
        this.isAudio = isAudio;
    }

    /**
     * Stores "yes" or "no", the same strings CreateLiveDuration uses for isAudio, isFront and
     * screenType.
     */
    public void setIsAudio(boolean isAudio) {
        setIsAudio(isAudio ? "yes" : "no");
    }

    public void setIsFront(String isFront) {
        this.isFront = isFront;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setRecommendRequestId(String recommendRequestId) {
        this.recommendRequestId = recommendRequestId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public void setSemesterId(String semesterId) {
        this.semesterId = semesterId;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public void setVideoEndOffset(long videoEndOffset) {
        this.videoEndOffset = videoEndOffset;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public void setVideoStartOffset(long videoStartOffset) {
        this.videoStartOffset = videoStartOffset;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setWatchSpeed(float watchSpeed) {
        this.watchSpeed = watchSpeed;
    }

    /**
     * Omits the offsets, videoLength, sceneId, role, planId and id.
     */
    @Override
    public String toString() {
        return "CourseDuration{" +
                "courseId='" + courseId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", skuMode='" + skuMode + '\'' +
                ", actionTime=" + actionTime +
                ", duration=" + duration +
                ", pageFrom='" + pageFrom + '\'' +
                ", watchSpeed=" + watchSpeed +
                ", mediaType='" + mediaType + '\'' +
                ", isFront='" + isFront + '\'' +
                ", isAudio='" + isAudio + '\'' +
                ", screenType='" + screenType + '\'' +
                ", isOnline='" + isOnline + '\'' +
                ", studyType='" + studyType + '\'' +
                ", semesterId='" + semesterId + '\'' +
                ", classId='" + classId + '\'' +
                ", isPlaying=" + isPlaying +
                ", videoType='" + videoType + '\'' +
                ", recommendRequestId='" + recommendRequestId + '\'' +
                '}';
    }

    /**
     * 课程播放页时长上报-创建数据。
     *
     * @param courseId 课程ID
     * @param videoId 课节ID
     * @param videoType 播放页类型
     * @param skuMode 课程类型
     * @param isPlaying 是否播放状态
     * @param isAudio 是否麦克风/听课模式
     * @param isScreen 是否横屏状态
     * @return 时长上报对象
     */
    public static CourseDurationModel CreateLiveDuration(String courseId, String videoId,
                                                         String videoType, String skuMode,
                                                         boolean isPlaying, boolean isAudio,
                                                         boolean isScreen, String sceneId) {
        CourseDurationModel duration = new CourseDurationModel(courseId, videoId, skuMode,
                STUDY_TYPE_VIDEO);
        duration.setIsAudio(isAudio ? "yes" : "no");
        // Records "no" while ActivityLifeCycleHelper reports the app in the background, and "yes"
        // otherwise.
        duration.setIsFront(ActivityLifeCycleHelper.isBackground() ? "no" : "yes");
        duration.setPlaying(isPlaying);
        duration.setVideoType(videoType);
        duration.setScreenType(isScreen ? "yes" : "no");
        duration.setSceneId(sceneId);
        return duration;
    }

    /**
     * 学院知识点页时长上报-创建数据。
     * @param courseId 课程ID
     * @param skuMode 课程类型
     * @param pageFrom 页面来源
     * @param isPlaying 是否播放状态
     * @param videoId 课节ID
     * @return 时长上报对象
     */
    public static CourseDurationModel CreateColledgeKnowledgePageStudyData(String courseId,
                                                                           String skuMode,
                                                                           String pageFrom,
                                                                           boolean isPlaying,
                                                                           String videoId) {
        // The page constructor takes no videoId, so it is set after construction.
        CourseDurationModel duration = new CourseDurationModel(courseId, skuMode, pageFrom,
                STUDY_TYPE_PAGE);
        duration.setPlaying(isPlaying);
        duration.setVideoId(videoId);

        return duration;
    }

    /**
     * 获取批量上报数据
     *
     * @param size 上报数量
     */
    public static List<CourseDurationModel> getDataLimit(int size) {
        // Returns at most size rows, oldest first by id; delete relies on this ascending order
        // when it takes the first and last ids as range bounds.
        return LitePal.order("id asc").limit(size).find(CourseDurationModel.class);
    }

    /**
     * 删除数据
     */
    public static int delete(List<CourseDurationModel> durationList) {
        // A null or empty list deletes nothing and returns 0.
        if (CollectionUtils.isEmpty(durationList)) {
            return 0;
        }
        try {
            // Deletes every row whose id lies between the first and last entries' ids inclusive,
            // not only the listed rows. For example, a batch with ids 5 through 9 removes rows 5
            // to 9, so the list must be in ascending id order, as getDataLimit returns it.
            int minId = durationList.get(0).getId();
            int maxId = durationList.get(durationList.size() - 1).getId();
            return LitePal.deleteAll(CourseDurationModel.class, "id >= ? and id <= ?",
                    String.valueOf(minId), String.valueOf(maxId));
        } catch (Exception e) {
            e.printStackTrace();
            // In the dev environment the failure is rethrown to the caller; otherwise it is logged
            // and 0 is returned, the same as when nothing was deleted.
            if (Config.IS_DEV_ENV) {
                throw e;
            } else {
                EltaLixLog.logThrowable(e);
            }
        }
        return 0;
    }

    /**
     * 获取数据总数
     */
    public static int getCount() {
        // Number of rows still queued in the table.
        return LitePal.count(CourseDurationModel.class);
    }

    public int getId() {
        return id;
    }
}
