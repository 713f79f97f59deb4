/*
 * Adds a weakly held load-more view to the same lifecycle binding as CallBackBinder. Callers chain
 * bindLifeCycle and loadMoreWith, and the request code later reads both back. It gets null for
 * anything never set or already collected.
 */
package com.eltalix.yanxishe.httpclient.uicallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;

import java.lang.ref.WeakReference;

/**
 * 约定：
 * 0.loadMoreWith方法重写用以链式调用，返回类型为当前对象
 * <p>
 * 1.getXLoadMoreView只限于包装类内部使用
 */
public abstract class CallBackBinderAndLoadMore<E extends BaseNetData> implements IHttpCallBack<E>, IHttpCallBackBinder, IHttpCallBackLoadMore {

    /**
     * Package-private, so other classes in this package can read or replace both references
     * directly.
     */
    WeakReference<IXLoadMoreView> loadMoreViewWeakReference;
    WeakReference<Object> objLifeCycleWeakReference;


    @Override
    public final CallBackBinderAndLoadMore<E> bindLifeCycle(FragmentActivity activity) {
        objLifeCycleWeakReference = new WeakReference<Object>(activity);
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


    @Override
    public final Object getContextWithLifeCycle() {
        return objLifeCycleWeakReference != null ? objLifeCycleWeakReference.get() : null;
    }


    /**
     * Not final, unlike the bind methods, so a subclass may override it; a later call replaces the
     * earlier view.
     */
    @Override
    public CallBackBinderAndLoadMore<E> loadMoreWith(IXLoadMoreView loadMoreView) {
        this.loadMoreViewWeakReference = new WeakReference<IXLoadMoreView>(loadMoreView);
        return this;
    }

    @Override
    public IXLoadMoreView getXLoadMoreView() {
        // Returns null before loadMoreWith or once the view is collected, so callers must check
        // before use.
        return this.loadMoreViewWeakReference != null ? loadMoreViewWeakReference.get() : null;
    }

}
