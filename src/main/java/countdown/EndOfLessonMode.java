package countdown;

import app.course.replay.CourseVideoItem;

/**
 * 本节播放结束的倒计时
 */
public class EndOfLessonMode extends CountdownMode {

    /**
     * Counts down to the end of the current lesson from player progress. start does nothing; the
     * countdown is driven by onProgress.
     */
    public EndOfLessonMode(CourseVideoItem itemView) {
        super(itemView);
    }

    @Override
    public void start() {

    }

    @Override
    protected long getRemainSeconds() {
        if (player == null) {
            return 0;
        }
        long duration = player.getDuration();
        long remain = duration - player.getWatchProgress();
        // A remainder of exactly zero is reported as the full duration, e.g. duration 600 with
        // progress 600 reports 600.
        if (remain == 0) {
            remain = duration;
        }
        return remain;
    }

    /**
     * Completion fires onFinish, and the manager responds by clearing this mode.
     */
    @Override
    public void complete() {
        super.complete();
        if (listener != null) {
            listener.onFinish();
        }
    }


    @Override
    public void onProgress(long time, long duration) {
        super.onProgress(time, duration);
        if (listener == null) {
            return;
        }

        long remain = 0;
        if (duration > time) {
            // Milliseconds are truncated to whole seconds: 90 500 ms left gives 90. A time at or
            // past the duration gives 0.
            remain = (duration - time) / 1000;
        }

        if (listener != null) {
            listener.onRemainChanged(remain);
        }

    }

    @Override
    public void clearListener() {
        super.clearListener();
    }
}
