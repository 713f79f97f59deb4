package com.eltalix.connect;

import com.eltalix.connect.bean.BaseNetData;

import app.callback.HttpCallback2;
import app.http.HttpResultMerger;
import io.reactivex.Flowable;

/**
 * Runs one request for the older screens through {@link HttpResultMerger}, the callback bound to
 * its page.
 */
public final class RequestHelper {

    private RequestHelper() {
    }

    public static <E extends BaseNetData> void request(Flowable<? extends HttpResult<E>> request, HttpCallback2<E> callback) {
        HttpResultMerger.subscribeWithCallback(request, callback);
    }

    /** Runs a request whose answer no one reads. */
    public static <E extends BaseNetData> void execute(Flowable<? extends HttpResult<E>> request) {
        HttpResultMerger.subscribe2(request);
    }

    public static <E extends BaseNetData> void subscribe(Flowable<? extends HttpResult<E>> request, HttpCallback2<E> callback) {
        request(request, callback);
    }
}
