package com.eltalix.connect.exceptions;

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
}
