package com.luck.picture.lib.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Stands in for PictureSelector's file helper (its shrunk name j_2 in com.luck.picture.lib.utils): k the file path a
 * content address stands for ("" when the media store names none), c a new file path for a file of the given mime
 * type, in the given folder or else the app's own pictures or movies folder.
 */
public final class j_2 {

    private j_2() {
    }

    public static String k(Context context, Uri uri) {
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
