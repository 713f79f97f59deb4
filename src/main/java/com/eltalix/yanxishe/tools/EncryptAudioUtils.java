package com.eltalix.yanxishe.tools;

import java.io.File;

/**
 * The playable file of a downloaded audio whose encrypt_type is 1 (encrypted by ffmpeg), which
 * EncryptVideoUtils.getFile hands here. Written from that one caller (see README): no file of the
 * project says how that format is decrypted, so the file is given to the player as it is stored,
 * without the xor step of the other types.
 */
public class EncryptAudioUtils {

    public static File getFile(String path) {
        return new File(path);
    }
}
