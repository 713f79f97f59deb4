// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5SimplePlugin, the base of a
// plugin: it names its actions in onPrepare, and by default intercepts and handles none and keeps
// nothing to release.
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {

    public void onPrepare(H5EventFilter filter) {
    }

    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    public void onRelease() {
    }
}
