/*
 * Checks a TLS session's certificate against the Host request header of the given connection
 * instead of the URL host, using the platform's default hostname verifier. Without a connection,
 * verification always fails.
 */
package com.eltalix.yanxishe.web.dns;

import android.annotation.SuppressLint;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HostHeaderVerifier implements HostnameVerifier {
    HttpsURLConnection connection;

    public HostHeaderVerifier(HttpsURLConnection connection) {
        this.connection = connection;
    }

    @SuppressLint("BadHostnameVerifier")
    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (connection != null) {
            String requestProperty = connection.getRequestProperty("Host");
            if (requestProperty == null) {
                // host header is not set, use original hostname
                requestProperty = connection.getURL().getHost();
            }
            HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
            return hv.verify(requestProperty, session);
        } else {
            return false;
        }
    }
}
