/*
 * Builds a device identifier from hardware and system values and keeps it in shared preferences,
 * so it is computed only while no stored value exists. Nothing is read until privacy consent is
 * recorded. The MAC and Android ID readers return an empty string when their lookup throws, and
 * getImei also returns an empty string on an exception. A failed source then adds no text to the
 * concatenation.
 */
package com.eltalix.astonmartin;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;

public class SysInfo {

    /**
     * Encoded once at class load with the platform default charset, so a space becomes "+" and
     * reserved characters are percent-escaped.
     */
    public static final String urlEncodedModel = URLEncoder.encode(Build.MODEL);

    public static String urlEncodedOsVersion = URLEncoder.encode(Build.VERSION.RELEASE);

    public static String getDeviceIdentifier() {
        if (!PrivacyPolicyHelper.isPrivacyAgreed()) {
            // Before consent, callers get an empty string and nothing is read or stored.
            return "";
        }
        SharedPreferences sp = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        String did = sp.getString("did_key", "");
        if(TextUtils.isEmpty(did)){
            String macAdd = getMacAddress();
            String imei = getImei();
            String serial = Build.SERIAL;
            String androidId = getAndroidId();
            String deviceInfo = urlEncodedModel;
            if (deviceInfo != null) {
                Log.d("deviceInfo", deviceInfo);
            }
            // The parts are joined with no separator, and StringBuffer appends a null part as the
            // text "null". If md5OfString returns an empty result, the raw concatenation is stored
            // instead of a hash.
            String pre_id = new StringBuffer().append(macAdd).append(imei).append(serial).append(androidId).append(deviceInfo).toString();
            String md5OfString = EncryptUtil.getInstance().md5OfString(pre_id);
            if(!TextUtils.isEmpty(md5OfString)){
                pre_id = md5OfString;
            }
            // Saved with apply, which writes asynchronously; later calls return the stored value
            // without reading the sources again.
            sp.edit().putString("did_key", pre_id).apply();
            did = pre_id;
        }
        return did;
    }

    public static String getImei() {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ApplicationContextHolder.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                imei = URLEncoder.encode(imei);
            }
            // A null from getDeviceId is returned as it is, because only non-empty values are
            // encoded.
            return imei;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMacAddress() {
        String macAddress = "";
        try {
            WifiManager wifiMgr = (WifiManager) ApplicationContextHolder.getInstance().getApplication().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
            if (null != wifiInfo) {
                macAddress = wifiInfo.getMacAddress();
                if (null != macAddress) {
                    // Colons are removed, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
                    macAddress = macAddress.replaceAll(":", "");
                } else {
                    macAddress = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            macAddress = "";
        }
        return macAddress;
    }

    public static String getAndroidId() {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(ApplicationContextHolder.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
