/*
 * Abstract HTTP callback that weakly holds the UI object it belongs to and a refresh view, handing
 * them out through the binder and refresh interfaces. bindView, bindFragment and bindActivity all
 * write the same context field, so the last call decides what getContextWithLifeCycle returns;
 * every bind method and setRefreshView return this for chaining.
 */
package com.eltalix.connect.uicallback;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.loadui.IXRefreshView;

import java.lang.ref.WeakReference;

/**
 * 和LifeCycle绑定的CallBack
 */
public abstract class CallBackBinderAndRefresh<E extends BaseNetData> implements IHttpCallBack<E>, IHttpCallBackBinder, IHttpCallBackRefresh {

    /**
     * Shared by all three bind methods; it stays null until one of them runs.
     */
    WeakReference<Object> context;
    WeakReference<IXRefreshView> refreshView;

    @Override
    public IXRefreshView getRefreshView(){
        // Null both when setRefreshView was never called and when the view has been collected.
        return refreshView != null ? refreshView.get() : null;
    }

    /**
     * 绑定一个ViewGroup
     */
    public final CallBackBinderAndRefresh<E> bindView(ViewGroup viewGroup) {
        context = new WeakReference<>(viewGroup);
        return this;
    }

    /**
     * 获取绑定的 Activity / Fragment / ViewGroup，未绑定或已回收时为 null
     */
    @Override
    public final Object getContextWithLifeCycle() {
        return context != null ? context.get() : null;
    }


    /**
     * 绑定一个控件，这里可以是 Activity / Fragment / ViewGroup
     */
    public final CallBackBinderAndRefresh<E> bindFragment(Fragment fragment) {
        context = new WeakReference<>(fragment);
        return this;
    }


    /**
     * 绑定一个控件，这里可以是 Activity / Fragment / ViewGroup
     */
    public final CallBackBinderAndRefresh<E> bindActivity(FragmentActivity activity) {
        context = new WeakReference<>(activity);
        return this;
    }


    /**
     * 绑定一个View
     */
    public CallBackBinderAndRefresh<E> setRefreshView(IXRefreshView refreshView) {
        this.refreshView = new WeakReference<>(refreshView);
        return this;
    }
}
