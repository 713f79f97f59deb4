/*
 * Process-wide client for a photo service in the app's own package. start stores the application
 * context and starts the service; fetchAll must come later, from a background thread. fetchAll
 * binds on demand, waits up to three seconds for the connection callback to release a latch, then
 * asks the binder for results. If no binder arrives or the call throws, it returns an empty map.
 * The ServiceConnection sets and clears the shared mRemoteService.
 */
package com.eltalix.yanxishe.modules.common.photo.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PhotoServiceLocal {
    private static final String DEFAULT_SERVICE_NAME = "com.mogujie.remote.photo.PhotoServiceRemote";

    private Context mAppContext;
    private PhotoServiceRemote.PhotoBinder mRemoteService;
    private CountDownLatch mCountDownLatch;

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Casting the IBinder straight to PhotoBinder works only when the service returns a
            // local binder object in this process.
            mRemoteService = (PhotoServiceRemote.PhotoBinder) iBinder;
            mCountDownLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mRemoteService = null;
        }
    };

    private PhotoServiceLocal() {
    }

    static class SingletonHolder {
        static final PhotoServiceLocal instance = new PhotoServiceLocal();
    }

    public static PhotoServiceLocal getInstance() {
        return SingletonHolder.instance;
    }

    public Map fetchAll(int filterHeightLimit, int filterWeightLimit) {
        // Connection callbacks arrive on the main thread, so waiting on the latch there would
        // block the very callback that releases it.
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Call fetchAll in wrong thread!");
        }
        if(mRemoteService == null) {
            connect();
        }
        if(mRemoteService != null) {
            try {
                return mRemoteService.fetchAll(filterHeightLimit, filterWeightLimit);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return new HashMap<String, String>(0);
    }

    private void connect() {
        // A fresh latch is made before binding so the callback counts down the one this call waits
        // on.
        mCountDownLatch = new CountDownLatch(1);
        Intent svc = new Intent();
        svc.setClassName(mAppContext.getPackageName(), DEFAULT_SERVICE_NAME);
        try {
            mAppContext.bindService(svc, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException s) {
            s.printStackTrace();
            return;
        }
        try {
            // A timeout is ignored here; fetchAll sees it as mRemoteService still being null.
            mCountDownLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void start(Context context) {
        // The application context is kept, not the caller's context, so the singleton does not
        // hold an activity.
        mAppContext = context.getApplicationContext();
        Intent svc = new Intent();
        svc.setClassName(context.getPackageName(), DEFAULT_SERVICE_NAME);
        try {
            context.startService(svc);
        } catch (SecurityException s) {
            s.printStackTrace();
        }
    }
}
