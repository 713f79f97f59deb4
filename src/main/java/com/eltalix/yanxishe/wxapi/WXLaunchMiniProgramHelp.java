/*
 * Opens a WeChat mini program from an in-app deep link. launchMiniProgram first checks that WeChat
 * is installed and then that the URI starts with the fixed mini program prefix. It then reads the
 * userName and path query parameters into a WXLaunchMiniProgram request and sends it through a
 * newly created IWXAPI. isMiniProgramUri and isMiniProgramUrl can also be called on their own to
 * route links before launching.
 */
package com.eltalix.yanxishe.wxapi;

import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.ExceptionCatch;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLaunchMiniProgramHelp {

    public static void launchMiniProgram(Uri uri) {
        // The install check runs before the URI check, so a user without WeChat sees the toast
        // even for a link that is not a mini program link.
        if (!isWxInstalled()) {
            ToastUtils.showShort("微信未安装");
            return;
        }
        if (!isMiniProgramUri(uri)) {
            return;
        }
        String path = ExceptionCatch.getQueryParameterSafe(uri, "path");
        String userName = ExceptionCatch.getQueryParameterSafe(uri, "userName");
        KLog.d("WXLaunchMiniProgramHelp",path);
        KLog.d("WXLaunchMiniProgramHelp",userName);

        IWXAPI api = WXAPIFactory.createWXAPI(ApplicationContextHolder.getInstance().getApplication(), "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; //对应成哪个的小程序的端ids
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        // Dev builds open the preview version of the mini program, and all other builds open the
        // release version.
        if (Config.IS_DEV_ENV) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }

        api.sendReq(req);
    }

    public static boolean isMiniProgramUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        return isMiniProgramUrl(uri.toString());
    }

    public static boolean isMiniProgramUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // This is a plain prefix match on the whole string, so anything after the prefix,
        // including query parameters, still matches; a null or empty string never matches.
        if (url.startsWith("yanxishewx://www.app.example/" + "yanxishewx/" + "miniprogram")) {
            return true;
        }
        return false;
    }

    public static boolean isWxInstalled() {
        IWXAPI api = WXAPIFactory.createWXAPI(ApplicationContextHolder.getInstance().getApplication(), "YOUR_WX_APP_ID");
        return api.isWXAppInstalled();
    }
}
