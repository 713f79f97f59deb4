package com.eltalix.yanxishe.modules.course;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Lesson files for the players' tests: 8 kHz mono 16-bit WAV of a length in seconds. */
public final class WavFile {

    private WavFile() {
    }

    /**
     * With its samples (silence) the file is one a player opens and plays; without them it is the
     * header alone, which gives a long lesson its length without megabytes of samples.
     */
    public static void write(File file, int seconds, boolean samples) throws IOException {
        int bytes = 8000 * 2 * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + (samples ? bytes : 0)).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + bytes)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
    }
}
