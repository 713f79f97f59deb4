/*
 * Abstract HTTP callback that keeps weak references to a FragmentActivity and to a load-more view,
 * exposing them through the binder and load-more interfaces. Both getters return null until the
 * matching setter runs or after the referent is collected, and the setters return this for
 * chaining.
 */
package com.eltalix.connect.uicallback;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.loadui.IXLoadMoreView;

import java.lang.ref.WeakReference;

/**
 * 和LifeCycle绑定的CallBack
 */
public abstract class CallBackBinderAndLoadMore<E extends BaseNetData> implements IHttpCallBack<E>, IHttpCallBackBinder, IHttpCallBackLoadMore {

    WeakReference<Object> context;
    WeakReference<IXLoadMoreView> loadMoreView;

    @Override
    public IXLoadMoreView getLoadMoreView(){
        return loadMoreView != null ? loadMoreView.get() : null;
    }


    /**
     * 获取绑定的 Activity，未绑定或已回收时为 null
     */
    @Override
    public final Object getContextWithLifeCycle() {
        return context != null ? context.get() : null;
    }

    public final CallBackBinderAndLoadMore<E> bindActivity(FragmentActivity fragmentActivity) {
        context = new WeakReference<>(fragmentActivity);
        return this;
    }


    /**
     * 绑定一个View
     */
    public CallBackBinderAndLoadMore<E> setLoadMoreView(IXLoadMoreView loadMoreView) {
        // Replaces any earlier load-more view; passing null yields a reference whose get returns
        // null.
        this.loadMoreView = new WeakReference<>(loadMoreView);
        return this;
    }

}
