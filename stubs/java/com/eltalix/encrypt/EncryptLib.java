package com.eltalix.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native library {@code encrypt-lib} that {@link EncryptNativeUtil} loads: the
 * media-address scheme it shares with the backend stand-in, which encrypts each media address it
 * serves for the user who asks. The key is the 32 lower-case hex digits the app passes (the MD5 of
 * the user's uid2), read as 16 bytes; an address is AES-128-GCM under it with a random 12-byte
 * nonce, written as lower-case hex: nonce, then ciphertext with its tag.
 */
public final class EncryptLib {

    private static final SecureRandom RANDOM = new SecureRandom();

    private EncryptLib() {
    }

    /** The address encrypted under the key (the backend's side). */
    public static String encrypt(String plain, String key) {
        try {
            byte[] nonce = new byte[12];
            RANDOM.nextBytes(nonce);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, nonce).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
            StringBuilder hex = new StringBuilder();
            for (byte b : out) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address, or null when the data is not an address encrypted under this key. */
    public static String decrypt(String data, String key) {
        if (data == null || key == null || data.length() % 2 != 0 || data.length() < 2 * 28
                || !data.matches("[0-9a-f]+") || !key.matches("[0-9a-f]{32}")) {
            return null;
        }
        byte[] in = hex(data);
        try {
            byte[] nonce = new byte[12];
            System.arraycopy(in, 0, nonce, 0, nonce.length);
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, nonce).doFinal(in, nonce.length, in.length - nonce.length);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, byte[] nonce) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(hex(key), "AES"), new GCMParameterSpec(128, nonce));
        return cipher;
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
