package com.eltalix.yanxishe.modules.company.replay.play;

import app.http.HttpRestManager;
import com.eltalix.yanxishe.modules.company.api.CompanyStudyApi;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;

import app.http.HttpResultMerger;

/**
 * Tells the company's server how far a lesson was watched (position and length in seconds, and the
 * class of the study plan it is watched in): when it starts, as it pauses or stops, and at its end.
 */
public class PlaybackReporter {

    public static void reportStart(HDCompanyCourseVideo video, int classId, long position, long duration) {
        report(video, classId, position, duration);
    }

    public static void reportProgress(HDCompanyCourseVideo video, int classId, long position, long duration) {
        report(video, classId, position, duration);
    }

    public static void reportEnd(HDCompanyCourseVideo video, int classId, long duration) {
        report(video, classId, duration, duration);
    }

    private static void report(HDCompanyCourseVideo video, int classId, long position, long duration) {
        if (video == null || duration <= 0) {
            return;
        }
        CompanyStudyApi api = HttpRestManager.getInstance().createService(CompanyStudyApi.class);
        HttpResultMerger.subscribe2(api.reportProgress(video.getCourse_id(), video.getVideo_id(), classId,
                position / 1000, duration / 1000));
    }
}
