/*
 * Abstract HTTP callback that weakly holds both the page object it belongs to and the refresh view
 * that the Rx actions show and hide. The bind methods return the concrete generic type, so calls
 * such as bindLifeCycle(activity).refreshWith(view) chain without casts. Each call replaces what
 * the earlier one of its kind stored.
 */
package com.eltalix.yanxishe.resthttpclient.uicallback;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.eltalix.yanxishe.resthttpclient.BaseNetData;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXRefreshView;

import java.lang.ref.WeakReference;

/**
 * 功能描述:HttpCallBackRefresh
 */
public abstract class CallBackBinderAndRefresh<E extends BaseNetData>
        implements IHttpCallBack<E>, IHttpCallBackBinder, IHttpCallBackRefresh {

    //------------------------------------------------------------------------
    //  生命周期
    //------------------------------------------------------------------------
    /**
     * 业务逻辑中关联的页面Activity，Fragment等上下文
     */
    WeakReference<Object> objLifeCycleWeakReference;

    /**
     * All three lifecycle overloads share one field, so only the last bound activity, fragment or
     * view group is kept.
     */
    @Override
    public final CallBackBinderAndRefresh<E> bindLifeCycle(FragmentActivity fragmentActivity) {
        objLifeCycleWeakReference = new WeakReference<>(fragmentActivity);
        return this;
    }

    @Override
    public final CallBackBinderAndRefresh<E> bindLifeCycle(Fragment fragment) {
        objLifeCycleWeakReference = new WeakReference<Object>(fragment);
        return this;
    }

    @Override
    public final CallBackBinderAndRefresh<E> bindLifeCycle(ViewGroup viewGroup) {
        objLifeCycleWeakReference = new WeakReference<Object>(viewGroup);
        return this;
    }

    /**
     * Null before any bind or after the bound object has been collected.
     */
    @Override
    public final Object getContextWithLifeCycle() {
        return objLifeCycleWeakReference != null ? objLifeCycleWeakReference.get() : null;
    }

    //------------------------------------------------------------------------
    // 刷新
    //------------------------------------------------------------------------

    /**
     * 注册刷新组件
     */
    WeakReference<IXRefreshView> refreshViewWekRefernce;

    /**
     * Binding null, or letting the view be collected, makes getXRefreshView return null, and the
     * actions then skip refresh updates.
     */
    @Override
    public CallBackBinderAndRefresh<E> refreshWith(IXRefreshView xRefreshView) {
        this.refreshViewWekRefernce = new WeakReference<IXRefreshView>(xRefreshView);
        return this;
    }

    @Override
    public IXRefreshView getXRefreshView() {
        return refreshViewWekRefernce != null ? refreshViewWekRefernce.get() : null;
    }
}
