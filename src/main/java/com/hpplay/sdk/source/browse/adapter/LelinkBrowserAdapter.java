/*
 * Adapts a JmDNSBrowerHandler to the shared browse-adapter base, creating the handler on the first
 * startBrowse and keeping it afterwards. Its discoveries pass through a weakly held bridge that
 * marks each service online and forwards it to the listener set through setBrowseListener.
 * stopBrowse is release, which runs the base release, stops the handler and drops this adapter's
 * reference to the bridge. destroy goes through releaseBrowser, which releases the handler but
 * keeps the field set, so a later startBrowse reuses that instance.
 */
package com.hpplay.sdk.source.browse.adapter;

import android.content.Context;

import com.hpplay.utils.LeLog;
import com.hpplay.sdk.source.browse.info.BrowseServiceInfo;
import com.hpplay.sdk.source.browse.listener.BrowseServiceListener;
import com.hpplay.sdk.source.browse.handler.JmDNSBrowerHandler;

import java.lang.ref.WeakReference;

public class LelinkBrowserAdapter
        extends BaseBrowserAdapter {
    private static final String LOG_TAG = "LelinkBrowserAdapter";
    private static final String HANDLER_NAME = "AliveLelinkHandler";
    private static final int ALIVE_TIMEOUT = 60;
    private static final int ALIVE_INTERVAL = 10;
    private final Context context;
    private LelinkListenerBridge listenerBridge;
    private JmDNSBrowerHandler browserHandler;
    private BrowseServiceListener listener;

    public LelinkBrowserAdapter(Context context) {
        super(context, HANDLER_NAME, ALIVE_TIMEOUT, ALIVE_INTERVAL);
        LeLog.d("LelinkBrowserAdapter", " new lelink adpter ");
        this.context = context;
        // The bridge is built here so it exists before the first startBrowse attaches it to a new
        // handler.
        listenerBridge = new LelinkListenerBridge(this);
    }

    @Override
    public void setBrowseListener(BrowseServiceListener lsn) {
        super.setBrowseListener(lsn);
        listener = lsn;
    }

    @Override
    public void startBrowse() {
        LeLog.d("LelinkBrowserAdapter", "Lelink scan");
        // The bridge check and the handler setup run only while no handler exists, so once one has
        // been created it keeps the bridge it was given.
        if (browserHandler == null) {
            if (listenerBridge == null) {
                listenerBridge = new LelinkListenerBridge(this);
            }
            browserHandler = new JmDNSBrowerHandler(context);
            browserHandler.setBrowseListener(listenerBridge);
        }
        browserHandler.startBrowse();
    }

    @Override
    public void stopBrowse() {
        release();
    }

    @Override
    public void destroy() {
        releaseBrowser();
    }

    @Override
    public void release() {
        super.release();
        if (browserHandler != null) {
            browserHandler.stopBrowse();
        }
        // The bridge is created in the constructor, and again by startBrowse when it is missing
        // before the handler exists. Clearing it here does not detach it from
        // a handler that already holds it.
        if (listenerBridge != null) {
            listenerBridge = null;
        }
    }

    @Override
    public void releaseBrowser() {
        if (browserHandler != null) {
            browserHandler.release();
        }
    }

    private static class LelinkListenerBridge
            implements BrowseServiceListener {
        private WeakReference<LelinkBrowserAdapter> adapterRef;

        private LelinkListenerBridge(LelinkBrowserAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        public void serviceAdded(final BrowseServiceInfo serviceInfo) {
            if (adapterRef != null) {
                final LelinkBrowserAdapter adapter = adapterRef.get();
                if (adapter != null) {
                    // Each discovered service is flagged online before it reaches the listener.
                    serviceInfo.setOnline(true);
                    adapter.listener.serviceAdded(serviceInfo);
                }
            }
        }

        /**
         * Removal and alive events are ignored.
         */
        public void serviceRemoved(BrowseServiceInfo serviceInfo) {
        }

        public void serviceAlive(BrowseServiceInfo serviceInfo) {
        }
    }
}
