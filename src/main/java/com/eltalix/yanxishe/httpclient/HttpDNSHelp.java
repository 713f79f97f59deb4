package com.eltalix.yanxishe.httpclient;

import com.alibaba.sdk.android.httpdns.HttpDnsService;

/**
 * Holds the one HTTPDNS service that the app's resolvers ask ({@link OkHttpDns}, the player's ExoplayOkHttpDns).
 */
public class HttpDNSHelp {

    private static HttpDNSHelp instance;

    private final HttpDnsService httpdns = new HttpDnsService();

    public static synchronized HttpDNSHelp instant() {
        if (instance == null) {
            instance = new HttpDNSHelp();
        }
        return instance;
    }

    public HttpDnsService getHttpdns() {
        return httpdns;
    }
}
