/*
 * Hashes the content with HttpRequestUtils.md5, lowercases that hash and passes it, with the salt
 * and the application context, to the native EncryptNativeUtil.decrypt call, whose result is
 * returned.
 */
package com.eltalix.yanxishe.tools;

import android.app.Application;

import androidx.annotation.Nullable;

import app.common.AppContextHolder;
import app.http.HttpRequestUtils;

import com.eltalix.encrypt.EncryptNativeUtil;

public class EncryptHelper {
    /**
     * 使用so加密
     */
    @Nullable
    public static String encryptData(String salt, final String content) {
        Application holder = AppContextHolder.getInstance().getApplication();
        String encryptResult = null;
        // Null is returned when md5 gives null or when any step throws; the exception is only
        // printed.
        try {
            String md5Result = HttpRequestUtils.md5(content);
            if (md5Result != null) {
                encryptResult = EncryptNativeUtil.decrypt(holder.getApplicationContext(), salt, md5Result.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptResult;
    }

}
