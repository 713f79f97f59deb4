/*
 * Runs one TimerTask on a background Timer thread, first immediately and then every 6000 ms; the
 * running flag stops a second start from scheduling it twice.
 */
package app.ui.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 以6秒为周期执行任务的计时器
 */
public class PeriodicTask {
    private boolean running = false;
    private TimerTask task;
    private Timer timer;

    public PeriodicTask(TimerTask timerTask) {
        task = timerTask;
        if (timer == null) {
            timer = new Timer();
            running = false;
        }
    }

    public void start() {
        if (!running) {
            timer.schedule(task, 0, 6000);
            running = true;
        }
    }

    public void stop() {
        if (timer != null) {
            // A cancelled Timer and TimerTask cannot be scheduled again, so start after stop
            // fails.
            timer.cancel();
            if (task != null) {
                task.cancel();
            }
            running = false;
        }
    }

}
