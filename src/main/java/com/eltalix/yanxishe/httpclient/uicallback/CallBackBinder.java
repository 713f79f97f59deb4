/*
 * Abstract base for an HTTP callback that remembers the screen it serves. Each bindLifeCycle
 * overload stores the activity, fragment or view group behind a weak reference and returns this
 * for chaining, and getContextWithLifeCycle hands it back. onSuccess and onFail are left to
 * subclasses.
 */
package com.eltalix.yanxishe.httpclient.uicallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;

import java.lang.ref.WeakReference;

/**
 * 封装：(实现和具体的子类约定方法名)
 * 1.封装绑定LifeCycle的实现，并且该实现将 返回类型为当前对象
 */
public abstract class CallBackBinder<E extends BaseNetData> implements IHttpCallBack<E>, IHttpCallBackBinder {

    /**
     * One slot serves all three overloads, so each bind call replaces the previous owner.
     */
    private WeakReference<Object> objLifeCycleWeakReference;


    @Override
    public final CallBackBinder<E> bindLifeCycle(FragmentActivity activity) {
        objLifeCycleWeakReference = new WeakReference<Object>(activity);
        return this;
    }

    @Override
    public final CallBackBinder<E> bindLifeCycle(Fragment fragment) {
        objLifeCycleWeakReference = new WeakReference<Object>(fragment);
        return this;
    }

    @Override
    public final CallBackBinder<E> bindLifeCycle(ViewGroup viewGroup) {
        objLifeCycleWeakReference = new WeakReference<Object>(viewGroup);
        return this;
    }


    @Override
    public final Object getContextWithLifeCycle() {
        // Null before any bind call, or once the owner has been garbage-collected.
        return objLifeCycleWeakReference != null ? objLifeCycleWeakReference.get() : null;
    }


}
