package com.eltalix.connect.dns;

import com.eltalix.yanxishe.httpclient.OkHttpDns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * The address a host resolves to, for requests made to the address directly (the web view's
 * HTTPDNS path); "" when the host does not resolve.
 */
public class HttpDNSUtils {

    public static String resolveHostIp(String host) {
        try {
            List<InetAddress> addresses = OkHttpDns.getInstance().lookup(host);
            return addresses.isEmpty() ? "" : addresses.get(0).getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }
}
