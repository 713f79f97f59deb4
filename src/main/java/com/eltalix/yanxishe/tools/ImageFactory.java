package com.eltalix.yanxishe.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads a picture from a file and writes a bitmap as a JPEG of at most the given size: the quality
 * steps down by ten from 100 (to 10 at least) until the picture fits.
 */
public class ImageFactory {

    public Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public void compressAndGenImage(Bitmap bitmap, String path, int maxSizeKb) throws IOException {
        compressAndSaveImage(path, bitmap, maxSizeKb);
    }

    public static File compressAndSaveImage(String path, Bitmap bitmap, int maxSizeKb) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file;
    }
}
