/*
 * Collects device identifiers and derives a persistent device id from them. getDeviceId2 builds
 * the id only after AgreementUtils reports agreement. It joins the MAC address, IMEI, build
 * serial, Android ID and model, passes the result through FileMd5Utils.encrypt, and caches it in
 * shared preferences. The other getters each catch exceptions and fall back to an empty string.
 * Lookups go through the context held by AppContextHolder, so that context must be set before any
 * call.
 */
package app.common;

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

/**
 * 设备参数工具类
 */
public class DeviceInfo2 {
    /**
     * URL-encoded once when the class loads, so a space in the model name becomes a plus sign.
     */
    public static final String deviceModel = URLEncoder.encode(android.os.Build.MODEL);

    public static String systemVersion = URLEncoder.encode(Build.VERSION.RELEASE);


    /**
     * @return 去掉冒号的wifi mac地址
     */

    public static String getMacAddress(){
        // Stays empty when the connection info is null or the lookup throws; colons are stripped,
        // so aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
        String macAddress = "";
        try{
            WifiInfo wifiInfo = ((WifiManager)AppContextHolder.getInstance().getContext()
                    .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if(null != wifiInfo){
                macAddress = wifiInfo.getMacAddress();
                macAddress = macAddress != null ? macAddress.replaceAll(":",""):"";
            }

        } catch(Exception e){
            e.printStackTrace();
        }
        return macAddress;
    }

    public static String getDeviceId2(){
        // Without agreement nothing is read or stored, and callers get an empty id.
        if(!AgreementUtils.isAgreed()) return "";
        SharedPreferences sp = AppContextHolder.getInstance().getContext()
                .getSharedPreferences("app_preference", Context.MODE_PRIVATE);
        // A stored id skips everything below, so the parts are combined only when no non-empty
        // value is stored yet.
        String did = sp.getString("did_key","");
        if(TextUtils.isEmpty(did)){
            String macAddress = getMacAddress();
            String imei = getImei();
            String serialNum = android.os.Build.SERIAL;
            String androidId = getAndroidId();
            String deviceInfo = deviceModel;
            if(null != deviceInfo)Log.d("deviceInfo",deviceInfo);
            // The parts are joined without separators; StringBuffer appends a null part as the
            // text null.
            did = new StringBuffer().append(macAddress)
                    .append(imei)
                    .append(serialNum)
                    .append(androidId)
                    .append(deviceInfo).toString();

            // If encrypt yields an empty result, the raw concatenation is kept and stored instead.
            String ddd = FileMd5Utils.getInstance().encrypt(did);
            if(!TextUtils.isEmpty(ddd)){
                did = ddd;
            }

            // apply writes to disk asynchronously, but later reads through the same preferences
            // see the value at once.
            sp.edit().putString("did_key",did).apply();
        }

        return did;
    }
    /**
     * 返回源生的android id
     */
    public static String getAndroidId() {
        try {
            // Any exception yields an empty string; a null from the settings provider is returned
            // as is.
            return Settings.Secure.getString(AppContextHolder.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getImei(){

        String imei = "";
        try{
            // 必须包含 READ_PHONE_STATE 权限
            imei = ((TelephonyManager) AppContextHolder.getInstance().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // Only a non-empty value is URL-encoded; a null from getDeviceId is returned
            // unchanged, while an exception leaves the empty default.
            if(!TextUtils.isEmpty(imei)){
                imei = URLEncoder.encode(imei);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return imei;
    }


}
