/*
 * Decides whether a file can be shared to WeChat as a content URI, and builds that URI.
 * canShareFileUri requires Android N or later and a WeChat-reported API level of at least
 * 0x27000D00. getShareFileUri wraps the file in the app's FileProvider URI and grants read access
 * to it.
 */
package com.eltalix.yanxishe.wxshare.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.wxshare.wxshare.openapi.WxShareApi;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;

/**
 * 微信相关的工具类
 *
 */

public class WXUtils {

    private static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Both conditions must hold. On older Android versions, WeChat is not queried at all because
     * of the short-circuit &&.
     */
    public static boolean canShareFileUri(IWXAPI wxApi) {
        return isNougatOrLater() && hasFileShareApi(wxApi);
    }

    private static boolean hasFileShareApi(IWXAPI wxApi) {
        return wxApi.getWXAppSupportAPI() >= 0x27000D00;
    }

    public static String getShareFileUri(File file) {
        // Returns null for a null or missing file, so callers must check before sharing.
        // Otherwise, read permission on the URI is granted to the com.tencent.mm package through
        // the application context before the URI string is returned.
        if (file != null && file.exists()) {
            Uri coverFragmentFileUri = EltaLixFileProvider.getUriForFile(file);
            ApplicationContextHolder.getInstance().getApplication().grantUriPermission("com.tencent.mm",
                    coverFragmentFileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return coverFragmentFileUri.toString();
        }
        return null;
    }

    public static boolean isWxShareAvailable() {
        return WxShareApi.isWeixinInstalled();
    }
}
