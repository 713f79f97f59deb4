/*
 * Produces thumbnail bytes from an image file. The downsampling factor comes from a caller-given
 * target side length rather than fixed thresholds. The image is decoded and encoded at full
 * quality. If the result reaches the byte limit, it is re-encoded up to four times at falling
 * quality. The first result under the limit is kept, or else the last one.
 */
package com.eltalix.yanxishe.wxshare.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eltalix.debug.klog.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 封面压缩工具类
 *
 */

public class ThumbCompressUtils {
    /**
     * 压缩图片，字节数不小于 maxSize 时逐步降低质量进行压缩
     * @param db 图片文件
     * @param sampleSizeSet 目标边长
     * @param maxSize 目标字节数上限
     * @param bitmapFormat 压缩格式
     * @return 压缩后的字节
     * @throws IOException
     */
    public static byte[] compressThumbFile(File db, int sampleSizeSet,int maxSize, Bitmap.CompressFormat bitmapFormat) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The bounds-only pass reads width and height without decoding pixels.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
         BitmapFactory.decodeFile(db.getPath(), options);
        //计算
        int sampleSize = calculateThumbSampleSize(options.outWidth, options.outHeight,sampleSizeSet);
        options.inSampleSize = sampleSize;

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(db.getPath(), options);
        // A null bitmap after the full decode means the file is not a readable image.
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + db.getPath());
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // Full-quality bytes are measured against maxSize. The bitmap is recycled since only the
        // bytes are used next.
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
    private static int calculateThumbSampleSize(int width, int height,int sampleSizeSet) {
        width += (width % 2 == 1) ? 1 : 0;
        height += (height % 2 == 1) ? 1 : 0;

        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = ((float) shortSide / longSide);
        int sampleSize = 1;
        // sampleSizeSet must be non-zero, or the division throws ArithmeticException. With a ratio
        // of at least 0.2, the factor is long side / target: 1200x900 with target 300 gives 4. A
        // long side below the target gives 0, which BitmapFactory treats as 1.
        if (scale <= 1 && scale >= 0.2) {
            sampleSize = (longSide/sampleSizeSet);
        } else if (scale < 0.2 && scale >=0.1) {
            sampleSize = (longSide/(sampleSizeSet*2));
        } else {
            sampleSize= (longSide/(sampleSizeSet*3));
        }
        return sampleSize;
    }

    private static byte[] compressToSize(byte[] i_data, int thumb_null_maxsize, Bitmap.CompressFormat bitmapFormat) {
        // Null input or bytes under the limit are returned as they are.
        if (i_data != null && i_data.length >= thumb_null_maxsize) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            boolean isQualityOK = false;
            Bitmap temp_bm = BitmapFactory.decodeByteArray(i_data, 0, i_data.length);
            // The attempt count is fixed at four, whatever the overshoot.
            int MaxExceptTime = 4;
            int newSize = 1;
            // 每次按 0.7 的倍率降低质量，直到小于上限或达到最大尝试次数
            while (!isQualityOK && newSize <= MaxExceptTime) {
                // Attempt n uses quality int(100 * 0.7^n), falling from 70 to about 24 by the
                // fourth attempt.
                double qualityD = Math.pow(0.7, newSize);
                int qualityS = (int) (100 * qualityD);
                if (temp_bm != null) {
                    temp_bm.compress(bitmapFormat, qualityS, byteStream);
                }
                KLog.log("byteStream.size()-->" + (byteStream.size() * 1.0f) / 1024f / 1024f+"-quality_d->"+qualityD);
                // Reset and retry only while attempts remain. The fourth result is returned even
                // if it is still over the limit.
                if (byteStream.size() >= thumb_null_maxsize && newSize < MaxExceptTime) {
                    byteStream.reset();
                    newSize++;
                    continue;
                }
                isQualityOK = true;
            }
            byte[] imageSize = byteStream.toByteArray();
            if(!temp_bm.isRecycled()) {
                temp_bm.recycle();
            }
            return imageSize;
        }
        return i_data;
    }
}
