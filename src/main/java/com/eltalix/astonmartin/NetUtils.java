/*
 * Reports connectivity as an integer code read from the application's ConnectivityManager, with
 * name and boolean helpers built on that code. It also looks up a local address, but only when
 * connected. Each helper queries the system again rather than caching.
 */
package com.eltalix.astonmartin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class NetUtils {

    /**
     * Returns the text no_net when not connected, and net_get_error if enumeration throws.
     * Otherwise it returns the last site-local address found across all interfaces that is neither
     * loopback nor link-local, or the string null when none matches. Every result is logged at
     * verbose level.
     */
    public static String getIpAddress() {
        String ipv4 = "null";
        if (!NetUtils.isNetworkConnected()) {
            ipv4 = "no_net";
            Log.v("updateIpAddress", ipv4);
            return ipv4;
        }
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface ni = en.nextElement();
                for (Enumeration<InetAddress> enAddr = ni.getInetAddresses(); enAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress.isSiteLocalAddress()) {
                        ipv4 = inetAddress.getHostAddress();

                    }
                }
            }


        } catch (Exception e) {
            ipv4 = "net_get_error";
            e.printStackTrace();
        }
        Log.v("updateIpAddress", ipv4);
        return ipv4;

    }

    /**
     * Codes: 0 is none or unknown, 1 is Wi-Fi, 2 is mobile, and 3 is mobile whose extra info is
     * "cmnet", ignoring case. Mobile with empty extra info counts as 2. Other types, and
     * exceptions, which are swallowed, count as 0.
     */
    public static int getNetworkType() {
        int iNetworkType = 0;
        Context context = ApplicationContextHolder.getInstance().getApplication();
        try {
            // A null application context throws inside the try, and the result is then 0.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                iNetworkType = 0;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                String strExtra = info.getExtraInfo();
                if (strExtra == null || strExtra.equals("")) {
                    iNetworkType = 2;
                } else {
                    if (strExtra.toLowerCase(Locale.ENGLISH).equals("cmnet")) {
                        iNetworkType = 3;
                    } else {
                        iNetworkType = 2;
                    }
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                iNetworkType = 1;
            }
            return iNetworkType;
        } catch (Exception e) {
        }
        return iNetworkType;
    }

    /**
     * Maps codes 1, 2 and 3 to names. Code 2 is named cmwap, although it covers every mobile
     * connection except cmnet. Each branch calls getNetworkType again.
     */
    public static String getNetworkTypeName() {
        if (NetUtils.getNetworkType() == 1) {
            return "wifi";
        } else if (NetUtils.getNetworkType() == 2) {
            return "cmwap";
        } else if (NetUtils.getNetworkType() == 3) {
            return "cmnet";
        }
        return "disconnection";
    }

    public static boolean isNetworkConnected() {
        // Any nonzero code counts as connected, including both mobile codes.
        return getNetworkType() == 0 ? false : true;
    }

    public static boolean isWifi() {
        return getNetworkType() == 1;
    }
}
