/*
 * Unchecked exception that carries a server error code and a request code along with its message,
 * so it can pass through Rx operators without being declared.
 */
package com.eltalix.yanxishe.resthttpclient;

/**
 * @Description: 接口定义的错误
 */
public class ApiException extends RuntimeException {
    public static final int ERROR_CODE_DATANULL = -99;
    private int errorCode;
    private int requestCode;

    /**
     * @param detailMessage 错误描述信息
     * @param errorCode     服务端返回的错误码
     */
    public ApiException(String detailMessage, int errorCode) {
        // errorCode stays 0 when only the message constructor is used, and requestCode stays 0
        // until setRequestCode is called.
        this(detailMessage);
        this.errorCode = errorCode;
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public static int getErrorCodeDatanull() {
        return ERROR_CODE_DATANULL;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
