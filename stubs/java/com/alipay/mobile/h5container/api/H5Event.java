// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5Event, an event of an H5
// page (a JS API call or a page event) with its action name, the page it comes from and its parameters.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public class H5Event {

    private final String action;
    private final H5Page h5page;
    private final JSONObject param;

    public H5Event(String action, H5Page h5page) {
        this(action, h5page, null);
    }

    public H5Event(String action, H5Page h5page, JSONObject param) {
        this.action = action;
        this.h5page = h5page;
        this.param = param;
    }

    public String getAction() {
        return action;
    }

    public H5Page getH5page() {
        return h5page;
    }

    public JSONObject getParam() {
        return param;
    }
}
