/*
 * Starts an API request and connects it to HDRxSubscriber according to what the callback can do.
 * The shorter overloads fill in defaults: no callback, request code -1 and API error toasts on.
 * The full doApi picks one of three chains. With no callback, it subscribes on the io scheduler
 * and drops everything. A plain callback gets results on the main thread. A refresh or load-more
 * callback also has DoOnStartConsumer run on the main thread when the subscription starts. In both
 * callback chains, each HttpResult is mapped to its data type before HDRxSubscriber sees it.
 */
package com.eltalix.yanxishe.resthttpclient;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.yanxishe.resthttpclient.actions.DoOnGDataRetrun;
import com.eltalix.yanxishe.httpclient.actions.DoOnStartConsumer;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackLoadMore;
import com.eltalix.yanxishe.httpclient.uicallback.IHttpCallBackRefresh;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 订阅入口：可以自动绑定Activity，FragMent view 生命周期
 */

public class HttpRxCom {
    public static <E extends BaseNetData> void doApi(Flowable<HttpResult<E>> httpResultFlowable) {
        doApi(httpResultFlowable, null, -1, true);
    }

    /**
     * @param showApiError       接口错误信息是否显示
     */
    public static <E extends BaseNetData> void doApi(Flowable<HttpResult<E>> httpResultFlowable,
                                                     boolean showApiError) {
        doApi(httpResultFlowable, null, -1, showApiError);
    }

    public static <E extends BaseNetData> void doApi(Flowable<HttpResult<E>> httpResultFlowable,
                                                     IHttpCallBack<E> mIHttpCallBack) {
        doApi(httpResultFlowable, mIHttpCallBack, -1, true);
    }

    public static <E extends BaseNetData> void doApi(Flowable<HttpResult<E>> httpResultFlowable,
                                                     IHttpCallBack<E> mIHttpCallBack,
                                                     boolean showApiError) {
        doApi(httpResultFlowable, mIHttpCallBack, -1, showApiError);
    }

    public static <E extends BaseNetData> void doApi(Flowable<HttpResult<E>> httpResultFlowable,
                                                     IHttpCallBack<E> mIHttpCallBack,
                                                     int action_id) {
        doApi(httpResultFlowable, mIHttpCallBack, action_id, true);
    }

    /**
     * 执行接口请求
     *
     * @param errorToast         接口错误信息是否显示
     */
    public static <E extends BaseNetData> void doApi(Flowable<HttpResult<E>>
                                                             httpResultFlowable, IHttpCallBack<E> mIHttpCallBack,
                                                     int action_id, boolean errorToast) {
        IHttpCallBackRefresh mIHttpCallBackRefresh = null;
        IHttpCallBackLoadMore mIHttpCallBackLoadMore = null;
        // A callback may be both kinds, so each matching reference is set, and either one alone
        // selects the third chain.
        if (mIHttpCallBack != null) {
            if (mIHttpCallBack instanceof IHttpCallBackRefresh) {
                mIHttpCallBackRefresh = (IHttpCallBackRefresh) mIHttpCallBack;
            }
            if (mIHttpCallBack instanceof IHttpCallBackLoadMore) {
                mIHttpCallBackLoadMore = (IHttpCallBackLoadMore) mIHttpCallBack;
            }
        }
        // Without a callback, the response is fetched and discarded, and any failure is
        // consumed and ignored.
        if (mIHttpCallBack == null) {
            // The empty error consumer keeps failures from reaching RxJava's global error handler.
            httpResultFlowable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Consumer<HttpResult<E>>() {
                        @Override
                        public void accept(HttpResult<E> result) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        } else if (mIHttpCallBackRefresh == null && mIHttpCallBackLoadMore == null) {
            // Results move to the main thread before mapping, so DoOnGDataRetrun and
            // HDRxSubscriber both run there. action_id reaches the callback as the request code in
            // onSuccess and onFail.
            httpResultFlowable
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new DoOnGDataRetrun<E>())
                    .subscribe(new HDRxSubscriber<E>(mIHttpCallBack, action_id, errorToast));
        } else {
            // The second subscribeOn sits below doOnSubscribe, so DoOnStartConsumer runs on the
            // main thread when the subscription starts. The first subscribeOn, nearest the source,
            // still runs the request on io.
            httpResultFlowable
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .doOnSubscribe(new DoOnStartConsumer(mIHttpCallBackRefresh, mIHttpCallBackLoadMore))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new DoOnGDataRetrun<E>())
                    .subscribe(new HDRxSubscriber<E>(mIHttpCallBack, action_id, errorToast));
        }
    }

}
