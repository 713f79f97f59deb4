/*
 * Sets up the shared browse-adapter base with the handler name and the 80/60 timeout and interval
 * values, and keeps the listener it is given. startBrowse is empty, so this class starts no
 * discovery of its own. stopBrowse runs the base release and then this class's release, which runs
 * the base release a second time and clears the listener.
 */
package com.hpplay.sdk.source.browse.adapter;

import android.content.Context;

import com.hpplay.sdk.source.browse.listener.BrowseServiceListener;

public class IMBrowserAdapter
        extends BaseBrowserAdapter {
    private static final String LOG_TAG = "IMBrowserAdapter";
    private static final String HANDLER_NAME = "AliveIMHandler";
    private static final int ALIVE_TIMEOUT = 80;
    private static final int ALIVE_INTERVAL = 60;
    private final Context context;
    private BrowseServiceListener listener;

    public IMBrowserAdapter(Context context) {
        super(context, HANDLER_NAME, ALIVE_TIMEOUT, ALIVE_INTERVAL);
        this.context = context;
    }

    @Override
    public void setBrowseListener(BrowseServiceListener listener) {
        super.setBrowseListener(listener);
        this.listener = listener;
    }

    @Override
    public void startBrowse() {
    }

    @Override
    public void stopBrowse() {
        super.release();
        release();
    }

    @Override
    public void destroy() {
        // releaseBrowser is empty, so destroy has no effect.
        releaseBrowser();
    }

    @Override
    public void release() {
        super.release();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void releaseBrowser() {
    }
}
