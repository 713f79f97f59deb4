package com.eltalix.connect.actions;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.exceptions.ApiException;

import io.reactivex.functions.Function;

/**
 * Takes the data out of a server answer; a missing answer, a non-zero error_no or missing data
 * becomes an ApiException.
 */
public class DoOnGDataRetrun<E extends BaseNetData> implements Function<HttpResult<E>, E> {

    @Override
    public E apply(HttpResult<E> httpResult) throws Exception {
        if (httpResult == null) {
            throw new ApiException("数据异常[HttpResult<E> httpResult]");
        } else if (httpResult.getError_no() != 0) {
            throw new ApiException(httpResult.getError_msg(), httpResult.getError_no());
        } else if (httpResult.getData() == null) {
            throw new ApiException("数据异常[HttpResult<E>:E e]");
        }
        return httpResult.getData();
    }
}
