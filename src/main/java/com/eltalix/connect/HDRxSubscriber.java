/*
 * Relays one network result of type R to an IHttpCallBack under a fixed request code and keeps
 * refresh and load-more views in step with it. The constructor inspects the callback: a binder
 * whose owner is a FragmentActivity, Fragment or ViewGroup registers this subscriber with the
 * matching lifecycle strategy singleton, and refresh or load-more callbacks supply their views.
 * onNext stamps the code on the data, reports success and updates the views. onError reports
 * failure, resets the views and passes the error to ExceptionHandle. Both onComplete and onError
 * cancel the subscription and unregister from the strategy.
 */
package com.eltalix.connect;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.exceptions.ExceptionHandle;
import com.eltalix.connect.loadui.IXLoadMoreView;
import com.eltalix.connect.loadui.IXRefreshView;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.connect.uicallback.IHttpCallBackBinder;
import com.eltalix.connect.uicallback.IHttpCallBackLoadMore;
import com.eltalix.connect.uicallback.IHttpCallBackRefresh;
import com.eltalix.connect.uilifecycle.ActivityLifeCycleStrategy;
import com.eltalix.connect.uilifecycle.FragmentLifeCycleStrategy;
import com.eltalix.connect.uilifecycle.ViewGroupLifeCycleStrategy;
import com.eltalix.connect.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;

import io.reactivex.subscribers.DisposableSubscriber;

public class HDRxSubscriber<R extends BaseNetData> extends DisposableSubscriber<R> {

    /**
     * Passed to every callback and stamped on each result, so one callback can tell several
     * requests apart.
     */
    private int requestCode ;

    IHttpCallBack<R> callBack;//请求接口的回调

    AbsValvaToUiLifeCycleStrategy lifeCycleStrategy;
    IXLoadMoreView loadMoreView = null;
    IXRefreshView refreshView = null;

    /**
     * Handed to ExceptionHandle together with each error.
     */
    private boolean showErrorToast;

    /**
     * Kept final so subclasses cannot skip it; DisposableSubscriber.onStart requests an unbounded
     * number of items.
     */
    @Override
    protected final void onStart() {
        super.onStart();
    }

    public HDRxSubscriber(IHttpCallBack<R> httpcallback, int code, boolean showErrorToast){
        this.callBack = httpcallback;
        requestCode = code;
        this.showErrorToast = showErrorToast;

        // At most one binding is made; an owner of any other type, or a null owner, leaves
        // lifeCycleStrategy null, so later unregistering is skipped.
        if(null != httpcallback && httpcallback instanceof IHttpCallBackBinder) {
            Object contextWithLifeCycle = ((IHttpCallBackBinder) httpcallback).getContextWithLifeCycle();
            if (contextWithLifeCycle != null) {
                if (contextWithLifeCycle instanceof FragmentActivity) {
                    bindToActivity((FragmentActivity) contextWithLifeCycle);
                } else if (contextWithLifeCycle instanceof Fragment) {
                    bindToFragment((Fragment) contextWithLifeCycle);
                } else if (contextWithLifeCycle instanceof ViewGroup) {
                    bindToView((ViewGroup) contextWithLifeCycle);
                }
            }
        }

        // These checks are independent, so a callback that implements both interfaces fills both
        // view fields.
        if(null != httpcallback) {
            if (httpcallback instanceof IHttpCallBackRefresh) {
                refreshView = ((IHttpCallBackRefresh) httpcallback).getRefreshView();
            }
            if (httpcallback instanceof IHttpCallBackLoadMore) {
                loadMoreView = ((IHttpCallBackLoadMore) httpcallback).getLoadMoreView();
            }
        }
    }

    /**
     * Keeps the strategy in a field so that onComplete and onError unregister from the same
     * strategy they registered with; the Fragment and Activity versions below do the same.
     */
    private final void bindToView(ViewGroup contextWithLifeCycle) {
        lifeCycleStrategy = ViewGroupLifeCycleStrategy.getInstance();
        if (null != lifeCycleStrategy) {
            lifeCycleStrategy.subscribe(contextWithLifeCycle, HDRxSubscriber.this);
        }
    }

    private final void bindToFragment(Fragment contextWithLifeCycle) {
        lifeCycleStrategy = FragmentLifeCycleStrategy.getInstance();
        if (null != lifeCycleStrategy) {
            lifeCycleStrategy.subscribe(contextWithLifeCycle, HDRxSubscriber.this);
        }
    }

    private final void bindToActivity(FragmentActivity contextWithLifeCycle) {
        lifeCycleStrategy = ActivityLifeCycleStrategy.getInstance();
        if (null != lifeCycleStrategy) {
            lifeCycleStrategy.subscribe(contextWithLifeCycle, HDRxSubscriber.this);
        }
    }

    @Override
    public final void onNext(R content) {
        // Stamped before the callback runs so the callback already sees the code on the data;
        // RxJava never delivers null here.
        content.setRequestCode(requestCode);
        if (null != callBack) {
            callBack.onSuccess(requestCode, content);//请求成功,调用成功回调
        }
        if (null != loadMoreView) {
            // No more data turns load-more off; otherwise it is turned back on, marked loading and
            // its view hidden.
            if (!content.hasMoreData()) {
                loadMoreView.setLoadMoreEnabled(false);
            } else {
                loadMoreView.setLoadMoreEnabled(true);
                loadMoreView.setLoading(true);
                loadMoreView.hideLoadMoreView();
            }
        }
        //下拉刷新
        if (null != refreshView) {
            refreshView.hideRefreshView();
        }

    }

    /**
     * Replaces only the receiver of later events; the views and lifecycle binding chosen from the
     * constructor's callback stay as they were.
     */
    public void setCallBack(IHttpCallBack<R> callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onComplete() {
        // Cancels upstream first, then drops this subscriber from the strategy it was bound to.
        cancel();
        if(null != lifeCycleStrategy) {
            lifeCycleStrategy.unSubscibe(HDRxSubscriber.this);
        }
    }

    @Override
    public final void onError(Throwable t) {
        // Under Reactive Streams onComplete does not follow onError, so this path repeats the
        // cancel and unregister steps itself.
        if (null != callBack) {
            callBack.onFail(requestCode, t);
        }
        if (null != refreshView) {
            refreshView.hideRefreshView();
        }
        if (null != loadMoreView) {
            // On failure the load-more view gets onLoadComplete instead of the enable or disable
            // handling used on success.
            loadMoreView.onLoadComplete();
        }
        ExceptionHandle.handleExceptionWithCallback(t, showErrorToast, callBack);
        cancel();
        if(null != lifeCycleStrategy) {
            lifeCycleStrategy.unSubscibe(HDRxSubscriber.this);
        }
    }
}
