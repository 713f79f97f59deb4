package com.hpplay.sdk.source.browse.adapter;

import android.content.Context;

import com.hpplay.sdk.source.browse.listener.BrowseServiceListener;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's browser adapter base (see README): it keeps the
 * context, the alive handler's name, timeout and interval and the browse listener; a subclass
 * does the browsing. Only the members the adapters call or override.
 */
public abstract class BaseBrowserAdapter {
    protected final Context context;
    protected final String handlerName;
    protected final int aliveTimeout;
    protected final int aliveInterval;
    private BrowseServiceListener browseListener;

    public BaseBrowserAdapter(Context context, String handlerName, int aliveTimeout, int aliveInterval) {
        this.context = context;
        this.handlerName = handlerName;
        this.aliveTimeout = aliveTimeout;
        this.aliveInterval = aliveInterval;
    }

    public void setBrowseListener(BrowseServiceListener listener) {
        this.browseListener = listener;
    }

    public abstract void startBrowse();

    public abstract void stopBrowse();

    public abstract void destroy();

    public abstract void releaseBrowser();

    /** Drops the listener; safe to call more than once. */
    public void release() {
        browseListener = null;
    }
}
