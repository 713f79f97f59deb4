package com.eltalix.yanxishe.service.course;

import com.eltalix.yanxishe.comdata.BDCourseVideo;

/**
 * A page's listener for the app's audio playback, handed to
 * {@link CourseService#addPagePlayCallBackListener}: start, pause, resume and stop of the course
 * video that plays, and its progress.
 */
public interface PagePlayCallBackListener {

    void onPlayStart(BDCourseVideo course);

    void onPlayPause(BDCourseVideo course);

    void onPlayResume(BDCourseVideo course);

    void onPlayStop(BDCourseVideo course);

    void onPlayProgress(BDCourseVideo course, long duration, long cacheProgress);
}
