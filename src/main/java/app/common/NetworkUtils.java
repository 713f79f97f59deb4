/*
 * Sorts the active connection into the numeric codes described below and exposes them as names,
 * yes/no checks and the device's private-range IP address. getNetworkType, through the application
 * from AppContextHolder, is the source for every public method. Each call queries the connectivity
 * service again, so getNetworkTypeName can query it up to three times.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Network type codes: 0 means no active network or a failed lookup, 1 wifi, 2 mobile with other
 * or no extra info, 3 mobile reporting cmnet.
 */
public class NetworkUtils {
	/**
	 * 获取IP地址
	 */
	public static String getIpAddress() {
		// Returns no_net when there is no connection and net_get_error if enumeration throws. It
		// returns the literal string null when no address qualifies, and otherwise the last
		// qualifying address across all interfaces.
		String ip = "null";
		if (isNetworkConnected()) {
			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddv = intf
							.getInetAddresses(); enumIpAddv.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddv.nextElement();
						if (!inetAddress.isLoopbackAddress()
								&& !inetAddress.isLinkLocalAddress()
								&& inetAddress.isSiteLocalAddress()) {
							ip = inetAddress.getHostAddress();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ip = "net_get_error";
			}
		} else {
			ip = "no_net";
		}
		Log.v("updateIpAddress", ip);
		return ip;
	}

	private static int getNetworkType() {
		// A null application makes getSystemService throw NullPointerException; the empty catch
		// swallows it and the result is 0.
		Context context = AppContextHolder.getInstance().getApplication();
		int netType = 0;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo == null) {
				return 0;
			}

			int networkType = networkInfo.getType();
			if (networkType == ConnectivityManager.TYPE_MOBILE) {
				// A mobile network with null or empty extra info counts as type 2.
				String extraInfo = networkInfo.getExtraInfo();
				netType = 2;
				if (extraInfo != null && !extraInfo.equals("")) {
					// Locale.ENGLISH keeps lowercasing independent of the device locale, so CMNET
					// also matches.
					if (extraInfo.toLowerCase(Locale.ENGLISH).equals("cmnet")) {
						netType = 3;
					} else {
						netType = 2;
					}
				}
			} else if (networkType == ConnectivityManager.TYPE_WIFI) {
				netType = 1;
			}
		} catch (Exception ignored) {
		}
		return netType;
	}

	public static String getNetworkTypeName() {
		// Each comparison calls getNetworkType afresh; code 2 maps to cmwap whatever extra info
		// the mobile network reported.
		if (getNetworkType() == 1) {
			return "wifi";
		}
		if (getNetworkType() == 2) {
			return "cmwap";
		}
		if (getNetworkType() == 3) {
			return "cmnet";
		}
		return "disconnection";
	}

	/**
	 * 判断当前网络是否已经连接
	 */
	public static boolean isNetworkConnected() {
		return getNetworkType() != 0;
	}

	/**
	 * 判断当前状态是否为 wifi
	 */
	public static boolean isWifi() {
		return getNetworkType() == 1;
	}
}
