/*
 * Builds a device identifier on the first call by joining MAC address, IMEI, serial, Android ID
 * and model text, hashing the result with MD5, and storing it under "did_key" in the
 * "app_preference" preferences. Later calls return the stored value without querying the device
 * again.
 */
package com.eltalix.yanxishe.tools.device;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.EncryptUtil;
import com.eltalix.astonmartin.SysInfo;
import com.socks.library.KLog;

/**
 * 获取设备设置相关详细信息，并不是从芯片获取
 */
public class DeviceInfoUtils {

    /**
     * 获取设备唯一ID
     *
     * @return
     */
    public static String getDeviceId(){
        SharedPreferences sp = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("app_preference", 0);
        String did = sp.getString("did_key", "");
        // An empty stored value triggers regeneration, so clearing the preferences yields an ID
        // computed from the device values current at that moment.
        if (TextUtils.isEmpty(did)) {
            String mac = SysInfo.getMacAddress(); //MAC
            String imei = SysInfo.getImei();
            String serialNum = Build.SERIAL;
            String androidId = SysInfo.getAndroidId();  //如果设备恢复出厂设置，该值会被改变
            String deviceInfo = SysInfo.urlEncodedModel; //Android信息
            KLog.d("deviceInfo",deviceInfo);

            StringBuffer sb = new StringBuffer();
            sb.append(mac);
            sb.append(imei);
            sb.append(serialNum);
            sb.append(androidId);
            sb.append(deviceInfo);

            did = sb.toString();
            String encryResult = EncryptUtil.getInstance().md5OfString(did);
            // If hashing returns empty, the raw joined text is stored instead; any null part is
            // appended by StringBuffer as the text "null".
            if(!TextUtils.isEmpty(encryResult)) did = encryResult;
            sp.edit().putString("did_key", did).apply();
        }
        return did;
    }
}
