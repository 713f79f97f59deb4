package com.eltalix.yanxishe.modules.company.util;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDirectory;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A company course's play record while the app runs: where each lesson stopped, the speed chosen
 * for each course and the lesson last played. A lesson not played yet starts where the server's
 * watch progress says; a lesson played to its end starts over.
 */
public class CompanyStatistics {
    private static final Map<String, Long> POSITIONS = new HashMap<>();
    private static final Map<String, Float> SPEEDS = new HashMap<>();
    private static final Map<String, String> LAST_VIDEOS = new HashMap<>();
    /** The lesson the player holds; progress of any other lesson (a released player's) is not kept. */
    private static HDCompanyCourseVideo current;

    public static void onPrepare(HDCompanyCourseVideo video) {
        current = video;
    }

    public static void onBeforePlay(HDCompanyCourseVideo video) {
        if (video != null) {
            LAST_VIDEOS.put(video.getCourse_id(), video.getVideo_id());
        }
    }

    public static void onPlayStart(HDCompanyCourseVideo video) {
        current = video;
    }

    public static void onPlayEnd(HDCompanyCourseVideo video) {
        if (video != null) {
            POSITIONS.put(video.getVideo_id(), 0L);
        }
    }

    public static void release() {
        current = null;
    }

    public static void saveProgress(HDCompanyCourseVideo video, long position, long duration) {
        if (video != null && video == current) {
            POSITIONS.put(video.getVideo_id(), duration > 0 && position >= duration ? 0L : position);
        }
    }

    public static long getStartPosition(HDCompanyCourseVideo video) {
        if (video == null) {
            return 0;
        }
        Long position = POSITIONS.get(video.getVideo_id());
        return position != null ? position : video.getStartWatchProgressMillis();
    }

    public static void saveSpeed(String courseId, float speed) {
        SPEEDS.put(courseId, speed);
    }

    public static float getSpeed(String courseId) {
        Float speed = SPEEDS.get(courseId);
        return speed != null ? speed : 1.0f;
    }

    /** The lesson last played here, else the server's last lesson (last_video_no), else the first. */
    public static int getLastPlayIndex(HDCompanyCourseDetail detail) {
        List<HDCompanyCourseDirectory> directories = detail == null ? null : detail.getI18n_directory();
        if (directories == null || directories.isEmpty() || directories.get(0).getDirectory() == null) {
            return 0;
        }
        HDCompanyCourseDirectory directory = directories.get(0);
        List<HDCompanyCourseVideo> videos = directory.getDirectory();
        String last = LAST_VIDEOS.get(detail.getCourseId());
        for (int i = 0; i < videos.size(); i++) {
            HDCompanyCourseVideo video = videos.get(i);
            if (last != null ? TextUtils.equals(last, video.getVideo_id())
                    : TextUtils.equals(String.valueOf(directory.getLast_video_no()), video.getVideo_no())) {
                return i;
            }
        }
        return 0;
    }
}
