/*
 * Resolves host names for OkHttp: when enabled, it first asks the HTTPDNS service for an IP. If
 * the service is missing or disabled, returns nothing, or throws, the system resolver is used
 * instead.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.exoplayer;

import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.yanxishe.httpclient.HttpDNSHelp;
import com.eltalix.debug.klog.KLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class ExoplayOkHttpDns implements Dns {

    private HttpDnsService httpDnsService;
    /**
     * Starts false, so lookups use only the system resolver until setEnabled(true) is called.
     */
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ExoplayOkHttpDns() {
        httpDnsService = HttpDNSHelp.instant().getHttpdns();
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String ip = null;
        try {
            if (httpDnsService != null&&enabled) {
                // The async query can return an empty result; the miss is then logged if the
                // network is connected, and control falls through to the system lookup.
                ip = httpDnsService.getIpByHostAsync(hostname);
                if (!TextUtils.isEmpty(ip)) {
                    KLog.i("OkHttpDns获取ip：--->>" + ip);
                    return Arrays.asList(InetAddress.getAllByName(ip));
                } else if (NetUtils.isNetworkConnected()) {
                    KLog.i("OkHttpDns获取hostname：--->>" + hostname + "--->>IP:" + ip);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
