/*
 * Receives the mapped result of one API request and turns it into callback and UI updates. The
 * constructor inspects the callback. If it can supply a lifecycle owner, the subscriber registers
 * itself with the matching lifecycle strategy, and if it can supply refresh or load-more views,
 * those views are kept. onNext passes the data to onSuccess and updates those views. onError calls
 * onFail, resets the views and shows a toast chosen by error type. Both terminal paths cancel the
 * subscription and unregister it from the lifecycle strategy.
 */
package com.eltalix.yanxishe.resthttpclient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackBinder;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackLoadMore;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackRefresh;
import com.eltalix.yanxishe.resthttpclient.uilifecycle.ActivityLifeCycleStrategy;
import com.eltalix.yanxishe.resthttpclient.uilifecycle.FragmentLifeCycleStrategy;
import com.eltalix.yanxishe.resthttpclient.uilifecycle.ViewGroupLifeCycleStrategy;
import com.eltalix.yanxishe.resthttpclient.uilifecycle.strategy.AbsValvaToUiLifeCycleStrategy;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.wrapper.refreshloadmore.IXLoadMoreView;
import com.eltalix.connect.loadui.IXRefreshView;
import com.socks.library.KLog;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * @Description: 消费者
 */

public class HDRxSubscriber<R extends BaseNetData> extends DisposableSubscriber<R> {
    /**
     * Set only when the callback supplies a lifecycle owner; null means there is no lifecycle
     * registration to undo.
     */
    AbsValvaToUiLifeCycleStrategy mBindCycleStrategy;
    IHttpCallBack<R> mHttpCallBack = null;
    IXLoadMoreView xLoadMoreView = null;
    IXRefreshView xRefreshView = null;
    /**
     * 请求标记，用于activity或者fragment辨认是哪个api请求了
     */
    private int requestCode;
    /**
     * 是否显示接口错误信息
     */
    private boolean showApiErrorMsg;


    /**
     * @param mHttpCallBack 回调
     * @param requestCode   请求标记
     * @param showApiError  表示ApiException通过toast显示错误信息
     */
    public HDRxSubscriber(IHttpCallBack<R> mHttpCallBack, int requestCode, boolean showApiError) {
        this.mHttpCallBack = mHttpCallBack;
        this.requestCode = requestCode;
        showApiErrorMsg = showApiError;
        // The owner is matched against FragmentActivity, Fragment and ViewGroup, in that order;
        // any other type, or null, leaves the subscriber unbound.
        if (mHttpCallBack != null && mHttpCallBack instanceof IHttpCallBackBinder) {
            IHttpCallBackBinder httpCallBackBinder = (IHttpCallBackBinder) mHttpCallBack;
            Object mOb = httpCallBackBinder.getContextWithLifeCycle();
            if (mOb != null) {
                if (mOb instanceof FragmentActivity) {
                    bind((FragmentActivity) mOb);
                } else if (mOb instanceof Fragment) {
                    bind((Fragment) mOb);
                } else if (mOb instanceof ViewGroup) {
                    bind((ViewGroup) mOb);
                }
            }
        }
        // A callback may implement both interfaces, and then both views are driven.
        if (mHttpCallBack != null) {
            if (mHttpCallBack instanceof IHttpCallBackRefresh) {
                this.xRefreshView = ((IHttpCallBackRefresh) mHttpCallBack).getXRefreshView();
            }
            if (mHttpCallBack instanceof IHttpCallBackLoadMore) {
                this.xLoadMoreView = ((IHttpCallBackLoadMore) mHttpCallBack).getXLoadMoreView();
            }
        }
    }

    public void setmHttpCallBack(IHttpCallBack<R> mHttpCallBack) {
        this.mHttpCallBack = mHttpCallBack;
    }

    /**
     * 对activity
     *
     * @param fragmentActivity
     */
    private final void bind(FragmentActivity fragmentActivity) {
        mBindCycleStrategy = ActivityLifeCycleStrategy.getInstance();
        if (mBindCycleStrategy != null) {
            // The strategy receives both owner and subscriber; onComplete and onError later call
            // unSubscibe with this same subscriber.
            mBindCycleStrategy.subscribe(fragmentActivity, this);
        }
    }

