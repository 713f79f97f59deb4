/*
 * Computes MD5 digests as lowercase hex strings: of a file's contents through a static method, and
 * of a string's UTF-8 bytes through the singleton. Both return an empty string for null input or
 * on any exception, and the file method also returns one for a missing file.
 */
package com.eltalix.astonmartin;

import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

public class EncryptUtil {
    private static EncryptUtil instance;

    private EncryptUtil() {
    }

    /**
     * Reads the file in 10 MB chunks, so a large file is never held in memory all at once. The
     * finally block closes it on every path, and the elapsed time is logged at debug level.
     */
    public static String md5OfFile(File file) {
        if (file == null) return "";
        if (!file.exists()) return "";
        long startTime = System.currentTimeMillis();
        RandomAccessFile in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new RandomAccessFile(file, "r");
            byte[] buffer = new byte[1024 * 1024 * 10];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }

            // The digest is read as a positive number, and toString drops leading zero digits, so
            // the loop pads back to 32 characters. Without it, a digest whose first byte is 0x0a
            // would print as 31 characters.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            String md5Value = bigInt.toString(16);
            while (md5Value.length() < 32) {
                md5Value = "0" + md5Value;
            }
            Log.d("getFileMd5", "time-->" + (System.currentTimeMillis() - startTime));
            return md5Value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static EncryptUtil getInstance() {
        if (instance == null) {
            instance = new EncryptUtil();
        }
        return instance;
    }

    private String toHexString(byte[] keyData) {
        int expectedStringLen = keyData.length * 2;
        StringBuilder sb = new StringBuilder(expectedStringLen);
        for (byte keyDatum : keyData) {
            // Masking with 255 maps a negative byte to the range 0 to 255 before formatting, so -1
            // becomes ff. %02x keeps exactly two digits per byte.
            String hexStr = String.format("%02x", keyDatum & 255);
            sb.append(hexStr);
        }
        return sb.toString();
    }

    public String md5OfString(String string) {
        MessageDigest md;
        if (string == null) {
            return "";
        }
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(string.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        byte[] challenge = md.digest();
        return toHexString(challenge);
    }
}
