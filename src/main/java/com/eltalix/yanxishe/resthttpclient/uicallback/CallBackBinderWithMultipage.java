/*
 * Abstract HTTP callback that weakly holds a page object plus both a pull-to-refresh view and a
 * load-more view, so one callback can drive both indicators in the Rx actions. The two views sit
 * in separate Object-typed references. Each getter casts back only after an instanceof check and
 * returns null when its view is unbound or collected. Bind calls return the concrete type for
 * chaining, and each replaces the previous binding of its kind.
 */
package com.eltalix.yanxishe.resthttpclient.uicallback;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.eltalix.yanxishe.resthttpclient.BaseNetData;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXRefreshView;

import java.lang.ref.WeakReference;

public abstract class CallBackBinderWithMultipage<E extends BaseNetData>
        implements IHttpCallBack<E>, IHttpCallBackBinder, IHttpCallBackRefresh, IHttpCallBackLoadMore {

    //------------------------------------------------------------------------
    //  生命周期
    //------------------------------------------------------------------------
    /**
     * 业务逻辑中关联的页面Activity，Fragment等上下文
     */
    WeakReference<Object> objLifeCycleWeakReference;

    /**
     * The three lifecycle overloads share one field, so only the last bound object is remembered.
     */
    @Override
    public final CallBackBinderWithMultipage<E> bindLifeCycle(FragmentActivity fragmentActivity) {
        objLifeCycleWeakReference = new WeakReference<>(fragmentActivity);
        return this;
    }

    @Override
    public final CallBackBinderWithMultipage<E> bindLifeCycle(Fragment fragment) {
        objLifeCycleWeakReference = new WeakReference<Object>(fragment);
        return this;
    }

    @Override
    public final CallBackBinderWithMultipage<E> bindLifeCycle(ViewGroup viewGroup) {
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


    //------------------------------------------------------------------------
    // 下拉刷新 && 加载更多
    //------------------------------------------------------------------------
    /**
    * 注册刷新组件
    */
    WeakReference<Object> refreshOrLoadMoreViewWekRefernce;

    /**
    * 注册加载更多组件
    */
    WeakReference<Object> loadMoreViewWeakReference;

    /**
     * A later call replaces the earlier refresh view; passing null unbinds it, since get then
     * returns null.
     */
    @Override
    public CallBackBinderWithMultipage<E> refreshWith(IXRefreshView xRefreshView) {
        this.refreshOrLoadMoreViewWekRefernce = new WeakReference<Object>(xRefreshView);
        return this;
    }

    /**
     * Null unless a refresh view is bound. With only a load-more view bound, no refresh indicator
     * is driven.
     */
    @Override
    public IXRefreshView getXRefreshView() {
        // The null checks, type check and cast run in one expression. With no refreshWith call,
        // for example, the field is null and the first test yields null.
        return refreshOrLoadMoreViewWekRefernce != null
                && refreshOrLoadMoreViewWekRefernce.get() != null
                && refreshOrLoadMoreViewWekRefernce.get() instanceof IXRefreshView
                ? (IXRefreshView) refreshOrLoadMoreViewWekRefernce.get() : null;
    }

    //------------------------------------------------------------------------
    // 上拉加载更多
    //------------------------------------------------------------------------
    @Override
    public CallBackBinderWithMultipage<E> loadMoreWith(IXLoadMoreView xLoadMoreView) {
        // Kept apart from the refresh view, so both can be bound.
        this.loadMoreViewWeakReference = new WeakReference<Object>(xLoadMoreView);
        return this;
    }

    /**
     * Null unless a load-more view is bound.
     */
    @Override
    public IXLoadMoreView getXLoadMoreView() {
        // As in getXRefreshView, a null field, a collected referent or an object that is not an
        // IXLoadMoreView all give null.
        return loadMoreViewWeakReference != null
                && loadMoreViewWeakReference.get() != null
                && loadMoreViewWeakReference.get() instanceof IXLoadMoreView
                ? (IXLoadMoreView) loadMoreViewWeakReference.get() : null;
    }
}