    /**
     * 对于fragment的订阅
     *
     * @param fragment
     */
    private final void bind(Fragment fragment) {
        mBindCycleStrategy = FragmentLifeCycleStrategy.getInstance();
        if (mBindCycleStrategy != null) {
            mBindCycleStrategy.subscribe(fragment, this);
        }

    }

    /**
     * 对于view的订阅
     *
     * @param viewGroup
     */
    private final void bind(ViewGroup viewGroup) {
        mBindCycleStrategy = ViewGroupLifeCycleStrategy.getInstance();
        if (mBindCycleStrategy != null) {
            mBindCycleStrategy.subscribe(viewGroup, this);
        }
    }


    /**
     * These accessors use the same field the constructor sets and that onSuccess and onFail
     * receive.
     */
    public int getRequest_code() {
        return requestCode;
    }

    public void setRequest_code(int request_code) {
        this.requestCode = request_code;
    }

    @Override
    public final void onComplete() {
        KLog.i("Action#Thread", "HDRxSubscriber:onComplete:" + Thread.currentThread().getName());
        // Cancels first, then removes this subscriber from the strategy; with no binding, only the
        // cancel happens.
        this.cancel();
        if (mBindCycleStrategy != null) {
            mBindCycleStrategy.unSubscibe(this);
        }
    }

    @Override
    public final void onNext(R r) {
        KLog.i("Action#Thread", "HDRxSubscriber:onNext:" + Thread.currentThread().getName());
        // onSuccess runs before any view update and receives the request code given at
        // construction.
        if (mHttpCallBack != null) {
            mHttpCallBack.onSuccess(requestCode, r);
        }
        // hasMoreData decides the footer state. False shows the end state, and true re-enables
        // loading and marks the current load complete. An EmptNetData result, for example, ends
        // loading.
        if (xLoadMoreView != null) {
            if (!r.hasMoreData()) {
                xLoadMoreView.showLoadMoreCompleteAndEnd();
                KLog.i("r.isNoMoreData():" + true);
            } else {
                KLog.i("r.isNoMoreData():" + false);
                xLoadMoreView.setLoadMoreEnable(true);
                xLoadMoreView.showLoadMoreComplete();
            }
        }
        if (xRefreshView != null) {
            xRefreshView.hideRefreshView();
        }
    }

    @Override
    public final void onError(Throwable t) {
        KLog.i("Action#Thread", "HDRxSubscriber:onError:" + Thread.currentThread().getName());
        KLog.i("onError:" + t.toString());
        KLog.i("onError:isDisposed:" + isDisposed());
        // The callback hears of the failure before any view or toast changes.
        if (mHttpCallBack != null) {
            mHttpCallBack.onFail(requestCode, t);
        }
        if (xRefreshView != null) {
            xRefreshView.hideRefreshView();
        }
        if (xLoadMoreView != null) {
            xLoadMoreView.showLoadMoreFail();
        }

        // Timeout and connection failures get fixed messages, and an HTTP error shows its status
        // code, for example 500, inside the message. An ApiException shows its own message only
        // when showApiErrorMsg is true, and anything else shows a generic message.
        String toastMsg = "";
        if (t instanceof SocketTimeoutException) {
            toastMsg = "网络超时，请检查您的网络状态";
            ToastUtils.toastShort(toastMsg);
        } else if (t instanceof ConnectException) {
            toastMsg = "网络中断，请检查您的网络状态";
            ToastUtils.toastShort(toastMsg);
        } else if (t instanceof HttpException) {
            toastMsg = "服务器跑了,[" + ((HttpException) t).code() + "]请稍后重试";
            ToastUtils.toastShort(toastMsg);
        } else if (t instanceof ApiException) {
            if (showApiErrorMsg) {
                ToastUtils.toastShort(t.getMessage());
            }
        } else {
            toastMsg = "访问出错";
            ToastUtils.toastShort(toastMsg);
        }

        // Same teardown as onComplete.
        this.cancel();
        if (mBindCycleStrategy != null) {
            mBindCycleStrategy.unSubscibe(this);
        }
    }

    @Override
    protected final void onStart() {
        KLog.i("Action#Thread", "HDRxSubscriber:onStart:" + Thread.currentThread().getName());
        // In DisposableSubscriber, onStart requests an unbounded number of items, so the Flowable
        // is never held back by demand.
        super.onStart();
    }

}
