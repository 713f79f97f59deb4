package com.eltalix.connect;

import com.eltalix.connect.bean.BaseNetData;

/**
 * A server answer: error_no 0 is success and the payload sits under "data"; otherwise error_msg
 * tells why.
 */
public class HttpResult<E> extends BaseNetData {

    private int error_no;
    private String error_msg;
    private E data;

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

    public E getData() {
        return data;
    }

    public void setData(E data) {
        this.data = data;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
