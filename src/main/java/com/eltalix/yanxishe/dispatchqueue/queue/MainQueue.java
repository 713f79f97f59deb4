/*
 * Lazily created, synchronized singleton LooperQueue bound to the main Looper, so its tasks run on
 * the main thread. Its name is fixed as Main_Queue.
 */
package com.eltalix.yanxishe.dispatchqueue.queue;

import android.os.Looper;

import com.eltalix.yanxishe.dispatchqueue.Queue;

public class MainQueue extends LooperQueue {

    private static Queue mainQueue;

    public static synchronized Queue getMainQueue() {
        if (mainQueue == null) {
            mainQueue = new MainQueue();
        }
        return mainQueue;
    }

    private MainQueue() {
        super(Looper.getMainLooper());
    }

    @Override
    public String getName() {
        return "Main_Queue";
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }
}
