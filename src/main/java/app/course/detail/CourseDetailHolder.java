/*
 * Holds the current CourseDetail for the whole process, with null-tolerant accessors and change
 * notification. setCourseDetail stores a value and at once calls each registered listener with it.
 * The getters use the has* checks, so each falls back to "", -1 or null when the detail, its
 * course meta or its exit toast is absent.
 */
package app.course.detail;

import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.live.entity.LiveRewardInfo;

import java.util.ArrayList;

public class CourseDetailHolder {

    private static volatile CourseDetailHolder instance;
    private CourseDetail courseDetail;
    private ArrayList<CourseDetailListener> listeners = new ArrayList<>();

    private CourseDetailHolder() {

    }

    /**
     * Double-checked locking on the volatile field creates the single instance once, even when
     * several threads call this first.
     */
    public static CourseDetailHolder getInstance() {
        if (instance == null) {
            synchronized (CourseDetailHolder.class) {
                if (instance == null) {
                    instance = new CourseDetailHolder();
                }
            }
        }
        return instance;
    }

    private void notifyListeners(CourseDetail courseDetail) {
        // Listeners are called from the end of the list back to the front.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onCourseDetailChanged(courseDetail);
        }
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public String getCourseId() {
        if (hasCourseMeta()) {
            return courseDetail.getCourse_meta().getCourse_id();
        }
        return "";
    }

    /**
     * -1 marks a missing exit toast, so hasYzNum returns false both when the toast is missing and
     * when the count is not positive.
     */
    public int getYzNum() {
        if (hasExitToast()) {
            return courseDetail.getExit_toast().getYz_num();
        }
        return -1;
    }

    public int getHasWatchTs() {
        if (hasExitToast()) {
            return courseDetail.getExit_toast().getHas_watch_ts();
        }
        return -1;
    }

    /**
     * Unlike the int getters, this returns null when there is no detail, and it can also return
     * null when the detail has no exit toast.
     */
    public LiveRewardInfo getExitToast() {
        return hasCourseDetail() ? courseDetail.getExit_toast() : null;
    }

    public int getWatchTs() {
        if (hasExitToast()) {
            return courseDetail.getExit_toast().getWatch_ts();
        }
        return -1;
    }

    public int getWatchNum() {
        if (hasExitToast()) {
            return courseDetail.getExit_toast().getWatch_num();
        }
        return -1;
    }

    public boolean hasCourseMeta() {
        return hasCourseDetail() && null != courseDetail.getCourse_meta();
    }


    public boolean hasCourseDetail() {
        return null != courseDetail;
    }

    public boolean hasExitToast() {
        return hasCourseDetail() && null != courseDetail.getExit_toast();
    }

    public boolean hasYzNum() {
        return getYzNum() > 0;
    }

    /**
     * Play is allowed only when course meta exists and its allow_play equals 2.
     */
    public boolean isAllowPlay() {
        return hasCourseMeta() && getCourseDetail().getCourse_meta().getAllow_play() == 2;
    }

    public interface CourseDetailListener {
        void onCourseDetailChanged(CourseDetail courseDetail);
    }

    /**
     * Listeners get the new value even when it is null or unchanged, so they must cope with null.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
        notifyListeners(courseDetail);
    }

    /**
     * A detail, a non-null control option and that option's showShare must all hold for this to
     * return true.
     */
    public boolean canShowShare() {
        return hasCourseDetail() && null != courseDetail.getControl_option() && courseDetail.getControl_option().showShare();
    }
}
