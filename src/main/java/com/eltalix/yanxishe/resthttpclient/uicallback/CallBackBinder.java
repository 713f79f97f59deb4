/*
 * Abstract base for HTTP callbacks that remember which activity, fragment or view group they
 * belong to. That object is held by a weak reference, so the callback never keeps it alive. Each
 * bindLifeCycle overload replaces the earlier binding and returns the binder for chaining.
 * Subclasses still supply onFail and onSuccess.
 */
package com.eltalix.yanxishe.resthttpclient.uicallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackBinder;

import java.lang.ref.WeakReference;

/**
 * 功能描述:Http回调绑定器
 */
public abstract class CallBackBinder<E extends BaseNetData>
        implements IHttpCallBack<E>, IHttpCallBackBinder {

    //------------------------------------------------------------------------
    //  生命周期
    //------------------------------------------------------------------------
    /**
     * 业务逻辑中关联的页面Activity，Fragment等上下文
     */
    WeakReference<Object> objLifeCycleWeakReference;

    @Override
    public final CallBackBinder bindLifeCycle(FragmentActivity fragmentActivity) {
        objLifeCycleWeakReference = new WeakReference<>(fragmentActivity);
        return this;
    }

    @Override
    public final CallBackBinder bindLifeCycle(Fragment fragment) {
        objLifeCycleWeakReference = new WeakReference<Object>(fragment);
        return this;
    }

    @Override
    public final CallBackBinder bindLifeCycle(ViewGroup viewGroup) {
        objLifeCycleWeakReference = new WeakReference<Object>(viewGroup);
        return this;
    }

    /**
     * Null when nothing was bound or when the bound object has been collected.
     */
    @Override
    public final Object getContextWithLifeCycle() {
        return objLifeCycleWeakReference != null ? objLifeCycleWeakReference.get() : null;
    }

}
