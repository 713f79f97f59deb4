/*
 * Holds its Fragment only through a WeakReference and passes each message to onMessageExecute
 * while that fragment is still reachable.
 */
package com.eltalix.template;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class WeakFragmentHandler<T extends Fragment> extends Handler {

    private final WeakReference<T> fragmentRef;

    public WeakFragmentHandler(T fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        T fragment = fragmentRef.get();
        // Only a collected fragment is skipped; no lifecycle state is checked, and exceptions from
        // onMessageExecute are not caught.
        if (fragment == null) {
            return;
        }
        onMessageExecute(fragment, msg);
    }

    protected abstract void onMessageExecute(T fragment, Message msg);
}
