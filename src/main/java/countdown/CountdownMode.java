package countdown;

import app.course.replay.CourseVideoItem;

/**
 * 倒计时的模式，分为定时模式，(还有播放本节结束)
 */
public abstract class CountdownMode {

    /**
     * Holds one player and one listener; subclasses report remaining seconds and completion
     * through the listener. clearListener silences a mode without stopping anything it started.
     */
    protected CourseVideoItem player;
    protected CountdownListener listener;

    public abstract void start();

    protected void notifyFinished() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    protected void notifyRemain(long remain) {
        if (listener != null) {
            listener.onRemainChanged(remain);
        }
    }

    protected abstract long getRemainSeconds();

    public CountdownMode(CourseVideoItem itemView) {
        player = itemView;
    }

    /**
     * The default is a no-op. Only modes that track playback override this hook or complete().
     */
    public void onProgress(long time, long duration) {
    }

    public void complete() {

    }

    public void clearListener() {
        listener = null;
    }

    public void setPlayer(CourseVideoItem itemView) {
        this.player = itemView;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }
}
