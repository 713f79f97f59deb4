/*
 * Adapts a DLNA discovery handler to the shared browse-adapter base, which receives the handler
 * name and the 60/10 timeout and interval values. The handler is built on the first startBrowse
 * and reused afterwards. Its discoveries pass through a bridge that marks each service online and
 * forwards it to the listener given to setBrowseListener. Both stopBrowse and release clear that
 * listener, so discoveries are dropped until a new one is set. destroy and releaseBrowser do
 * nothing.
 */
package com.hpplay.sdk.source.browse.adapter;

import android.content.Context;

import com.hpplay.sdk.source.browse.info.BrowseServiceInfo;
import com.hpplay.sdk.source.browse.listener.BrowseServiceListener;
import com.hpplay.sdk.source.browse.handler.DLNABrowserHandler;

import java.lang.ref.WeakReference;

public class DLNABrowserAdapter
        extends BaseBrowserAdapter {
    private static final String LOG_TAG = "DLNABrowserAdapter";
    private static final String HANDLER_NAME = "AliveDLNAHandler";
    private static final int ALIVE_TIMEOUT = 60;
    private static final int ALIVE_INTERVAL = 10;
    private final Context context;
    private DLNAListenerBridge listenerBridge;
    private DLNABrowserHandler browserHandler;
    private BrowseServiceListener listener;

    public DLNABrowserAdapter(Context context) {
        super(context, HANDLER_NAME, ALIVE_TIMEOUT, ALIVE_INTERVAL);
        this.context = context;
        listenerBridge = new DLNAListenerBridge(this);
    }

    @Override
    public void setBrowseListener(BrowseServiceListener reference) {
        super.setBrowseListener(reference);
        // The listener is kept locally as well, because the bridge forwards discoveries to this
        // field.
        this.listener = reference;
    }

    @Override
    public void startBrowse() {
        // The bridge is attached only when the handler is created, so repeated starts reuse the
        // same handler and bridge.
        if (browserHandler == null) {
            browserHandler = new DLNABrowserHandler(context);
            browserHandler.setBrowseListener(listenerBridge);
        }
        browserHandler.startBrowse();
    }

    @Override
    public void stopBrowse() {
        super.release();
        if (browserHandler != null) {
            // The handler is only stopped, not released, and the field keeps it for the next
            // startBrowse.
            browserHandler.stopBrowse();
        }
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void release() {
        super.release();
        if (browserHandler != null) {
            // The field still holds the released handler, so a later startBrowse reuses this same
            // instance rather than building a new one.
            browserHandler.release();
        }
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void releaseBrowser() {
    }

    /**
     * Holds the adapter through a WeakReference, so a handler that keeps the bridge does not keep
     * the adapter reachable.
     */
    private static class DLNAListenerBridge
            implements BrowseServiceListener {
        private WeakReference<DLNABrowserAdapter> adapterRef;

        private DLNAListenerBridge(DLNABrowserAdapter reference) {
            adapterRef = new WeakReference<>(reference);
        }

        public void serviceAdded(final BrowseServiceInfo serviceInfo) {
            if (adapterRef != null) {
                final DLNABrowserAdapter adapter = adapterRef.get();
                // A discovery is dropped if the adapter has been collected or its listener has
                // been cleared.
                if (adapter != null) {
                    serviceInfo.setOnline(true);
                    if (adapter.listener != null) {
                        adapter.listener.serviceAdded(serviceInfo);
                    }
                }
            }
        }

        /**
         * Removal and alive events are not forwarded.
         */
        public void serviceRemoved(BrowseServiceInfo serviceInfo) {
        }

        public void serviceAlive(BrowseServiceInfo serviceInfo) {
        }
    }
}
