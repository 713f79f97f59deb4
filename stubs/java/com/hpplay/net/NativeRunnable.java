package com.hpplay.net;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.callback.ExecuteResultCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's task runner com.hpplay.net.NativeRunnable (see README):
 * a task starts when it is made, runs doInBackground on a background thread and hands its result
 * with the request code to the callback (if any) on the main thread.
 */
public abstract class NativeRunnable {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public NativeRunnable(final ExecuteResultCallBack callBack, final int requestCode) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground();
                if (callBack != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResultDate(result, requestCode);
                        }
                    });
                }
            }
        });
    }

    public abstract Object doInBackground();
}
