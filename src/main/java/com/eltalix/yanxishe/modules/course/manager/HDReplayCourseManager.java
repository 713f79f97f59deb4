/*
 * Singleton holder of the current replay course's CourseDetail, answering queries about it with
 * fallback defaults. When the detail or its meta is missing, string getters return "", the meta
 * getter returns null and boolean queries return false. The control_option flags are true only
 * when the matching field equals 1, except the note length, which counts when it is positive.
 * setCourseDetail and clear replace the shared detail.
 */
package com.eltalix.yanxishe.modules.course.manager;

import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;

/**
 * 课程管理者，用来获取课程的相关信息
 */

public class HDReplayCourseManager {
    /**
     * Volatile, so the double-checked getInstance publishes a fully built instance.
     */
    private volatile static HDReplayCourseManager instance;
    /**
     * The only state; it is null until setCourseDetail is called and again after clear.
     */
    private CourseDetail courseDetail;

    private HDReplayCourseManager() {

    }

    public static HDReplayCourseManager getInstance() {

        if (instance == null) {
            synchronized (HDReplayCourseManager.class) {
                if (instance == null) {
                    instance = new HDReplayCourseManager();
                }
            }
        }

        return instance;
    }

    public void clear() {
        this.courseDetail = null;
    }

    /**
     * Returns "" rather than null when there is no meta.
     */
    public String getCourseId() {
        if (hasCourseMeta()) {
            return getCourseMeta().getCourse_id();
        }

        return "";
    }

    public CourseBase getCourseMeta() {
        if (!hasCourseMeta()) {
            return null;
        }
        return courseDetail.getCourse_meta();
    }

    /**
     * Needs only the detail, not its meta.
     */
    public String getSceneId() {
        if (courseDetail != null) {
            return courseDetail.getSceneId();
        }

        return "";
    }

    public String getSkuMode() {
        if (hasCourseMeta()) {
            return getCourseMeta().getSku_mode();
        }

        return "";
    }

    public boolean hasCourseMeta() {
        if (courseDetail == null) {
            return false;
        }

        return courseDetail.getCourse_meta() != null;
    }

    public boolean isVideoAllowPlay() {
        if (courseDetail == null) {
            return false;
        }
        return courseDetail.videoIsAllowPlay();
    }

    /**
     * Only an is_studying value of exactly 1 counts.
     */
    public boolean isStudying() {
        if (hasCourseMeta()) {
            return getCourseMeta().getIs_studying() == 1;
        }
        return false;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }


    public boolean canAddStudying() {
        // Each control flag needs both the detail and its control_option, and a missing level
        // reads as false.
        return courseDetail != null && courseDetail.getControl_option()!=null && courseDetail.getControl_option().getCould_add_studying() == 1;
    }

    public boolean isSubtitleUnderLine() {
        return courseDetail != null && courseDetail.getControl_option()!=null && courseDetail.getControl_option().getSubtitle_under_line() == 1;
    }

    public boolean isSubtitleCopyEnabled() {
        return courseDetail != null && courseDetail.getControl_option()!=null && courseDetail.getControl_option().getSubtitle_copy() == 1;
    }

    /**
     * A positive max length counts; 0 or less reads as false.
     */
    public boolean hasNoteMaxLength() {
        return courseDetail != null && courseDetail.getControl_option()!=null && courseDetail.getControl_option().getNote_relate_max_length() > 0;
    }

    public boolean isSubtitleLocal()
    {
        return courseDetail != null && courseDetail.getControl_option() != null && courseDetail.getControl_option().getSubtitle_local() == 1;
    }

    public boolean canLookSubtitleNote() {
        return courseDetail != null && courseDetail.getControl_option()!=null && courseDetail.getControl_option().getSubtitle_look_note() == 1;
    }

    public boolean canShareSubtitleNote() {
        return courseDetail != null && courseDetail.getControl_option()!=null && courseDetail.getControl_option().getSubtitle_share_note() == 1;
    }

    public boolean canWriteSubtitleNote() {
        return courseDetail != null && courseDetail.getControl_option()!=null && courseDetail.getControl_option().getSubtitle_write_note() == 1;
    }
}
