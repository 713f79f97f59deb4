/*
 * Wraps a native encryption library that loads once, when the class is initialised. decrypt
 * returns null for null or empty input and lower-cases the data before the native call.
 */
package com.eltalix.encrypt;

import android.content.Context;
import android.text.TextUtils;

public class EncryptNativeUtil {
    static {
        System.loadLibrary("encrypt-lib");
    }

    public static String decrypt(Context context, String pkgName, String data) {
        return TextUtils.isEmpty(data) ? null : decryptNative(context, pkgName, data.toLowerCase());
    }

    public static native String encrypt(Context context, String data, String salt);

    private static native String decryptNative(Context context, String pkgName, String data);
}
