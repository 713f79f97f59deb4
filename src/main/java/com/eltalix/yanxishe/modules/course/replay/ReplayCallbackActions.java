package com.eltalix.yanxishe.modules.course.replay;

/**
 * Holds no state. Every helper is static and takes the callback as its first argument.
 */
public final class ReplayCallbackActions {
    public static void showDownload(final VideoReplayFragment.VideoReplayCallback action) {
    }

    public static void showBackGuide(final VideoReplayFragment.VideoReplayCallback action) {
    }

    public static void switchByAudio(final VideoReplayFragment.VideoReplayCallback action, String audioId) {
    }

    public static void playNextCourse(final VideoReplayFragment.VideoReplayCallback action, String nextCourseId) {
    }

    public static void join(final VideoReplayFragment.VideoReplayCallback action) {
    }

    public static void lockPlayArea(final VideoReplayFragment.VideoReplayCallback action, boolean lock) {
    }
}
