/*
 * Wraps android.util.Base64 encoding, returning null for null input instead of failing.
 */
package util;

import android.util.Base64;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class Base64Encoder {
    @KeepForSdk
    public static String toBase64(byte[] input) {
        if (input == null) {
            return null;
        }
        // Flag 0 is Base64.DEFAULT: standard alphabet, with padding and line breaks.
        return Base64.encodeToString(input, 0);
    }

    @KeepForSdk
    public static String toUrlSafeBase64(byte[] input) {
        if (input == null) {
            return null;
        }
        // 10 is URL_SAFE (8) plus NO_WRAP (2): '-' and '_' replace '+' and '/', output stays on
        // one line, padding is kept.
        return Base64.encodeToString(input, 10);
    }
}
