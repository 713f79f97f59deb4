/*
 * Compresses an image file to encoded bytes aimed at a byte limit. It works in the same three
 * stages as FeishuShareCompressUtils: a bounds-only decode to choose a downsampling factor, a full
 * decode with a quality-100 encode, then repeated re-encoding at falling quality. Compared with
 * that class, it downsamples less: factor 1 for near-square images under 1664 on the long side,
 * and a cap of 6 instead of 8. It also lowers quality in gentler 0.9 steps, with at most 6
 * attempts.
 */
package com.eltalix.yanxishe.wxshare.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eltalix.debug.klog.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 文件压缩工具类
 *
 */

public class ShareCompressUtils {
    /**
     * 压缩图片，字节数不小于 maxSize 时逐步降低质量进行压缩
     * @param db 图片文件
     * @param maxSize 目标字节数上限
     * @param bitmapFormat 压缩格式
     * @return 压缩后的字节
     * @throws IOException
     */
    public static byte[] compressImageFile(File db, int maxSize, Bitmap.CompressFormat bitmapFormat) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The bounds-only decode reads the dimensions without allocating pixels, so the factor is
        // known before the real decode.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
         BitmapFactory.decodeFile(db.getPath(), options);
        //计算
        int sampleSize = calculateSampleSize(options.outWidth, options.outHeight);
        options.inSampleSize = sampleSize;

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(db.getPath(), options);
        // A failed decode returns null and is reported as an IOException.
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + db.getPath());
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // The quality-100 encoding is the baseline checked against maxSize. The bitmap is recycled
        // because only its bytes are needed afterwards.
        bitmap.compress(bitmapFormat, 100, byteStream);
        bitmap.recycle();
        byte[] compressBytes = byteStream.toByteArray();
        byteStream.close();
        return compressToSize(compressBytes, maxSize, bitmapFormat);
    }

    /**
     * 计算Bitmap.options.inSampleSize
     *
     * @param width  图片真实宽度
     * @param height 图片真实高度
     * @return inSampleSize的值
     */
    private static int calculateSampleSize(int width, int height) {
        // Odd dimensions are bumped up by one before the ratio is taken.
        width += (width % 2 == 1) ? 1 : 0;
        height += (height % 2 == 1) ? 1 : 0;

        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);

        float scale = ((float) shortSide / longSide);
        int sampleSize = 1;
        // A 4000x3000 photo has ratio 0.75 and long side 4000, giving factor 2. A 12000x9000 image
        // reaches the last case: 12000 / 1280 = 9, capped at 6.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                sampleSize = 1;
            } else if (longSide < 4990) {
                sampleSize = 2;
            } else if (longSide > 4990 && longSide < 10240) {
                sampleSize = 4;
            } else {
                sampleSize = Math.min(6, longSide / 1280 == 0 ? 1 : longSide / 1280);
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // A 1080x1920 frame has ratio exactly 0.5625 and gets 1920 / 1280 = 1.
            sampleSize = Math.min(6, longSide / 1280 == 0 ? 1 : longSide / 1280);
        } else {
            // For ratios of 0.5 or less: 1000x4000 has ratio 0.25, so 4000 / (1280 / 0.25) = 0.78
            // rounds up to 1.
            sampleSize = Math.min(6, (int) Math.ceil(longSide / (1280.0 / scale)));
        }
        return sampleSize;
    }

    private static byte[] compressToSize(byte[] i_data, int thumb_null_maxsize, Bitmap.CompressFormat bitmapFormat) {
        // Null input or bytes already under the limit skip recompression.
        if (i_data != null && i_data.length >= thumb_null_maxsize) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            boolean isQualityOK = false;
            Bitmap temp_bm = BitmapFactory.decodeByteArray(i_data, 0, i_data.length);
            // More than 10 times the limit allows 6 attempts, more than 5 times allows 4,
            // otherwise 3. For example, 300 KB against 100 KB gives ratio 3, so 3 attempts.
            float thumb_ratio = (float)i_data.length/thumb_null_maxsize;
            int MaxExceptTime;
            if(thumb_ratio>10f){
                MaxExceptTime  = 6;
            }else if(thumb_ratio>5f){
                MaxExceptTime  = 4;
            }else{
                MaxExceptTime  = 3;
            }
            int newSize = 1;
            // 每次按 0.9 的倍率降低质量，直到小于上限或达到最大尝试次数
            while (!isQualityOK && newSize <= MaxExceptTime) {
                // Attempts 1 to 6 encode at qualities 90, 81, 72, 65, 59 and 53.
                double qualityD = Math.pow(0.9, newSize);
                int qualityS = (int) (100 * qualityD);
                if (temp_bm != null) {
                    temp_bm.compress(bitmapFormat, qualityS, byteStream);
                }
                KLog.log("byteStream.size()-->" + (byteStream.size() * 1.0f) / 1024f / 1024f+"-quality_d->"+qualityD);
                // The stream is reset only when another attempt remains. The final attempt's
                // output is kept even if it is still at or above the limit.
                if (byteStream.size() >= thumb_null_maxsize && newSize < MaxExceptTime) {
                    byteStream.reset();
                    newSize++;
                    continue;
                }
                isQualityOK = true;
            }
            i_data = byteStream.toByteArray();
            if(!temp_bm.isRecycled()) {
                temp_bm.recycle();
            }
        }
        return i_data;
    }
}
