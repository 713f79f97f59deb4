/*
 * Unwraps the data from an HttpResult and turns every bad result into an ApiException. A null
 * wrapper, a non-zero error_no, or null data all throw. Only a result with error_no 0 and non-null
 * data reaches downstream.
 */
package com.eltalix.yanxishe.httpclient.actions;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.resthttpclient.ApiException;

import io.reactivex.functions.Function;

/**
 * 是对HttpResult的解析
 *
 */

public class DoOnGDataRetrun<E extends BaseNetData> implements Function<HttpResult<E>, E> {
    @Override
    public E apply(HttpResult<E> httpResult) throws Exception {
        if (httpResult == null) {
            throw new ApiException("数据异常[HttpResult<E> httpResult]");
        } else if (httpResult.getError_no() != 0) {
            // The server's message and code are kept, so the error consumer can branch on codes
            // such as -99.
            throw new ApiException(httpResult.getError_msg(), httpResult.getError_no());
        } else if (httpResult.getData() == null) {
            throw new ApiException("数据异常[HttpResult<E>:E e]");
        }
        return httpResult.getData();
    }
}
