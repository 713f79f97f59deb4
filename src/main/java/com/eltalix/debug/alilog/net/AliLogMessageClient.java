/*
 * Log client built on AbsConsoleMessageScheduler: it supplies an optimizer that regroups queued
 * posts into batches of ten entries, and a beforeAdd gate that refuses new data while the
 * dispatcher is cancelled or a launch is pending. Every refusal is logged. While the network is
 * connected, each kind of refusal is also reported once to the crash reporter, one second later,
 * through the main handler.
 */
package com.eltalix.debug.alilog.net;

import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.debug.alilog.net.exception.LogNetClientCancleException;
import com.eltalix.debug.alilog.net.exception.LogNetClientStopException;
import com.eltalix.debug.klog.KLog;
import com.tencent.bugly.crashreport.CrashReport;

public class AliLogMessageClient extends AbsConsoleMessageScheduler {

    public AliLogMessageClient(ILogServerConversation conversation, int maxThread) {
        super(conversation,maxThread);
    }

    @Override
    protected boolean onPrepare() {
        return true;
    }

    @Override
    protected boolean onLaunch() {
        return true;
    }

    @Override
    public IMessageListOptimizer createOptimizer() {
        return new AliLogMessageListOptimizer(10);
    }

    /**
     * Latches for the two reports; once one is set, later refusals of that kind are only logged.
     */
    boolean stopReported=false;
    boolean cancelReported=false;

    private void reportCancel(final String reason){
        KLog.log(tag,reason);
        // The offline check comes before the latch, so a refusal seen offline leaves the latch
        // unset and a later one seen online is still reported.
        if(!NetUtils.isNetworkConnected()){
            return;
        }
        if(cancelReported){
            return;
        }

        // The latch is set when the report is posted, not when the delayed runnable runs.
        HDSingleInstance.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CrashReport.postCatchedException(new LogNetClientCancleException(reason));
            }
        },  1000);

        cancelReported=true;
    }

    private void reportStop(final String reason){
        KLog.log(tag,reason);
        if(!NetUtils.isNetworkConnected()){
            return;
        }
        if(stopReported){
            return;
        }

        HDSingleInstance.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CrashReport.postCatchedException(new LogNetClientStopException(reason));
            }
        },  1000);

        stopReported=true;
    }

    @Override
    protected boolean beforeAdd(AliInfoListPostData data) {
        // Cancellation is checked first, so when both states hold only the cancel report is made;
        // returning false keeps the data out of the queue.
        if(isDispatcherCancelled()){
            reportCancel("AliLogMessageClient has been cancled ,should re-Init");
            return false;
        }
        if(isLaunchPending()){
            reportStop("AliLogMessageClient has been stoped ,should re-Start");
            return false;
        }
        return true;
    }
}
