package com.eltalix.connect;

import java.io.Serializable;

/**
 * The envelope of an answer parsed by hand (ApiResponseParser, GsonUtils): error_no 0 is success,
 * anything else comes with error_msg.
 */
public class BaseContent implements Serializable {

    private int error_no;
    private String error_msg;

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
