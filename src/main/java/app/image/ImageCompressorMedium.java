/*
 * Runs the same two-stage pipeline as ImageCompressor, but gentler. Sample sizes are smaller and
 * capped at 6, quality steps down by a factor of 0.9, and compressToSize allows three to six
 * attempts. compressFile decodes a downsampled bitmap, encodes it at quality 100 and passes the
 * bytes on. Input already under the limit comes back unchanged.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eltalix.debug.klog.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageCompressorMedium {

    public static byte[] compressFile(File file,final int maxCompressSize, Bitmap.CompressFormat format) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(file.getPath(), options);
        // Bounds from the first, bounds-only decode pick the sample size for the second, full
        // decode; a failed decode throws IOException.
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + file.getPath());
        }

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(format, 100, byteStream);
        bitmap.recycle();
        byte[] compressedBytes = byteStream.toByteArray();
        byteStream.close();
        return compressToSize(compressedBytes,maxCompressSize,format);
    }
    
    // Picks a decode sample size from the long side and the aspect ratio, capped at 6.
    private static int calculateSampleSize(int width, int height) {
        // After odd sizes are rounded up, a 4000x3000 photo (ratio 0.75, long side under 4990)
        // decodes at 2. A near-square image with a long side under 1664 decodes at full size.
        width=  width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width,height);
        int shortSide = Math.min(width,height);
        float scale = ((float)shortSide/longSide);
        if(scale <= 1 && scale > 0.5625) {
            if(longSide < 1664) {
                return 1;
            }else if(longSide < 4990) {
                return 2;
            }else if(longSide > 4990 && longSide < 10240) {
                return 4;
            }else {
                return Math.min(6,longSide / 1280 == 0 ? 1 : longSide / 1280);
            }
        }else if(scale <= 0.5625 && scale > 0.5) {
            // For ratios just above one half, the sample size is the long side divided by 1280, at
            // least 1: 2600x1400 has a ratio of about 0.54 and gets 2600/1280 = 2.
            return Math.min(6,longSide / 1280 == 0 ? 1 : longSide / 1280);
        }else {
            return Math.min(6,(int) Math.ceil(longSide / (1280.0 / scale)));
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
            // A ratio above 10 allows 6 re-encodes, above 5 allows 4, and anything else 3; for
            // example, 2 MB against a 1 MB limit gets 3.
            float currMBSize = ((float) compressedBytes.length / (float) maxSize);
            if (currMBSize > 10) {
                maxCount = 6;
            } else if (currMBSize > 5) {
                maxCount = 4;
            } else {
                maxCount = 3;
            }
            for (int i = 1; !satisfied && i <= maxCount; i++) {
                // Quality steps through 90, then about 81, 72, 65, 59 and 53, so the final image
                // stays at moderate quality.
                double currQuality = Math.pow(0.9, i);
                int currQuality_i = (int) (100 * currQuality);
                if (bitmap != null) {
                    bitmap.compress(format, currQuality_i, byteStream);
                }

                float curResultingFileSize = byteStream.size() * 1.0f / 1024 / 1024;
                DebugLogger.logDebug("byteStream.size()-->" + curResultingFileSize + "-quality_d->" + currQuality);
                // The stream is reset only while the result is over the limit and attempts remain,
                // so the last encoding is returned even when it still exceeds maxSize.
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
