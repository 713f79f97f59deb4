package com.hpplay.sdk.source.browse.handler;

import android.content.Context;

import com.hpplay.sdk.source.browse.listener.BrowseServiceListener;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's DLNA (SSDP) browse handler (see README): it keeps the
 * context, the listener and whether a browse is running. The SDK's discovery engine is not
 * here, so no service is found and the listener is never called. Only the members the
 * browser adapters call.
 */
public class DLNABrowserHandler {
    private final Context context;
    private BrowseServiceListener browseListener;
    private boolean browsing;

    public DLNABrowserHandler(Context context) {
        this.context = context;
    }

    public void setBrowseListener(BrowseServiceListener listener) {
        this.browseListener = listener;
    }

    public void startBrowse() {
        browsing = true;
    }

    public void stopBrowse() {
        browsing = false;
    }

    /** Stops and drops the listener. */
    public void release() {
        browsing = false;
        browseListener = null;
    }
}
