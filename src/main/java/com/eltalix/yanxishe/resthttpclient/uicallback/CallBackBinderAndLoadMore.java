/*
 * Abstract HTTP callback that weakly holds both the page object it belongs to and the load-more
 * view that the Rx actions drive. The bind methods return the concrete generic type, so calls such
 * as bindLifeCycle(fragment).loadMoreWith(view) chain without casts. Each call replaces what the
 * earlier one of its kind stored.
 */
package com.eltalix.yanxishe.resthttpclient.uicallback;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.eltalix.yanxishe.resthttpclient.BaseNetData;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;

import java.lang.ref.WeakReference;

/**
 * 功能描述:HttpCallBackLoadMore
 */
public abstract class CallBackBinderAndLoadMore<E extends BaseNetData>
        implements IHttpCallBack<E>, IHttpCallBackBinder, IHttpCallBackLoadMore {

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
    public final CallBackBinderAndLoadMore<E> bindLifeCycle(FragmentActivity fragmentActivity) {
        objLifeCycleWeakReference = new WeakReference<>(fragmentActivity);
        return this;
    }

    @Override
    public final CallBackBinderAndLoadMore<E> bindLifeCycle(Fragment fragment) {
        objLifeCycleWeakReference = new WeakReference<Object>(fragment);
        return this;
    }

    @Override
    public final CallBackBinderAndLoadMore<E> bindLifeCycle(ViewGroup viewGroup) {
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
    // 加载更多
    //------------------------------------------------------------------------

    /**
     * 注册加载更多组件
     */
    WeakReference<IXLoadMoreView> loadMoreViewWeakReference;

    /**
     * Binding null, or letting the view be collected, makes getXLoadMoreView return null, and the
     * actions then skip load-more updates.
     */
    @Override
    public CallBackBinderAndLoadMore<E> loadMoreWith(IXLoadMoreView xLoadMoreView) {
        this.loadMoreViewWeakReference = new WeakReference<IXLoadMoreView>(xLoadMoreView);
        return this;
    }

    @Override
    public IXLoadMoreView getXLoadMoreView() {
        return loadMoreViewWeakReference != null ? loadMoreViewWeakReference.get() : null;
    }
}
