package com.eltalix.yanxishe.web.dns;

import android.annotation.SuppressLint;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks the server certificate against the host name the connection asks for rather than the
 * address it dialed. It reads the connection's Host request property, falls back to the URL host,
 * and passes that name to the platform default verifier. With no connection it rejects.
 */
public class HDHostnameVerifier implements HostnameVerifier {
    HttpsURLConnection connection;

    public HDHostnameVerifier(HttpsURLConnection connection) {
        this.connection = connection;
    }

    @SuppressLint("BadHostnameVerifier")
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        if (connection != null) {
            // The s argument is ignored; after DNSWebClient rewrites the URL it would be an IP.
            String requestHeaderHost = connection.getRequestProperty("Host");
            if (requestHeaderHost == null) {
                requestHeaderHost = this.connection.getURL().getHost();
            }
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(requestHeaderHost, sslSession);
        } else {
            return false;
        }
    }
}
