/*
 * Turns an image file into encoded bytes that aim to stay under a byte limit. compressImageFile
 * reads the image size first and picks a downsampling factor from the aspect ratio and long side.
 * It then decodes the image and encodes it at full quality. compressToSize re-encodes at falling
 * quality until the bytes drop under the limit or the attempts run out. The parameter named
 * quality is that byte limit, not an encoder quality.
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

public class FeishuShareCompressUtils {
    /**
     * 压缩图片，字节数不小于 quality 时逐步降低质量进行压缩
     * @param db 图片文件
     * @param quality 目标字节数上限
     * @param bitmapFormat 压缩格式
     * @return 压缩后的字节
     * @throws IOException
     */
    public static byte[] compressImageFile(File db, int quality, Bitmap.CompressFormat bitmapFormat) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
         BitmapFactory.decodeFile(db.getPath(), options);
        //计算
        int sampleSize = calculateSampleSize(options.outWidth, options.outHeight);
        options.inSampleSize = sampleSize;

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(db.getPath(), options);
        // A null bitmap means the file could not be decoded as an image, so it is reported as an
        // IOException.
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + db.getPath());
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // The full-quality encoding gives the baseline size that compressToSize measures against
        // the limit. The bitmap is recycled right away because only its bytes are used from here
        // on.
        bitmap.compress(bitmapFormat, 100, byteStream);
        bitmap.recycle();
        byte[] compressBytes = byteStream.toByteArray();
        byteStream.close();
        return compressToSize(compressBytes, quality, bitmapFormat);
    }

    /**
     * 计算Bitmap.options.inSampleSize
     *
     * @param width  图片真实宽度
     * @param height 图片真实高度
     * @return inSampleSize的值
     */
    private static int calculateSampleSize(int width, int height) {
        // Odd sides are rounded up by one, so 1081x1921 is treated as 1082x1922.
        width += (width % 2 == 1) ? 1 : 0;
        height += (height % 2 == 1) ? 1 : 0;

        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);

        float scale = ((float) shortSide / longSide);
        int sampleSize = 1;
        // Images from square to 16:9 step by long side. 3000x4000 has ratio 0.75 and long side
        // 4000, so the factor is 4. 1000x1500 has ratio 0.667 and long side 1500, so it gets 2.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                sampleSize = 2;
            } else if (longSide < 4990) {
                sampleSize = 4;
            } else if (longSide > 4990 && longSide < 10240) {
                sampleSize = 6;
            } else {
                sampleSize = Math.min(8, longSide / 1280 == 0 ? 1 : longSide / 1280);
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            sampleSize = Math.min(8, longSide / 1280 == 0 ? 1 : longSide / 1280);
        } else {
            // Narrower images divide the long side by 1280 / ratio and round up. 1000x3000 has
            // ratio 0.333, so 3000 / 3840 = 0.78 rounds up to 1.
            sampleSize = Math.min(8, (int) Math.ceil(longSide / (1280.0 / scale)));
        }
        return sampleSize;
    }

    private static byte[] compressToSize(byte[] thumbData, int quality, Bitmap.CompressFormat bitmapFormat) {
        // Bytes that are null or already under the limit are returned unchanged.
        if (thumbData != null && thumbData.length >= quality) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            boolean finish = false;
            Bitmap bmp = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
            // How far the bytes overshoot sets the number of attempts. 600 KB against a 100 KB
            // limit gives ratio 6, so 8 attempts.
            float ratio = (float)thumbData.length/quality;
            int MAX_QUALITY;
            if(ratio>20f){
                MAX_QUALITY  = 20;
            }else if(ratio>15f){
                MAX_QUALITY  = 16;
            }else if(ratio>10f){
                MAX_QUALITY  = 12;
            }else if(ratio>5f){
                MAX_QUALITY  = 8;
            }else{
                MAX_QUALITY  = 4;
            }
            int tryTime = 1;
            // 每次按 0.8 的倍率降低质量，直到小于上限或达到最大尝试次数
            while (!finish && tryTime <= MAX_QUALITY) {
                // Attempt n encodes at quality int(100 * 0.8^n): 80, 64, 51, 40 and so on. That
                // reaches 16 at attempt 8 and 1 at attempt 20.
                double qualityD = Math.pow(0.8, tryTime);
                int qualityS = (int) (100 * qualityD);
                if (bmp != null) {
                    bmp.compress(bitmapFormat, qualityS, byteStream);
                }
                KLog.log("byteStream.size()-->" + (byteStream.size() * 1.0f) / 1024f / 1024f + "-quality_d->" + qualityD);
                // The stream is cleared only when another attempt follows. The last attempt's
                // bytes are kept even if they still exceed the limit.
                if (byteStream.size() >= quality && tryTime < MAX_QUALITY) {
                    byteStream.reset();
                    tryTime++;
                    continue;
                }
                finish = true;
            }
            thumbData = byteStream.toByteArray();
            if(!bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        return thumbData;
    }
}
