/*
 * Combines lifecycle binding with both a refresh view and a load-more view, each in its own weak
 * reference, so one callback can serve a list that both refreshes and loads more. The final bind
 * methods share one owner slot; refreshWith and loadMoreWith fill the other two, and all of them
 * return this for chaining. Both view slots are typed Object, so the getters test the referent's
 * type before casting. They return null when a slot is unset, collected or of another type.
 */
package com.eltalix.yanxishe.httpclient.uicallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;
import com.eltalix.connect.loadui.IXRefreshView;

import java.lang.ref.WeakReference;

/**
 * Every setter declares this concrete class as its return type, so a chain such as
 * bindLifeCycle(...).refreshWith(...).loadMoreWith(...) compiles.
 */
public abstract class CallBackBinderWithMultipage<E extends BaseNetData> implements IHttpCallBack<E>, IHttpCallBackBinder, IHttpCallBackRefresh, IHttpCallBackLoadMore {

    /**
     * Shared by the three final bindLifeCycle overloads; the last call wins.
     */
    WeakReference<Object> objLifeCycleWeakReference;

    /**
     * Holds the refresh view set by refreshWith.
     */
    WeakReference<Object> refreshOrLoadMoreViewWekRefernce;

    /**
     * Holds the load-more view set by loadMoreWith.
     */
    WeakReference<Object> loadMoreViewWeakReference;


    @Override
    public final CallBackBinderWithMultipage<E> bindLifeCycle(FragmentActivity activity) {
        objLifeCycleWeakReference = new WeakReference<Object>(activity);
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


    @Override
    public final Object getContextWithLifeCycle() {
        return objLifeCycleWeakReference != null ? objLifeCycleWeakReference.get() : null;
    }


    /**
     * A second call replaces the stored refresh view and leaves the load-more slot untouched.
     */
    @Override
    public CallBackBinderWithMultipage<E> refreshWith(IXRefreshView refreshView) {
        this.refreshOrLoadMoreViewWekRefernce = new WeakReference<Object>(refreshView);
        return this;
    }

    @Override
    public IXRefreshView getXRefreshView() {
        // The instanceof check returns null when the slot holds a view that is not an
        // IXRefreshView.
        if (refreshOrLoadMoreViewWekRefernce != null && refreshOrLoadMoreViewWekRefernce.get() != null && refreshOrLoadMoreViewWekRefernce.get() instanceof IXRefreshView) {
            return (IXRefreshView) refreshOrLoadMoreViewWekRefernce.get();
        } else {
            return null;
        }
    }

    @Override
    public CallBackBinderWithMultipage<E> loadMoreWith(IXLoadMoreView loadMoreView) {
        // Kept apart from the refresh view, so both can be set.
        this.loadMoreViewWeakReference = new WeakReference<Object>(loadMoreView);
        return this;
    }

    @Override
    public IXLoadMoreView getXLoadMoreView() {
        // Returns null when the slot holds a view that is not an IXLoadMoreView.
        if (loadMoreViewWeakReference != null && loadMoreViewWeakReference.get() != null && loadMoreViewWeakReference.get() instanceof IXLoadMoreView) {
            return (IXLoadMoreView) loadMoreViewWeakReference.get();
        } else {
            return null;
        }
    }

}
