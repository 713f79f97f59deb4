/*
 * Abstract HTTP callback that remembers, through one weak reference, the Activity, Fragment or
 * ViewGroup it belongs to, so the callback does not keep that UI object reachable. The overridable
 * bindLifeCycle overloads delegate to the final bindLifeCycleWith* methods, which each replace any
 * earlier binding and return this for chaining.
 */
package com.eltalix.connect.uicallback;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.connect.bean.BaseNetData;

import java.lang.ref.WeakReference;

/**
 * 和LifeCycle绑定的CallBack
 */
public abstract class CallBackBinder<E extends BaseNetData> implements IHttpCallBack<E>, IHttpCallBackBinder {

    /**
     * Holds whichever object was bound last; it stays null until a bind method runs, and
     * getContextWithLifeCycle then reports null.
     */
    private WeakReference<Object> objLifeCycleWeakReference;

    /**
     * 绑定一个控件，这里可以是 Activity / Fragment / ViewGroup
     */
    public CallBackBinder<E> bindLifeCycle(ViewGroup viewGroup) {
        return bindLifeCycleWithView(viewGroup);
    }

    /**
     * 获取绑定的 Activity / Fragment / ViewGroup，未绑定或已回收时为 null
     */
    @Override
    public final Object getContextWithLifeCycle() {
        return objLifeCycleWeakReference != null ? objLifeCycleWeakReference.get() : null;
    }


    /**
     * 绑定一个控件，这里可以是 Activity / Fragment / ViewGroup
     */
    public CallBackBinder<E> bindLifeCycle(Fragment fragment) {
        return bindLifeCycleWithFragment(fragment);
    }


    /**
     * 绑定一个控件，这里可以是 Activity / Fragment / ViewGroup
     */
    public CallBackBinder<E> bindLifeCycle(FragmentActivity activity) {
        return bindLifeCycleWithActivity(activity);
    }

    /**
     * Overwriting the field means only the most recent binding, of any type, is kept.
     */
    public final CallBackBinder<E> bindLifeCycleWithActivity(FragmentActivity fragmentActivity) {
        objLifeCycleWeakReference = new WeakReference<>(fragmentActivity);
        return this;
    }

    public final CallBackBinder<E> bindLifeCycleWithFragment(Fragment fragment) {
        objLifeCycleWeakReference = new WeakReference<>(fragment);
        return this;
    }

    public final CallBackBinder<E> bindLifeCycleWithView(ViewGroup viewGroup) {
        objLifeCycleWeakReference = new WeakReference<>(viewGroup);
        return this;
    }
}
