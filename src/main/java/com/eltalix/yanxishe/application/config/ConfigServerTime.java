/*
 * Keeps one process-wide offset between the server clock and the local clock. syncTime records the
 * local time, asks the server for its timestamp, and on success stores the difference as
 * timeDeviation, which getCurrentServerTime adds to the local clock. A reply slower than 2 seconds
 * starts a new attempt instead, until maxRetries extra attempts have been made, after which the
 * slow result is accepted. A failed request changes nothing, so synced stays false and
 * syncIfNotSynced can try again later.
 */
package com.eltalix.yanxishe.application.config;

import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.application.config.api.ConfigApi;
import com.eltalix.yanxishe.application.config.bean.ServerTime;

public class ConfigServerTime {
    /**
     * Reset at the start of every attempt, so the 2-second check and the deviation both use the
     * latest request only.
     */
    private long startTime;
    private long timeDeviation;

    private ConfigApi configApi;

    public static ConfigServerTime getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 进行一次以本地时间为准的服务器时间同步。
     */
    public void syncTime() {
        if (configApi == null) {
            configApi = HttpRestManager.getInstance().createService(ConfigApi.class);
        }
        startTime = System.currentTimeMillis();
        HttpRxCom.subscribeWithCallback(configApi.getServerTime(), new IHttpCallBack<ServerTime>() {
            @Override
            public void onFail(int code, Throwable e) {
            }

            @Override
            public void onSuccess(int code, ServerTime serverTime) {
                // 响应超过 2 秒时重新同步，最多重试 maxRetries 次
                if (System.currentTimeMillis() - startTime <= 2000L
                        || retryCount >= maxRetries) {
                    synced = true;
                    // Measured against the send time, not the reply time, so request latency is
                    // counted in the offset; server 1800 with startTime 1000 gives 800.
                    timeDeviation = serverTime.getServer_time_stamp() - startTime;
                    KLog.warn("200001", "服务器时间同步", String.format("mStartTime=%s ,serverTime=%s timeDeviation=%s ",
                            startTime, serverTime.getServer_time_stamp(), timeDeviation));
                } else {
                    retryCount++;
                    syncTime();
                }
            }

        });
    }

    /**
     * 获取当前服务器时间
     */
    public long getCurrentServerTime() {
        // Until a sync succeeds timeDeviation is 0, so this returns plain local time.
        return System.currentTimeMillis() + getTimeDeviation();
    }

    /**
     * Set only on an accepted reply; never cleared afterwards.
     */
    private boolean synced;

    public long getTimeDeviation() {
        return timeDeviation;
    }

    private int maxRetries = 3;
    private int retryCount = 0;


    public void syncIfNotSynced() {
        if (!synced) {
            // Each new round gets the full retry allowance again.
            retryCount = 0;
            syncTime();
        }
    }


    private ConfigServerTime() {
    }

    private static class InstanceHolder {
        private static ConfigServerTime instance = new ConfigServerTime();
    }
}
