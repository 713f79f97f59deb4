package com.luck.picture.lib.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Stands in for PictureSelector's file helper, under the shrunk names the app calls: n the folder of
 * the app's files where video frames are kept (made when missing), a closes a stream quietly.
 */
public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    public static String n(Context context) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "VideoThumbnail");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Closing is best effort, as the library does.
        }
    }
}
