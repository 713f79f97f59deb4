/*
 * Builds the TLS socket for one HttpsURLConnection, using that connection's Host header, when
 * present, as both the SNI name and the name the certificate is checked against. Only the overload
 * that takes an existing socket does this. It closes that socket if asked, opens a new TLS socket
 * to the same address and port, drops SSL-named protocols, sets SNI and completes the handshake
 * before returning. The other createSocket overloads return null, and both cipher-suite queries
 * return empty arrays.
 */
package com.eltalix.yanxishe.web.dns;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import com.eltalix.debug.klog.EltaLixLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SniSocketFactory extends SSLSocketFactory {
    private final String tag = SniSocketFactory.class.getSimpleName();
    /**
     * Platform default verifier, applied to the chosen SNI hostname after the handshake rather
     * than to the host argument.
     */
    HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    private HttpsURLConnection connection;

    public SniSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Figure out what the proper SNI hostname should be
        String hostname;
        // When the header is set it wins over the host argument, so the name sent in SNI and
        // checked against the certificate can differ from the host that was dialled.
        String requestProperty = connection.getRequestProperty("Host");
        if (requestProperty != null) {
            hostname = requestProperty;
        } else {
            hostname = host;
        }
        EltaLixLog.logVerboseFormat(tag, "customized createSocket. host: " + hostname);
        // The peer address is read before any close, so the new TLS socket can connect to the same
        // address.
        InetAddress address = socket.getInetAddress();
        if (autoClose) {
            // When we return the socket, the connection must be
            // considered closed.
            socket.close();
        }

        // A handshake timeout of 0 means none is applied. The SSLSocket made below is a fresh
        // connection to address and port, not layered over the given socket.
        SSLCertificateSocketFactory sslSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);

        SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket(address, port);

        // Enable every protocol the socket supports, except the obsolete SSL versions
        String[] supportedProtocols = sslSocket.getSupportedProtocols();
        List<String> protocols = new ArrayList<>();
        for (String protocol : supportedProtocols) {
            // For example, supported SSLv3, TLSv1 and TLSv1.2 leave only TLSv1 and TLSv1.2
            // enabled.
            if (!protocol.startsWith("SSL")) {
                protocols.add(protocol);
            }
        }
        sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        // Enable SNI on the socket.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            EltaLixLog.logVerboseFormat(tag, "Setting SNI hostname");
            sslSocketFactory.setHostname(sslSocket, hostname);
        } else {
            EltaLixLog.logVerboseFormat(tag, "No documented SNI support on Android <4.2, trying with reflection");
            try {
                // A failure here is only logged, so the handshake goes ahead without SNI.
                java.lang.reflect.Method setHostnameMethod =sslSocket.getClass().getMethod("setHostname", String.class);
                setHostnameMethod.invoke(sslSocket, hostname);
            } catch (Exception e) {
                EltaLixLog.logVerboseFormat(tag, "SNI not useable", e);
            }
        }

        // Verify that the certificate matches the hostname
        SSLSession sss = sslSocket.getSession();
        // getSession runs the handshake if it has not happened yet. On a name mismatch the socket
        // is closed before the exception is thrown, so it is not left open.
        if (!hostnameVerifier.verify(hostname, sss)) {
            sslSocket.close();
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + hostname);
        }
        EltaLixLog.logVerboseFormat(tag, "Established " + sss.getProtocol() + " connection with "
                + sss.getPeerHost() + " using " + sss.getCipherSuite());

        return sslSocket;

    }

    @Override
    public Socket createSocket() throws IOException {
        return null;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return null;
    }
}
