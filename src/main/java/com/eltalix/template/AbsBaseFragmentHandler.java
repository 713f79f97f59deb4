/*
 * Fragment counterpart of the weak-reference Handler base: messages reach handleFragmentMessage
 * only while the Fragment has not been garbage collected.
 */
package com.eltalix.template;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * 功能：防止handler内存泄漏的封装类,推荐使用
 */
public abstract class AbsBaseFragmentHandler<T extends Fragment> extends Handler {

    /**
     * Fragment
     */
    private final WeakReference<T> fragmentRef;

    /**
     * 父类构造方法
     */
    public AbsBaseFragmentHandler(T fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }


    @Override
    public final void handleMessage(Message msg) {
        T fragment = fragmentRef.get();
        // Only collection is checked, so a detached but still referenced Fragment keeps receiving
        // messages, and exceptions propagate.
        if (fragment == null) {
            return;
        }
        handleFragmentMessage(fragment, msg);
    }
    protected abstract void handleFragmentMessage(T fragment, Message msg);
}
