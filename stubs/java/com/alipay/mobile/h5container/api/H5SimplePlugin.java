// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5SimplePlugin, the base of a
// plugin: it names its actions in onPrepare and intercepts none by default.
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {

    public void onPrepare(H5EventFilter filter) {
    }

    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}
