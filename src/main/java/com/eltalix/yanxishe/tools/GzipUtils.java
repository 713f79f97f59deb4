/*
 * Gunzips a byte array with Okio and returns the contents decoded as UTF-8. It returns null for
 * null or empty input and for any failure, which is reported and printed.
 */
package com.eltalix.yanxishe.tools;

import java.io.ByteArrayInputStream;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import com.eltalix.debug.klog.EltaLixLog;

public class GzipUtils {

    /**
     * 解压gzip数据格式
     *
     * @param data 压缩后数据流
     * @return 解压缩后原始数据
     */
    public static String decompress(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        BufferedSource source = null;
        try {
            GzipSource gzipSource = new GzipSource(Okio.source(new ByteArrayInputStream(data)));
            source = Okio.buffer(gzipSource);
            // readUtf8 reads the source to exhaustion, so the whole decompressed text is held in
            // memory.
            return source.readUtf8();
        } catch (Exception e) {
            EltaLixLog.reportThrowableOnly("GzipUtils", e);
            e.printStackTrace();
        } finally {
            try {
                if (null != source) {
                    // Closing the buffered source also closes the gzip and stream sources beneath
                    // it.
                    source.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
