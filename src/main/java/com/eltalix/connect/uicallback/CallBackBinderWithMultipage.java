/*
 * Abstract HTTP callback for paged lists that weakly holds a Fragment or FragmentActivity plus
 * separate refresh and load-more views, serving the binder, refresh and load-more interfaces at
 * once. Binding a Fragment or an Activity overwrites the same context field, so only the latest
 * binding is returned. The views are stored as plain Object references and typed again by their
 * getters. Every bind method and setter returns this for chaining.
 */
package com.eltalix.connect.uicallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.loadui.IXLoadMoreView;
import com.eltalix.connect.loadui.IXRefreshView;

import java.lang.ref.WeakReference;

/**
 * 和LifeCycle绑定的 多页面 CallBack
 */
public abstract class CallBackBinderWithMultipage<E extends BaseNetData> implements IHttpCallBack<E>, IHttpCallBackBinder, IHttpCallBackRefresh, IHttpCallBackLoadMore {


    /**
     * Null until bindFragment or bindActivity runs, in which case getContextWithLifeCycle returns
     * null.
     */
    WeakReference<Object> context;
    /**
     * The refresh view set by setRefreshView. Each getter returns its stored object only if it
     * implements that getter's interface.
     */
    WeakReference<Object> view;

    /**
     * The load-more view set by setLoadMoreView.
     */
    WeakReference<Object> loadMoreView;

    @Override
    public IXLoadMoreView getLoadMoreView(){
        // Returns null for an unset or collected view, so callers must expect null even after
        // setLoadMoreView has run.
        return loadMoreView != null && loadMoreView.get() != null && loadMoreView.get() instanceof IXLoadMoreView ? (IXLoadMoreView)loadMoreView.get() : null;
    }


    @Override
    public IXRefreshView getRefreshView(){
        return view != null && view.get() != null && view.get() instanceof IXRefreshView ? (IXRefreshView)view.get() : null;
    }

    /**
     * 获取绑定的 Activity / Fragment，未绑定或已回收时为 null
     */
    @Override
    public final Object getContextWithLifeCycle() {
        return context != null ? context.get() : null;
    }


    /**
     * 绑定一个控件，这里可以是 Activity / Fragment
     */
    public final CallBackBinderWithMultipage<E> bindFragment(Fragment fragment) {
        context = new WeakReference<>(fragment);
        return this;
    }


    public final CallBackBinderWithMultipage<E> bindActivity(FragmentActivity activity) {
        context = new WeakReference<>(activity);
        return this;
    }


    /**
     * 绑定一个View
     */
    public CallBackBinderWithMultipage<E> setLoadMoreView(IXLoadMoreView loadMoreView) {
        this.loadMoreView = new WeakReference<>(loadMoreView);
        return this;
    }

    /**
     * 绑定一个View
     */
    public CallBackBinderWithMultipage<E> setRefreshView(IXRefreshView refreshView) {
        this.view = new WeakReference<>(refreshView);
        return this;
    }
}
