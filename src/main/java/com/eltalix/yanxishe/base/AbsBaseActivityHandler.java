/*
 * Base Handler that holds its Activity weakly and passes each message to onMessageExecute only
 * while that Activity is still reachable and, on API 17 and later, not destroyed.
 */
package com.eltalix.yanxishe.base;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class AbsBaseActivityHandler<T extends Activity> extends Handler {
    /**
     * A weak reference lets the Activity be collected while messages are still queued.
     */
    private final WeakReference<T> mActivityRef;

    public AbsBaseActivityHandler(T mActivity) {
        mActivityRef = new WeakReference<T>(mActivity);
    }

    @Override
    public final void handleMessage(Message msg) {
        T mActivity = mActivityRef.get();
        if (mActivity != null) {
            // isDestroyed exists only from API 17; on older devices a message is delivered
            // whenever the Activity has not been collected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //判断activity是否已经销毁
                if (!mActivity.isDestroyed()) {
                    //处理消息
                    onMessageExecute(mActivity, msg);
                }
            } else {
                //处理消息
                onMessageExecute(mActivity, msg);
            }
        }
    }

    //处理消息
    protected abstract void onMessageExecute(T mActivity, Message msg);

}
