/*
 * Runs work on a fixed pool of five worker threads and hands results back to the main thread.
 * runOnMain runs a task inline when already on the main thread and otherwise posts it through a
 * Handler created on first use. BackgroundTask.execute chains onPreExecute on the main thread,
 * doInBackground on a worker and onPostExecute back on the main thread.
 */
package com.eltalix.yanxishe.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    public abstract static class BackgroundTask<Result> {

        protected Runnable task;

        protected void onPreExecute(){};

        protected void onPostExecute(final Result result){};

        public final BackgroundTask<Result> execute() {
            task = new Runnable() {

                @Override
                public void run() {
                    final Result result = doInBackground();

                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            onPostExecute(result);
                        }
                    });
                }
            };

            // When execute is called from the main thread, onPreExecute runs before the work is
            // submitted; from any other thread it is posted and may run after doInBackground has
            // started.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onPreExecute();
                }
            });

            runOnWorker(task);

            return this;
        }





        protected abstract Result doInBackground();

    }



    private static Handler mainHandler;

    /**
     * At most five tasks run at once; further tasks wait in the pool's queue.
     */
    private static ExecutorService workerPool = Executors.newFixedThreadPool(5);

    public static final boolean isMainThread() {
        Looper myLooper = Looper.myLooper();
        return myLooper != null && myLooper == Looper.getMainLooper();
    }

    public static void runOnWorker(Runnable task) {
        workerPool.execute(task);
    }

    public static void runOnMain(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            mainHandler.post(task);
        }
    }
}
