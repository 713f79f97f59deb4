package com.eltalix.connect.bean;

import java.io.Serializable;

/**
 * Base of every "data" payload. HDRxSubscriber stamps the request code on it before the callback
 * sees it; load-more views ask it whether another page follows.
 */
public abstract class BaseNetData implements Serializable {

    private transient int requestCode;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public abstract boolean hasMoreData();
}
