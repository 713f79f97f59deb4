package com.luck.picture.lib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import callback.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Stands in for PictureSelector's file-download helper DownloadFileUtils: saveLocalFile copies a
 * picture, given by a local path, a file: URI or an http(s) URL, into the device's Pictures folder
 * and reports the saved path on the main thread (null when it could not be saved).
 */
public final class DownloadFileUtils {

    private DownloadFileUtils() {
    }

    public static void saveLocalFile(Context context, String path, String mimeType, ResultCallback<String> callback) {
        new Thread(() -> {
            String saved = save(context, path, mimeType);
            new Handler(Looper.getMainLooper()).post(() -> callback.onCall(saved));
        }).start();
    }

    private static String save(Context context, String path, String mimeType) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        String suffix = mimeType != null && mimeType.endsWith("png") ? ".png" : ".jpg";
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + suffix);
        try (InputStream in = open(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            target.delete();
            return null;
        }
    }

    private static InputStream open(String path) throws Exception {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return new URL(path).openStream();
        }
        return new FileInputStream(path.startsWith("file://") ? path.substring("file://".length()) : path);
    }
}
