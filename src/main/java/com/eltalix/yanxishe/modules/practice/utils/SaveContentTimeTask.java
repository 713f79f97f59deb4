/*
 * Runs a given TimerTask on a java.util.Timer background thread, once right away and then every
 * 6000 ms. start is ignored while running, and stop cancels the timer so that a later start builds
 * a new one.
 */
package com.eltalix.yanxishe.modules.practice.utils;

import java.util.Timer;
import java.util.TimerTask;

public class SaveContentTimeTask {
    private Timer timer;
    private TimerTask task;
    private boolean running = false;

    public SaveContentTimeTask(TimerTask task) {
        this.task = task;
        if (this.timer == null) {
            this.timer = new Timer();
            this.running = false;
        }
    }

    public void start() {
        if (!this.running) {
            if (this.timer == null) {
                this.timer = new Timer();
            }
            final TimerTask target = this.task;
            // The task runs on the Timer's thread, not the UI thread, so it must not touch views
            // directly.
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    target.run();
                }
            }, 0L, 6000L);
            this.running = true;
        }
    }

    public void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            if (this.task != null) {
                this.task.cancel();
            }

            // A cancelled Timer cannot schedule again, so clearing it makes the next start create
            // a fresh one.
            this.timer = null;
            this.running = false;
        }
    }
}
