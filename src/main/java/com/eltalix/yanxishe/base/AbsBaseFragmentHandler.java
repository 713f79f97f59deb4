/*
 * Base Handler that holds its Fragment weakly and passes each message to onMessageExecute while
 * that Fragment is still reachable.
 */
package com.eltalix.yanxishe.base;

import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class AbsBaseFragmentHandler<T extends Fragment> extends Handler {
    private final WeakReference<T> mFragmentRef;

    public AbsBaseFragmentHandler(T mFragment) {
        mFragmentRef = new WeakReference<T>(mFragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        T mFragment = mFragmentRef.get();
        // Only collection is checked here, so a detached or destroyed but still referenced
        // Fragment still receives messages.
        if (mFragment != null) {
            onMessageExecute(mFragment, msg);
        }
    }

    protected abstract void onMessageExecute(T mFragment, Message msg);

}
