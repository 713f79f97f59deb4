/*
 * Handler base that holds its Activity only through a weak reference and forwards each message to
 * handleActivityMessage while that Activity is still alive.
 */
package com.eltalix.template;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eltalix.debug.klog.KLog;

import java.lang.ref.WeakReference;

/**
 * 功能：防止handler内存泄漏的封装类,推荐使用
 */
public abstract class AbsBaseActivityHandler<T extends Activity> extends Handler {

    /**
     * Activity
     */
    private WeakReference<T> activityRef;

    /**
     * 父类构造方法
     */
    public AbsBaseActivityHandler(T activity) {
        activityRef = new WeakReference<T>(activity);
    }


    @Override
    public final void handleMessage(Message msg) {
        try {
            T activity = activityRef.get();

            // Messages that arrive after the Activity is collected, finishing or destroyed are
            // dropped instead of being run against a dead screen.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            handleActivityMessage(activity, msg);

        } catch (Exception e) {
            // Any exception from the subclass is logged here and does not reach the Looper.
            KLog.logException("AbsBaseActivityHandler", "onMessageExecute执行异常", e);
        }
    }

    protected abstract void handleActivityMessage(T activity, Message msg);
}
