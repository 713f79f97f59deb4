/*
 * Concrete queue used with raw types: it regroups queued entries into batches of 10 and refuses
 * new messages once the emitter is cancelled or before launch() has run. Each refusal is logged
 * and, when the network is connected, reported to CrashHandler one second later on GsonHolder's
 * handler, at most once per kind.
 */
package com.eltalix.debug.alilog.net;

import com.eltalix.debug.alilog.net.exception.LogNetClientCancleException;
import com.eltalix.debug.alilog.net.exception.LogNetClientStopException;

import com.eltalix.debug.klog.CrashHandler;
import com.eltalix.debug.klog.EltaLixLog;

import app.common.GsonHolder;
import app.common.NetworkUtils;

public class LogMessageClient extends AbstractLogMessageQueue {


    public LogMessageClient(LogServerConversation serverConversation, int prefetch) {
        super(serverConversation, prefetch);

    }


    @Override
    public MessageListOptimizer createOptimizer() {
        // With 10, for example, 25 queued entries become groups of 10, 10 and 5.
        return new LogMessageListOptimizer(10);
    }

    @Override
    protected boolean beforeAdd(AliInfoListPostData message) {

        // Checked first, so a client that was never prepared reports a cancel rather than a stop.
        if (isUpstreamCancelled()) {
            String reason = "AliLogMessageClient has been cancled ,should re-Init";
            reportCancel(reason);
            return false;
        }
        if (isLaunchPending()) {
            String reason = "AliLogMessageClient has been stoped ,should re-Start";
            reportStop(reason);
            return false;
        }
        return true;
    }

    @Override
    protected boolean canLaunch() {

        return true;
    }

    @Override
    protected boolean canPrepare() {

        return true;
    }

    /**
     * Set only when a report is posted, so a refusal while offline is logged now and can still be
     * reported later.
     */
    boolean stopReported = false;
    boolean cancelReported = false;

    private void reportCancel(final String reason) {
        EltaLixLog.logErrorFormat(tag, reason);


        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        if (cancelReported) return;
        GsonHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CrashHandler.reportThrowable(new LogNetClientCancleException(reason));
            }
        }, 1000);
        cancelReported = true;
    }


    private void reportStop(final String reason) {
        EltaLixLog.logErrorFormat(tag, reason);

        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        if (stopReported) return;
        GsonHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CrashHandler.reportThrowable(new LogNetClientStopException(reason));
            }
        }, 1000);
        stopReported = true;
    }


}
