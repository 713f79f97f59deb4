/*
 * Handler base that holds its Activity only through a WeakReference and passes each message to
 * onMessageExecute only while that activity is still reachable, not finishing and not destroyed;
 * otherwise the message is dropped.
 */
package com.eltalix.template;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eltalix.debug.klog.DebugLog;

import java.lang.ref.WeakReference;

/**
 * 避免handler内存泄露
 */
public abstract class WeakActivityHandler<T extends Activity> extends Handler {

    private WeakReference<T> activityRef;

    public WeakActivityHandler(T activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any exception from a subclass's onMessageExecute is caught and reported through DebugLog
        // instead of leaving handleMessage.
        try {
            T activity = activityRef.get();

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                onMessageExecute(activity, msg);
            }
        } catch (Exception e) {
            DebugLog.reportThrowableTagged("AbsBaseActivityHandler","onMessageExecute执行异常",e);
        }
    }

    protected abstract void onMessageExecute(T activity, Message msg);
}
