/*
 * Estimates the offset between the device clock and the server clock so that getServerTime can
 * return server-aligned time. syncServerTime records the request start and calls the server time
 * API. On success it either retries, when the round trip took more than 2000 ms, or stores the
 * offset and marks the sync done. Failures are ignored and leave synced false, so resyncIfNeeded
 * can try again. The singleton lives in a holder class that is loaded on the first getInstance
 * call.
 */
package app.config2;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.application.config.bean.ServerTime;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.servertime.ServerTimeApi;

import app.callback.HttpCallback2;

public class ServerTimeSync {
    private ServerTimeApi timeApi;

    private boolean synced;

    private long timeDeviation;

    private long startTime;

    private int maxRetries = 3;
    private int retryCount = 0;

    private static class InstanceHolder {
        private static ServerTimeSync instance = new ServerTimeSync();
    }

    public static ServerTimeSync getInstance() {
        return ServerTimeSync.InstanceHolder.instance;
    }


    public void syncServerTime() {
        if(timeApi == null) {
            timeApi = HttpRestManager.getInstance().createService(ServerTimeApi.class);
        }

        startTime = System.currentTimeMillis();

        HttpResultMerger.subscribeWithCallback(timeApi.getServerTime(), new HttpCallback2<ServerTime>() {
            @Override
            public void onSuccess(int httpStatusCode, ServerTime serverTime) {
                long current = System.currentTimeMillis();
                // 请求耗时超过 2 秒且未超过重试次数时重新同步
                boolean loadOk = (current - startTime) <= 2000;
                // retryCount is reset only by resyncIfNeeded, so at most three retries follow that
                // call, and the fourth response is accepted however slow it was.
                if(!loadOk && retryCount < maxRetries) {
                    retryCount += 1;
                    syncServerTime();
                }
                else {
                    synced = true;
                    // The offset is measured from the request start. For example, a start of 1000
                    // and a server stamp of 1600 give 600, and getServerTime then adds 600 to the
                    // local clock.
                    timeDeviation = serverTime.getServer_time_stamp() - startTime;
                    EltaLixLog.recordWithDetail("ConfigServerTime", "服务器时间同步",
                            String.format("mStartTime=%s ,serverTime=%s timeDeviation=%s ", startTime, serverTime.getServer_time_stamp(), timeDeviation));
                }
            }

            @Override
            public void onFail(int httpStatusCode, Throwable e) {

            }
        });
    }


    public long getServerTime() {
        return System.currentTimeMillis() + getTimeDeviation();
    }

    public long getTimeDeviation() {
        return timeDeviation;
    }

    public void resyncIfNeeded() {
        if(!synced) {
            retryCount = 0;
            syncServerTime();
        }
    }

    private ServerTimeSync() {

    }
}
