package com.eltalix.yanxishe.modules.course.replay.playevent;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;

/**
 * Play events of a company lesson, its video or its audio (start, pause, end, release). Nothing in this build
 * listens for them: each is written to the app's log with the lesson it concerns.
 */
public class VideoPlayEvents {

    public static void onStart(HDCompanyCourseVideo video) {
        record("start", video);
    }

    public static void onPause(HDCompanyCourseVideo video) {
        record("pause", video);
    }

    public static void onEnd(HDCompanyCourseVideo video) {
        record("end", video);
    }

    public static void onRelease(HDCompanyCourseVideo video) {
        record("release", video);
    }

    private static void record(String event, HDCompanyCourseVideo video) {
        EltaLixLog.recordSimple("PlayEvents", event + " " + HDCompanyCourseVideo.videoSimpleInfo(video));
    }
}
