/*
 * Keeps one LitePal row per course with the album-level details a downloads screen needs offline:
 * names, cover and icon images, teacher details, SKU and series flags. saveToLocal(CourseData)
 * copies a CourseData into a new row object and hands it to saveToLocal(CourseDownloadInfo), which
 * inserts or updates the row whose courseId matches. converToCourseData and
 * getCourseDataByCourseId turn a stored row back into a CourseData, and updateCourseInfo patches
 * the count and images of an existing row from FM column data. Most string getters return an empty
 * string instead of null.
 */
package com.eltalix.yanxishe.modules.download.database;

import android.text.TextUtils;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.database.model.BaseModel;
import com.eltalix.yanxishe.modules.course.audio.entity.FmColumnBean;

import java.util.List;

import org.litepal.LitePal;

import app.common.CollectionUtils;

/**
 * 课程下载信息表，用来保存课程专辑级别的信息
 */
public class CourseDownloadInfo extends BaseModel {

    /**
     * Column used for lookups and as the saveOrUpdate key; it must match the courseId field name.
     */
    private static String NAME_COURSE_ID = "courseId";
    private static String NAME_SKU_MODE = "sku_mode";
    private static final String TAG = "CourseDownloadInfo";
    private String courseId;
    private int company_id;
    private String sku_mode;
    private String sku_name;

    private String scene_id;
    private String courseCover;
    private String courseIcon;
    private String courseName;
    private String teacherAvatar;
    private String teacherName;
    private String teacherPosition;


    /**
     * Number of videos in the course as last saved, or as patched by updateCourseInfo.
     */
    private int videoCount;
    private int is_series;
    private int series_type;
    private int is_fm;

    private String live_course_id;
    private String semesterId;
    private String seriesId;

    /**
     * Field names differ between the two types: courseName maps to albumName, courseCover to
     * albumCover and teacherAvatar to avatar. Because the getters replace null with an empty
     * string, the returned CourseData gets "" for missing strings, except scene_id, whose getter
     * passes null through.
     */
    public static CourseData converToCourseData(CourseDownloadInfo courseDownloadInfo) {
        CourseData courseData = new CourseData();
        courseData.setCourseId(courseDownloadInfo.getCourseId());
        courseData.setAlbumName(courseDownloadInfo.getCourseName());
        courseData.setAlbumCover(courseDownloadInfo.getCourseCover());
        courseData.setCourseIcon(courseDownloadInfo.getCourseIcon());
        courseData.setSku_mode(courseDownloadInfo.getSku_mode());
        courseData.setSku_name(courseDownloadInfo.getSku_name());
        courseData.setScene_id(courseDownloadInfo.getScene_id());
        courseData.setCompany_id(courseDownloadInfo.getCompany_id());
        courseData.setVideoCount(courseDownloadInfo.getVideoCount());
        courseData.setAvatar(courseDownloadInfo.getTeacherAvatar());
        courseData.setTeacherName(courseDownloadInfo.getTeacherName());
        courseData.setTeacherPosition(courseDownloadInfo.getTeacherPosition());
        courseData.setIs_series(courseDownloadInfo.getIs_series());
        courseData.setSeries_type(courseDownloadInfo.getSeries_type());
        courseData.setIs_fm(courseDownloadInfo.getIs_fm());
        courseData.setLive_course_id(courseDownloadInfo.getLive_course_id());
        courseData.setSemesterId(courseDownloadInfo.getSemesterId());
        courseData.setSeriesId(courseDownloadInfo.getSeriesId());
        return courseData;
    }

