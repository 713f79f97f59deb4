/*
 * Holds the detail of the current course for other code to query. Each getter first checks that a
 * detail is set, and the meta-based ones also check that the detail has course meta. When the
 * check fails, strings come back empty, getCourseMeta returns null and flags return false.
 * setCourseDetail replaces the held detail and clear drops it.
 */
package app.barrage;

import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;

public class CourseManager {
    
    private CourseDetail courseDetail;
    private volatile static CourseManager instance;

    /**
     * Lazily creates the single instance with double-checked locking on the volatile field.
     */
    public static CourseManager getInstance() {
        if (instance == null) {
            synchronized (CourseManager.class) {
                if (instance == null) {
                    instance = new CourseManager();
                }
            }
        }
        return instance;
    }

    private CourseManager() {
    }

    public void clear() {
        courseDetail = null;
    }

    public String getCourseId() {
        return hasCourse() ? getCourseMeta().getCourse_id() : "";
    }

    public CourseBase getCourseMeta() {
        return hasCourse() ? courseDetail.getCourse_meta() : null;
    }

    /**
     * Needs only the detail, not its course meta, unlike getCourseId.
     */
    public String getSceneId() {
        return courseDetail != null ? courseDetail.getSceneId() : "";
    }

    public String getSkuMode() {
        return hasCourse() ? getCourseMeta().getSku_mode() : "";
    }

    public boolean hasCourse() {
        return courseDetail != null && courseDetail.getCourse_meta() != null;
    }

    /**
     * Likewise needs only the detail, not its course meta.
     */
    public boolean isVideoAllowPlay(){
        return !(courseDetail == null) && courseDetail.videoIsAllowPlay();
    }

    public boolean isStudying() {
        return hasCourse() && getCourseMeta().getIs_studying() == 1;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    /**
     * This flag, like the subtitle flags below, is true only when its value is exactly 1 and both
     * the detail and its control options exist.
     */
    public boolean couldAddStudying() {
        return courseDetail != null && courseDetail.getControl_option() != null && courseDetail.getControl_option().getCould_add_studying() == 1;
    }

    public boolean isSubtitleUnderLine() {
        return courseDetail != null && courseDetail.getControl_option() != null && courseDetail.getControl_option().getSubtitle_under_line() == 1;
    }

    public boolean isSubtitleCopyAllowed() {
        return courseDetail != null && courseDetail.getControl_option() != null && courseDetail.getControl_option().getSubtitle_copy() == 1;
    }

    /**
     * True for any positive maximum length; zero or a negative value counts as no maximum.
     */
    public boolean hasNoteMaxLength() {
        return courseDetail != null && courseDetail.getControl_option() != null && courseDetail.getControl_option().getNote_relate_max_length() > 0;
    }

    public boolean isSubtitleLocal(){
        return courseDetail != null && courseDetail.getControl_option() != null && courseDetail.getControl_option().getSubtitle_local() == 1;
    }

    public boolean isSubtitleLookNote(){
        return courseDetail != null && courseDetail.getControl_option() != null && courseDetail.getControl_option().getSubtitle_look_note() == 1;
    }

    public boolean isSubtitleShareNote(){
        return courseDetail != null && courseDetail.getControl_option() != null && courseDetail.getControl_option().getSubtitle_share_note() == 1;
    }

    public boolean isSubtitleWriteNote(){
        return courseDetail != null && courseDetail.getControl_option() != null && courseDetail.getControl_option().getSubtitle_write_note() == 1;
    }
}
