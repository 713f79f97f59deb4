/*
 * Process-wide holder of the current live course's CourseDetail, with null-safe accessors for its
 * course meta, exit toast and control options. Accessors fall back to "", -1, null or false when
 * the part they read is absent, so callers need no null checks of their own. setCourseDetail
 * replaces the stored detail and passes it to every listener in the list.
 */
package com.eltalix.yanxishe.modules.course.live.manager;

import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.live.entity.LiveRewardInfo;

import java.util.ArrayList;

/**
 * 课程管理类,单例，方便关于课程相关的逻辑判断
 */
public class HDLiveCourseManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static HDLiveCourseManager instance;

    private CourseDetail courseDetail;

    private HDLiveCourseManager() {
    }

    public static HDLiveCourseManager getInstance() {
        if (instance == null) {
            synchronized (HDLiveCourseManager.class) {
                if (instance == null) {
                    instance = new HDLiveCourseManager();
                }
            }

        }
        return instance;
    }

    private ArrayList<OnCourseChangedListener> listeners = new ArrayList<>();

    private void notifyCourseChanged(CourseDetail courseDetail) {
        // Walks from the last index down to zero, so listeners are notified in reverse order of
        // their list position.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            OnCourseChangedListener listener = listeners.get(i);
            listener.onCourseChanged(courseDetail);
        }
    }

    public interface OnCourseChangedListener {
        void onCourseChanged(CourseDetail courseDetail);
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

    public int getYzNum() {
        // The exit-toast number getters return -1 when the detail or its exit toast is missing, so
        // -1 marks absence while 0 stays a real value.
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

    public LiveRewardInfo getExitToast() {
        // Unlike the number getters it returns null rather than a sentinel when no detail is set;
        // a detail without an exit toast also yields null here.
        if (hasCourseDetail()) {
            return courseDetail.getExit_toast();
        }
        return null;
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
        return hasCourseDetail() && courseDetail.getCourse_meta() != null;
    }

    public boolean hasCourseDetail() {
        return courseDetail != null;
    }

    public boolean hasExitToast() {
        return hasCourseDetail() && courseDetail.getExit_toast() != null;
    }

    public boolean hasYzNum() {
        // Needs a count above zero, so both the -1 fallback and a real 0 read as no count.
        return getYzNum() > 0;
    }


    /**
     * allow_play 为 2 时可以播放
     */
    public boolean isPlayAllowed() {
        // Also false when no detail or no course meta is set.
        return hasCourseMeta() && getCourseDetail().getCourse_meta().getAllow_play() == 2;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        // A null detail is stored and passed on to listeners too, which returns every accessor to
        // its fallback.
        this.courseDetail = courseDetail;

        notifyCourseChanged(courseDetail);

    }


    public boolean canShowShare() {
        // Sharing is off when control options are absent; otherwise the options' showShare()
        // decides.
        return hasCourseDetail()
                && courseDetail.getControl_option()!=null
                && courseDetail.getControl_option().showShare();
    }

}
