/*
 * Decrypts server content by passing it to EncryptNativeUtil.decrypt, with the lower-cased MD5
 * string of tag as the key.
 */
package com.eltalix.yanxishe.tools;

import android.app.Application;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.connect.HttpUtils;
import com.eltalix.encrypt.EncryptNativeUtil;

/**
 * 服务器数据解密
 */
public class DecryptUtils {

    public static String decryptRemoteContent(String rawContent, String tag) {
        Application app = ApplicationContextHolder.getInstance().getApplication();
        String decryptedRes = null;
        try {
            String encryp = HttpUtils.md5(tag);
            if (encryp != null) {
                decryptedRes = EncryptNativeUtil.decrypt(app.getApplicationContext(), rawContent, encryp.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when md5 gives null or when any step throws.
        return decryptedRes;
    }
}
