/*
 * Checks whether sharing to WeChat is possible and turns a local file into a content Uri string
 * that the WeChat app may read.
 */
package app.image;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.common.AppContextHolder;

import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.wxshare.wxshare.openapi.WeChatApi;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;

public class WxShareUtils {
    private static boolean isNougatOrLater() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isShareSupported(IWXAPI wxApi) {
        // Sharing requires Android 7.0 (API 24) or later and a WeChat API level at or above a
        // fixed threshold.
        return isNougatOrLater() && supportsTimeline(wxApi);
    }

    // Minimum WeChat API level required.
    private static boolean supportsTimeline(IWXAPI wxApi) {
        return (wxApi.getWXAppSupportAPI() >= 0x27000000);
    }

    public static String getShareUri(File path) {
        String uri = null;
        if (path != null && path.exists()) {
            Uri wxUri = EltaLixFileProvider.getUriForFile(path);
            // Read access to this Uri is granted to the WeChat package. A null or missing file
            // returns null.
            AppContextHolder.getInstance().getContext().grantUriPermission("com.tencent.mm",wxUri,Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = wxUri.toString();
        }
        return uri;
    }
    
    public static boolean isWxAppInstalled() {
        return WeChatApi.isWeChatInstalled();
    }
}
