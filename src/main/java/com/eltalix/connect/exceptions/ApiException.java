package com.eltalix.connect.exceptions;

import com.eltalix.connect.HttpResult;

/**
 * An answer the server gave with a non-zero error_no, or without its data.
 */
public class ApiException extends RuntimeException {

    private int errorCode;

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(String detailMessage, int errorCode) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Throws the ApiException a server answer stands for: a missing answer, a non-zero error_no
     * or missing data.
     */
    public static void dealApiException(HttpResult<?> result) {
        if (result == null) {
            throw new ApiException("数据异常[HttpResult<E> httpResult]");
        } else if (result.getError_no() != 0) {
            throw new ApiException(result.getError_msg(), result.getError_no());
        } else if (result.getData() == null) {
            throw new ApiException("数据异常[HttpResult<E>:E e]");
        }
    }
}
