/*
 * Hashes content with MD5, lowercases the hash, and passes it with logInfo and the application
 * context to EncryptNativeUtil.decrypt, returning that result; a null hash or any exception yields
 * null.
 */
package com.eltalix.yanxishe.tools;

import android.app.Application;

import com.eltalix.encrypt.EncryptNativeUtil;

import app.common.AppContextHolder;
import app.http.HttpRequestUtils;

public class NativeEncryptor {

    public static String encrypt(String logInfo, String content) {
        // encrpt string
        Application application = AppContextHolder.getInstance().getApplication();
        String encryptKey = null;
        try {
            String md5Key = HttpRequestUtils.md5(content);
            if (md5Key != null) {
                encryptKey = EncryptNativeUtil.decrypt(application.getApplicationContext(), logInfo, md5Key.toLowerCase());
                return encryptKey;
            } else {
                return encryptKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
