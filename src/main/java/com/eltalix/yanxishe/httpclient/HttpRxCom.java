/*
 * Subscribes a Retrofit Flowable of HttpResult to an HDRxSubscriber, and picks the threading and
 * extra steps from the callback passed in. The short overloads all delegate to the full doApi,
 * with the callback defaulting to null, actionId to -1 and showApiErrorMsg to false. The request
 * runs on the io scheduler; when there is a callback, DoOnGDataRetrun maps each result and the
 * result is delivered on the main thread.
 */
package com.eltalix.yanxishe.httpclient;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.yanxishe.httpclient.actions.DoOnGDataRetrun;
import com.eltalix.yanxishe.httpclient.actions.DoOnStartConsumer;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackLoadMore;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackRefresh;
import com.eltalix.yanxishe.resthttpclient.HDRxSubscriber;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求入口相关
 */
public class HttpRxCom {

    public static <E extends BaseNetData> void doApi(Flowable<? extends HttpResult<E>>
                                                             httpResultFlowable) {
        doApi(httpResultFlowable, null, -1, false);
    }

    public static <E extends BaseNetData> void doApi(Flowable<? extends HttpResult<E>>
                                                             httpResultFlowable, boolean showApiErrorMsg) {
        doApi(httpResultFlowable, null, -1, showApiErrorMsg);
    }

    public static <E extends BaseNetData> void doApi(Flowable<? extends HttpResult<E>>
                                                             httpResultFlowable, IHttpCallBack<E> httpCallBack) {
        doApi(httpResultFlowable, httpCallBack, -1, false);
    }

    public static <E extends BaseNetData> void doApi(Flowable<? extends HttpResult<E>>
                                                             httpResultFlowable, IHttpCallBack<E> httpCallBack, boolean showApiErrorMsg) {
        doApi(httpResultFlowable, httpCallBack, -1, showApiErrorMsg);
    }

    public static <E extends BaseNetData> void doApi(Flowable<? extends HttpResult<E>>
                                                             httpResultFlowable, IHttpCallBack<E> httpCallBack, int actionId) {
        doApi(httpResultFlowable, httpCallBack, actionId, false);
    }

    /**
     * 真正的api 通用请求
     */
    public static <E extends BaseNetData> void doApi(Flowable<? extends HttpResult<E>>
                                                             httpResultFlowable, IHttpCallBack<E> httpCallBack, int actionId, boolean showApiErrorMsg) {
        // A callback may implement the refresh interface, the load-more interface, both or
        // neither; both roles are kept when both apply.
        IHttpCallBackRefresh httpCallBackRefresh = null;
        IHttpCallBackLoadMore httpCallBackLoadMore = null;
        if (null != httpCallBack) {
            if (httpCallBack instanceof IHttpCallBackRefresh) {
                httpCallBackRefresh = (IHttpCallBackRefresh) httpCallBack;
            }

            if (httpCallBack instanceof IHttpCallBackLoadMore) {
                httpCallBackLoadMore = (IHttpCallBackLoadMore) httpCallBack;
            }
        }
        if (null == httpCallBack) {
            // Without a callback the result is neither mapped nor moved to the main thread, and
            // the subscriber gets a fixed action id instead of actionId.
            httpResultFlowable.subscribeOn(
                    Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new HDRxSubscriber<>(null, -98998, showApiErrorMsg));
        } else if (null == httpCallBackRefresh && null == httpCallBackLoadMore) {
            // A plain callback gets mapped results on the main thread, with no start hook.
            httpResultFlowable.subscribeOn(
                    Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new DoOnGDataRetrun<E>())
                    .subscribe(new HDRxSubscriber<>(httpCallBack, actionId, showApiErrorMsg));
        } else {
            // DoOnStartConsumer runs when the subscription starts; the main-thread subscribeOn
            // placed after it makes that hook run on the main thread, while the io subscribeOn
            // nearest the source still keeps the request itself on io.
            httpResultFlowable
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .doOnSubscribe(new DoOnStartConsumer(httpCallBackRefresh, httpCallBackLoadMore))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new DoOnGDataRetrun<E>())
                    .subscribe(new HDRxSubscriber<>(httpCallBack, actionId, showApiErrorMsg));
        }
    }


}
