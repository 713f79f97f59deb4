/*
 * start runs a CountDownTimer for the chosen seconds with one-second ticks. Before the first tick
 * getRemainSeconds gives the full count, and onFinish forces it to zero before notifyFinished.
 */
package countdown;

import android.os.CountDownTimer;

import app.course.replay.CourseVideoItem;

/**
 * 定时关闭的倒计时：从选定的秒数每秒倒数，到零时结束
 */
public class TimedMode extends CountdownMode {

    private final long seconds;
    private long remainSeconds;
    private CountDownTimer timer;

    public TimedMode(CourseVideoItem itemView, long seconds) {
        super(itemView);
        this.seconds = seconds;
        this.remainSeconds = seconds;
    }

    @Override
    public void start() {
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 4,300 ms left gives (4300 + 999) / 1000 = 5, so a full second shows
                // until less than 4,001 ms remain.
                remainSeconds = (millisUntilFinished + 999) / 1000;
                notifyRemain(remainSeconds);
            }

            @Override
            public void onFinish() {
                remainSeconds = 0;
                notifyFinished();
            }
        }.start();
    }

    @Override
    protected long getRemainSeconds() {
        return remainSeconds;
    }

    /**
     * A cleared timed mode is replaced for good, so its timer stops too.
     */
    @Override
    public void clearListener() {
        super.clearListener();
        if (timer != null) {
            timer.cancel();
        }
    }
}
