package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of Alibaba Cloud HTTPDNS's service (see README). No HTTPDNS server can be had here, so a
 * host is resolved in the background through the system resolver. As the SDK's asynchronous form,
 * getIpByHostAsync answers the address resolved so far, or null while none is known (and then
 * starts the lookup).
 */
public class HttpDnsService {

    private final Map<String, String> ips = new ConcurrentHashMap<>();
    private final Set<String> pending = ConcurrentHashMap.newKeySet();

    public String getIpByHostAsync(final String host) {
        String ip = ips.get(host);
        if (ip == null && pending.add(host)) {
            Thread lookup = new Thread(() -> {
                try {
                    ips.put(host, InetAddress.getByName(host).getHostAddress());
                } catch (UnknownHostException e) {
                    // Not resolved: asked again on the next call.
                } finally {
                    pending.remove(host);
                }
            }, "httpdns");
            lookup.setDaemon(true);
            lookup.start();
        }
        return ip;
    }
}
