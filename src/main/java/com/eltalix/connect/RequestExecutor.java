package com.eltalix.connect;

import com.eltalix.connect.bean.BaseNetData;

import app.callback.HttpCallback2;
import app.http.HttpResultMerger;
import io.reactivex.Flowable;

/**
 * 执行单个网络请求，结果交给回调；回调绑定了页面时，页面关闭后不再回调
 */
public class RequestExecutor {

    public static <E extends BaseNetData> void execute(Flowable<? extends HttpResult<E>> flowable, HttpCallback2<E> callback) {
        HttpResultMerger.subscribeWithCallback(flowable, callback);
    }
}
