/*
 * Mirrors CallBackBinderAndLoadMore with a refresh view in place of the load-more view.
 * bindLifeCycle and refreshWith each store a weak reference and return this. The getters return
 * the referent, or null when it is unset or collected.
 */
package com.eltalix.yanxishe.httpclient.uicallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.connect.loadui.IXRefreshView;

import java.lang.ref.WeakReference;

/**
 * 约定：
 * 0.refreshWith方法重写用以链式调用，返回类型为当前对象
 * <p>
 * 1.getXRefreshView只限于包装类内部使用
 */
public abstract class CallBackBinderAndRefresh<E extends BaseNetData> implements IHttpCallBack<E>, IHttpCallBackBinder, IHttpCallBackRefresh {

    /**
     * Package-private, and replaced by each bindLifeCycle call whichever overload is used.
     */
    WeakReference<Object> objLifeCycleWeakReference;

    WeakReference<IXRefreshView> refreshViewWekRefernce;


    @Override
    public final CallBackBinderAndRefresh<E> bindLifeCycle(FragmentActivity activity) {
        objLifeCycleWeakReference = new WeakReference<Object>(activity);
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


    @Override
    public final Object getContextWithLifeCycle() {
        return objLifeCycleWeakReference != null ? objLifeCycleWeakReference.get() : null;
    }

    /**
     * Overridable, unlike the final bind methods; a second call drops the first view.
     */
    @Override
    public CallBackBinderAndRefresh<E> refreshWith(IXRefreshView refreshView) {
        this.refreshViewWekRefernce = new WeakReference<IXRefreshView>(refreshView);
        return this;
    }

    @Override
    public IXRefreshView getXRefreshView() {
        // Null before refreshWith, or after the view is garbage-collected.
        return this.refreshViewWekRefernce != null ? refreshViewWekRefernce.get() : null;
    }

}
