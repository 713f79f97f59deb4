/*
 * A bound service whose binder exposes no methods; its only work happens at teardown. In
 * onDestroy, when a ShutdownTask is held, the task is run and then released, and only after that
 * does the framework's own onDestroy run.
 */
package com.eltalix.project.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import shutdown.ShutdownTask;

public class SystemService extends Service {
    private static final String TAG = SystemService.class.getSimpleName();
    private ShutdownTask shutdownTask;
    private Binder binder = new SystemBinder();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return  binder;
    }

    @Override
    public void onDestroy() {
        // run comes before release, and both come before super.onDestroy.
        if(shutdownTask != null){
            shutdownTask.run();
            shutdownTask.release();
        }
        super.onDestroy();
    }

    public class SystemBinder extends Binder{

    }
}
