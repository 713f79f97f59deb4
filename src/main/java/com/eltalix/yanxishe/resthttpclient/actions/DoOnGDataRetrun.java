/*
 * Unwraps the data of a server response in an RxJava map step. A null response, a nonzero error
 * number or missing data becomes an ApiException, so the stream errors instead of emitting.
 */
package com.eltalix.yanxishe.resthttpclient.actions;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.resthttpclient.ApiException;
import com.socks.library.KLog;

import io.reactivex.functions.Function;

public class DoOnGDataRetrun<E extends BaseNetData> implements Function<HttpResult<E>, E> {
    @Override
    public E apply(HttpResult<E> httpResult) throws Exception {
        KLog.i("Action#Thread", "DoOnGDataRetrun:" + Thread.currentThread().getName());
        KLog.i("DoOnGDataRetrun:" + httpResult);
        if (httpResult == null) {
            throw new ApiException("数据异常[HttpResult<E> httpResult]");
        } else if (httpResult.getError_no() != 0) {
            //没能够正常返回数据
            throw new ApiException(httpResult.getError_msg());
        } else if (httpResult.getData() == null) {
            throw new ApiException("数据异常[HttpResult<E>:E e]");
        }

        // Reached only when error_no is 0 and data is non-null; with error_no 3, the server's
        // error_msg is thrown instead.
        return httpResult.getData();
    }
}
