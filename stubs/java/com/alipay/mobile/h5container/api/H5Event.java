// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5Event, an event of an H5
// page (a JS API call or a page event) with its action name and the page it comes from.
package com.alipay.mobile.h5container.api;

public class H5Event {

    private final String action;
    private final H5Page h5page;

    public H5Event(String action, H5Page h5page) {
        this.action = action;
        this.h5page = h5page;
    }

    public String getAction() {
        return action;
    }

    public H5Page getH5page() {
        return h5page;
    }
}
