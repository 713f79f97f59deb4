package com.eltalix.connect.exceptions;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.actions.DoOnGDataRetrun;
import com.eltalix.connect.bean.BaseNetData;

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
     * or missing data (the same checks that take the data out of an answer).
     */
    public static <E extends BaseNetData> void dealApiException(HttpResult<E> result) throws Exception {
        new DoOnGDataRetrun<E>().apply(result);
    }
}
