package com.eltalix.connect;

import com.eltalix.connect.bean.BaseNetData;

import app.callback.HttpCallback2;
import app.http.HttpResultMerger;
import io.reactivex.Flowable;

/**
 * The older screens' name for running a request: each form subscribes the request through
 * {@link HttpResultMerger} (io thread, result on the main thread, the callback's loading views
 * and lifecycle driven by the subscriber). The flag is the merger's error flag.
 */
public final class RequestExecutor {

    private RequestExecutor() {
    }

    public static <E extends BaseNetData> void execute(Flowable<? extends HttpResult<E>> request) {
        HttpResultMerger.subscribe2(request);
    }

    public static <E extends BaseNetData> void execute(Flowable<? extends HttpResult<E>> request, HttpCallback2<E> callback) {
        HttpResultMerger.subscribeWithCallback(request, callback);
    }

    public static <E extends BaseNetData> void execute(Flowable<? extends HttpResult<E>> request, HttpCallback2<E> callback, boolean flag) {
        HttpResultMerger.subscribeWithFlagAndCallback(request, callback, flag);
    }

    public static <E extends BaseNetData> void execute(Flowable<? extends HttpResult<E>> request, HttpCallback2<E> callback, int requestCode) {
        HttpResultMerger.subscribeWithRequestCode(request, callback, requestCode);
    }

    public static <E extends BaseNetData> void execute(Flowable<? extends HttpResult<E>> request, HttpCallback2<E> callback, int requestCode, boolean flag) {
        HttpResultMerger.subscribeWithRequestCodeAndFlag(request, callback, requestCode, flag);
    }

    /** Either flag set turns the merger's error flag on. */
    public static <E extends BaseNetData> void execute(Flowable<? extends HttpResult<E>> request, HttpCallback2<E> callback, int requestCode, boolean flag, boolean showError) {
        HttpResultMerger.subscribeWithRequestCodeAndFlag(request, callback, requestCode, flag || showError);
    }

    /** Two to nine requests merged into one result (see {@link HttpResultMerger#subscribeAll}). */
    @SafeVarargs
    public static <E extends BaseNetData> void execute(HttpCallback2<E> callback, boolean flag, Flowable<? extends HttpResult<E>>... requests) {
        HttpResultMerger.subscribeAll(callback, flag, requests);
    }

    public static <E extends BaseNetData> void executeWithCode(Flowable<? extends HttpResult<E>> request, HttpCallback2<E> callback, int requestCode, boolean flag) {
        HttpResultMerger.subscribeWithRequestCodeAndFlag(request, callback, requestCode, flag);
    }
}