    /**
     * Returns the first row for the course id, or null when there is none or the query throws; one
     * row per course is expected because saveToLocal writes by that key.
     */
    public static CourseDownloadInfo findCourseByCourseId(String course_id) {

        CourseDownloadInfo result = null;
        try {
            List<CourseDownloadInfo> list = LitePal.where(NAME_COURSE_ID + " = ?", course_id)
                    .find(CourseDownloadInfo.class);


            if (!CollectionUtils.isEmpty(list)) {
                result = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logThrowable(e);
        }
        return result;
    }


    /**
     * Null when no row is stored for the course, otherwise a fresh CourseData built by
     * converToCourseData.
     */
    public static CourseData getCourseDataByCourseId(String course_id) {
        CourseData courseData = null;
        CourseDownloadInfo courseDownloadInfo = findCourseByCourseId(course_id);
        if (courseDownloadInfo != null) {
            courseData = converToCourseData(courseDownloadInfo);
        }
        return courseData;
    }

    /**
     * A null argument is ignored. The row object is always new, so any field skipped below stays
     * null on it.
     */
    public static void saveToLocal(CourseData courseData) {
        if (courseData == null) {
            return;
        }
        CourseDownloadInfo downloadInfo = new CourseDownloadInfo();

        downloadInfo.setCourseId(courseData.getCourseId());
        downloadInfo.setCourseName(courseData.getAlbumName());
        downloadInfo.setCourseCover(courseData.getAlbumCover());
        // An empty icon is not copied, leaving the field null rather than an empty string.
        if (!TextUtils.isEmpty(courseData.getCourseIcon())) downloadInfo.setCourseIcon(courseData.getCourseIcon());
        downloadInfo.setSku_mode(courseData.getSku_mode());
        downloadInfo.setSku_name(courseData.getSku_name());
        downloadInfo.setScene_id(courseData.getScene_id());
        downloadInfo.setCompany_id(courseData.getCompany_id());
        downloadInfo.setVideoCount(courseData.getVideoCount());
        downloadInfo.setTeacherAvatar(courseData.getAvatar());
        // For FM courses teacher name and position are not copied and remain unset.
        if (!courseData.isFm()) {
            downloadInfo.setTeacherName(courseData.getTeacherName());
            downloadInfo.setTeacherPosition(courseData.getTeacherPosition());
        }
        downloadInfo.setIs_series(courseData.getIs_series());
        downloadInfo.setSeries_type(courseData.getSeries_type());
        downloadInfo.setIs_fm(courseData.getIs_fm());
        downloadInfo.setLive_course_id(courseData.getLive_course_id());
        downloadInfo.setSemesterId(courseData.getSemesterId());
        downloadInfo.setSeriesId(courseData.getSeriesId());
        saveToLocal(downloadInfo);
    }

    /**
     * Rows without a course id are refused with a log message, since the where clause below
     * matches on that id alone.
     */
    public static void saveToLocal(CourseDownloadInfo courseDownloadInfo) {
        if (courseDownloadInfo == null || TextUtils.isEmpty(courseDownloadInfo.getCourseId())) {
            DebugLog.logDebug("错误");
            return;
        }
        String whereStatement = NAME_COURSE_ID + " = ? ";

        try {
            // Updates the row whose courseId equals this one, or inserts a new row when none
            // matches; exceptions are printed and swallowed, so callers get no failure signal.
            courseDownloadInfo.saveOrUpdate(whereStatement, courseDownloadInfo.getCourseId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only patches a course that is already stored; with a null column or no row for course_id
     * nothing changes.
     */
    public static void updateCourseInfo(String course_id, FmColumnBean.FmColumnInfo columnInfo, int videoCount) {
        if (columnInfo == null) {
            return;
        }

        try {
            CourseDownloadInfo courseDownloadInfo = findCourseByCourseId(course_id);
            if (courseDownloadInfo != null) {
                courseDownloadInfo.setVideoCount(videoCount);
                // The cover is set from avatar_1x2 unconditionally, while the icon is set only
                // when avatar is non-empty, so an existing icon is kept otherwise.
                courseDownloadInfo.setCourseCover(columnInfo.getAvatar_1x2());
                if (!TextUtils.isEmpty(columnInfo.getAvatar())) courseDownloadInfo.setCourseIcon(columnInfo.getAvatar());
                // The object came from a query, so save writes back to that existing row.
                courseDownloadInfo.save();
            }
        } catch (Exception e) {
            DebugLog.logThrowable(e);
            e.printStackTrace();
        }


    }

    public int getCompany_id() {
        return company_id;
    }

    /**
     * This and the other string getters below substitute an empty string for null so display and
     * conversion code need no null checks; getScene_id is the exception.
     */
    public String getCourseCover() {
        if (this.courseCover == null) {
            return "";
        }
        return courseCover;
    }

    public String getCourseIcon() {
        if (this.courseIcon == null) {
            return "";
        }
        return courseIcon;
    }

    public String getCourseId() {
        if (this.courseId == null) {
            return "";
        }
        return courseId;
    }

    public String getCourseName() {
        if (this.courseName == null) {
            return "";
        }
        return courseName;
    }

    public int getIs_fm() {
        return is_fm;
    }

    public int getIs_series() {
        return is_series;
    }

    public String getLive_course_id() {
        if (this.live_course_id == null) {
            return "";
        }
        return live_course_id;
    }

    public String getScene_id() {
        return scene_id;
    }

    public String getSemesterId() {
        if (this.semesterId == null) {
            return "";
        }
        return semesterId;
    }

    public String getSeriesId() {
        if (this.seriesId == null) {
            return "";
        }
        return seriesId;
    }

    public int getSeries_type() {
        return series_type;
    }

    public String getSku_mode() {
        if (this.sku_mode == null) {
            return "";
        }
        return sku_mode;
    }

    public String getSku_name() {
        if (this.sku_name == null) {
            return "";
        }
        return sku_name;
    }

    public String getTeacherAvatar() {
        if (this.teacherAvatar == null) {
            return "";
        }
        return teacherAvatar;
    }

    public String getTeacherName() {
        if (this.teacherName == null) {
            return "";
        }
        return teacherName;
    }

    public String getTeacherPosition() {
        if (this.teacherPosition == null) {
            return "";
        }
        return teacherPosition;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setCourseCover(String course_cover) {
        this.courseCover = course_cover;
    }

    public void setCourseIcon(String courseIcon) {
        this.courseIcon = courseIcon;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setIs_fm(int is_fm) {
        this.is_fm = is_fm;
    }

    public void setIs_series(int is_series) {
        this.is_series = is_series;
    }

    public void setLive_course_id(String live_course_id) {
        this.live_course_id = live_course_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public void setSemesterId(String semesterId) {
        this.semesterId = semesterId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeries_type(int series_type) {
        this.series_type = series_type;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherPosition(String teacherPosition) {
        this.teacherPosition = teacherPosition;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
