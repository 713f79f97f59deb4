/*
 * Resolves hostnames for the OkHttp client, trying the HttpDns service when Config enables it and
 * using the system resolver whenever that step yields no address.
 */
package com.eltalix.yanxishe.httpclient;

import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.eltalix.debug.Config;
import com.socks.library.KLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 优先使用 HttpDns 解析域名，失败时回退到系统 DNS
 */
public class OkHttpDns implements Dns {
    private static OkHttpDns instance = null;
    HttpDnsService httpdns;

    private OkHttpDns() {
        httpdns = HttpDNSHelp.instant().getHttpdns();
    }

    /**
     * Creates the instance on first use, taking its resolver from HttpDNSHelp.
     */
    public static OkHttpDns getInstance() {

        if (null == instance) {
            instance = new OkHttpDns();
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {

        List inetAddresses = null;
        if (Config.isHttpDnsEnable()) {
            try {
                // A null or empty answer leaves the list null, which sends the lookup on to the
                // system resolver.
                String ip = httpdns.getIpByHostAsync(hostname);
                if (!TextUtils.isEmpty(ip)) {
                    KLog.e("OkHttpDns", "ip:" + ip);
                    // getAllByName on an IP literal only parses it, without making another DNS
                    // query.
                    inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
                    KLog.e("OkHttpDns", "inetAddresses:" + inetAddresses);

                } else {
                    KLog.e("OkHttpDns", "ip:" + ip);
                }
            } catch (Exception e) {
                // Any failure is only printed, and the system resolver is used afterwards.
                e.printStackTrace();
            }
        }

        if (null == inetAddresses) {
            inetAddresses = Dns.SYSTEM.lookup(hostname);
        }

        return inetAddresses;
    }

}
