/*
 * Runs work on a shared pool of five background threads and hands results back to the Android main
 * thread. execute queues a Runnable on the pool, and runOnMainThread either runs it inline or
 * posts it through one main-looper Handler made on first need. The nested AsyncTask chains these:
 * onPreExecute runs on the main thread, doInBackground runs on the pool, then onPostExecute gets
 * the result back on the main thread.
 */
package com.eltalix.yanxishe.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QueuedWork {
    private static ExecutorService threadPool = Executors.newFixedThreadPool(5);
    private static Handler mainHandler;

    /**
     * True only when the calling thread has a Looper and it is the main one; a plain worker thread
     * has none and gets false.
     */
    public static final boolean isMainThread() {
        Looper myLooper = Looper.myLooper();
        return myLooper != null && myLooper == Looper.getMainLooper();
    }

    public static void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static abstract class AsyncTask<Result> {
        protected abstract Result doInBackground();

        protected Runnable backgroundTask;

        /**
         * Each call queues a new run and replaces backgroundTask. onPreExecute runs before the
         * background work only when execute is called on the main thread; from another thread it
         * is posted and may run after doInBackground has begun.
         */
        public final AsyncTask<Result> execute() {
            backgroundTask = new Runnable() {
                public void run() {
                    final Result result = doInBackground();
                    runOnMainThread(new Runnable() {
                        public void run() {
                            onPostExecute(result);
                        }
                    });
                }
            };
            runOnMainThread(new Runnable() {
                public void run() {
                    onPreExecute();
                }
            });
            QueuedWork.execute(backgroundTask);
            return this;
        }

        protected void onPreExecute() {

        }

        protected void onPostExecute(Result result) {

        }
    }
}
