package com.eltalix.yanxishe.tools;

import java.nio.charset.StandardCharsets;

/**
 * Turns the bytes of a decoded message field back into text (UTF-8).
 */
public class ByteStringUtil {
    public static String toStr(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
