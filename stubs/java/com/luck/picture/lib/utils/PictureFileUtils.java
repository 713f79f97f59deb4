package com.luck.picture.lib.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Stands in for PictureSelector's file helper PictureFileUtils: getVideoThumbnailDir the folder of the app's files
 * where video frames are kept (made when missing), close closes a stream quietly, getPath the file path a content
 * address stands for ("" when the media store names none), and, under its shrunk name, c a new file path for a file of
 * the given mime type, in the given folder or else the app's own pictures or movies folder.
 */
public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    public static String getVideoThumbnailDir(Context context) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "VideoThumbnail");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Closing is best effort, as the library does.
        }
    }

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return path == null ? "" : path;
            }
        } catch (Exception ignored) {
            // no such column or address
        }
        return "";
    }

    public static String c(Context context, String fileName, String mimeType, String directory) {
        boolean video = mimeType != null && mimeType.startsWith("video");
        File folder = TextUtils.isEmpty(directory)
                ? context.getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES)
                : new File(directory);
        if (folder == null) {
            folder = context.getFilesDir();
        }
        folder.mkdirs();
        String name = TextUtils.isEmpty(fileName)
                ? (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg")
                : fileName;
        return new File(folder, name).getAbsolutePath();
    }
}
