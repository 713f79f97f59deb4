package com.hyphenate.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

/** Stand-in for the Easemob SDK's helpers (see com.hyphenate.chat.ChatClient). */
public class UriUtils {
    public static boolean isFileExistByUri(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath() != null && new File(uri.getPath()).exists();
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }
}
