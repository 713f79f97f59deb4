/*
 * Encrypts a URL through EncryptNativeUtil with the application context from
 * ApplicationContextHolder and the lower-case MD5 of the salt as key; it returns null when that
 * MD5 is null or any exception is thrown.
 */
package com.eltalix.yanxishe.tools;

import android.app.Application;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.connect.HttpUtils;
import com.eltalix.encrypt.EncryptNativeUtil;

/**
 * 加密工具类
 *
 */

public class HDEncryptUtils {
    public static String encrypt(String url, String salt) {
        Application context = ApplicationContextHolder.getInstance().getApplication();
        String encrypt = null;
        try {
            String md5salt = HttpUtils.md5(salt);
            if (md5salt != null) {
                encrypt = EncryptNativeUtil.encrypt(context.getApplicationContext(), url, md5salt.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt;
    }
}
