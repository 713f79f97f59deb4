/*
 * Shrinks an image toward a requested longest side and a byte limit. compressFile decodes at a
 * sample size derived from maxSide and encodes at quality 100. When the result is at or over the
 * limit, compressToSize re-encodes at quality 0.7 to the power of the attempt number, for at most
 * four attempts.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eltalix.debug.klog.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageCompressorSmall {

    public static byte[] compressFile(File file,final int maxSide,final int maxCompressSize, Bitmap.CompressFormat format) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(file.getPath(), options);
        // The bounds-only decode above fills outWidth and outHeight for this call.
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight,maxSide);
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
    
    // Very elongated images get a smaller sample size so their short side stays readable.
    private static int calculateSampleSize(int width, int height, int maxSide) {
        width=  width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width,height);
        int shortSide = Math.min(width,height);
        float scale = ((float)shortSide/longSide);
        if(scale <= 1 && scale >= 0.2) {
            // This is integer division: with maxSide 1280, a 4000x3000 photo gets 4000/1280 = 3.
            return longSide / maxSide;
        }else if(scale >= 0.1 && scale < 0.2) {
            // A 4000x500 strip (ratio 0.125) divides by twice maxSide: 4000/2560 = 1.
            return longSide / (maxSide * 2);
        }else {
            // Ratios under 0.1 divide by three times maxSide; for example, 10000x800 gets
            // 10000/3840 = 2.
            return longSide / (maxSide * 3);
        }
    }
    
    // Re-encodes with decreasing quality until the result is below maxSize or four attempts are made.
    private static byte[] compressToSize(byte[] bytes, int maxSize, Bitmap.CompressFormat format) {
        byte[] compressedBytes = bytes;
        // Input that is null or under maxSize is returned as is.
        if (compressedBytes != null && compressedBytes.length >= maxSize) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.length);
            boolean satisfied = false;

            for (int i = 1; !satisfied && i <= 4; i++) {
                // Quality drops steeply: 70 on the first try, then about 49, 34 and 24.
                double currQuality = Math.pow(0.7, i);
                int currQuality_i = (int) (100 * currQuality);
                if (bitmap != null) {
                    bitmap.compress(format, currQuality_i, byteStream);
                }

                float curResultingFileSize = byteStream.size() * 1.0f / 1024 / 1024;
                DebugLogger.logDebug("byteStream.size()-->" + curResultingFileSize + "-quality_d->" + currQuality);
                // The fourth result is kept whatever its size; earlier ones are discarded only
                // while they are at or over maxSize.
                if (byteStream.size() >= maxSize && i < 4) {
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
