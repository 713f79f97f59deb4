/*
 * Turns an image file into encoded bytes that aim to stay under a byte limit, in two stages.
 * compressFile decodes a downsampled bitmap, using a sample size from calculateSampleSize, and
 * encodes it at full quality. If that output is at or above the limit, compressToSize decodes the
 * bytes back and re-encodes them at falling quality. It stops when a result fits or its attempt
 * budget is spent.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eltalix.debug.klog.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageCompressor {

    public static byte[] compressFile(File file,final int maxCompressSize, Bitmap.CompressFormat format) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the bounds into outWidth and outHeight, which
        // calculateSampleSize needs before the real decode.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + file.getPath());
        }

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(format, 100, byteStream);
        // The pixels are released once encoded, since compressToSize decodes its own bitmap from
        // the bytes.
        bitmap.recycle();
        byte[] compressedBytes = byteStream.toByteArray();
        byteStream.close();
        return compressToSize(compressedBytes,maxCompressSize,format);
    }
    
    // Picks a decode sample size from the long side and the aspect ratio, capped at 8.
    private static int calculateSampleSize(int width, int height) {
        // Odd sizes are rounded up to even, so 1281 becomes 1282. A 4000x3000 photo has ratio 0.75
        // and a long side under 4990, giving 4. A 1920x1080 image has ratio exactly 0.5625, so it
        // takes the second branch and gets 1920/1280 = 1.
        width=  width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width,height);
        int shortSide = Math.min(width,height);
        float scale = ((float)shortSide/longSide);
        if(scale <= 1 && scale > 0.5625) {
            if(longSide < 1664) {
                return 2;
            }else if(longSide < 4990) {
                return 4;
            }else if(longSide >= 4990 && longSide < 10240) {
                return 6;
            }else {
                return Math.min(8,longSide / 1280 == 0 ? 1 : longSide / 1280);
            }
        }else if(scale <= 0.5625 && scale > 0.5) {
            return Math.min(8,longSide / 1280 == 0 ? 1 : longSide / 1280);
        }else {
            // Narrow images divide the long side by 1280 over the ratio: 4000x1000 has ratio 0.25,
            // and 4000/5120 rounds up to 1.
            return Math.min(8,(int) Math.ceil(longSide / (1280.0 / scale)));
        }
    }
    
    // Re-encodes with decreasing quality until the result is below maxSize or the attempts run out.
    private static byte[] compressToSize(byte[] bytes, int maxSize, Bitmap.CompressFormat format) {
        byte[] compressedBytes = bytes;
        if (compressedBytes != null && compressedBytes.length >= maxSize) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.length);
            boolean satisfied = false;

            int maxCount;
            // This is the ratio of the current size to the limit, and larger ratios allow more
            // attempts. For example, 3 MB against a 500 KB limit gives about 6, which allows 8
            // attempts.
            float currMBSize = ((float) compressedBytes.length / (float) maxSize);
            if (currMBSize > 20) {
                maxCount = 20;
            } else if (currMBSize > 15) {
                maxCount = 16;
            } else if (currMBSize > 10) {
                maxCount = 12;
            } else if (currMBSize > 5) {
                maxCount = 8;
            } else {
                maxCount = 4;
            }
            for (int i = 1; !satisfied && i <= maxCount; i++) {
                // Quality falls by a factor of 0.8 each attempt: 80 first, then about 64, 51, 40
                // and so on.
                double currQuality = Math.pow(0.8, i);
                int currQuality_i = (int) (100 * currQuality);
                if (bitmap != null) {
                    bitmap.compress(format, currQuality_i, byteStream);
                }

                float curResultingFileSize = byteStream.size() * 1.0f / 1024 / 1024;
                DebugLogger.logDebug("byteStream.size()-->" + curResultingFileSize + "-quality_d->" + currQuality);
                // The stream is cleared only when the result is too big and attempts remain, so
                // the last attempt is kept even if it is still over the limit.
                if (byteStream.size() >= maxSize && i < maxCount) {
                    byteStream.reset();
                } else {
                    satisfied = true;
                }
            }
            compressedBytes = byteStream.toByteArray();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return compressedBytes;
    }
}
