package com.hpplay.sdk.source.browse.handler;

import android.content.Context;

import com.hpplay.sdk.source.browse.listener.BrowseServiceListener;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's Lelink (mDNS) browse handler (see README). The SDK's
 * discovery engine is not here, so a browse finds no service and the listener is never called.
 * Only the members the browser adapters call.
 */
public class JmDNSBrowerHandler {

    public JmDNSBrowerHandler(Context context) {
    }

    public void setBrowseListener(BrowseServiceListener listener) {
    }

    public void startBrowse() {
    }

    public void stopBrowse() {
    }

    public void release() {
    }
}
