/*
 * Implements ShareApi by sending share requests to the app installed as com.ss.android.lark.
 * Before sending, the installed version is read and cached. It is checked against the SDK minimum
 * and then against the request's own minimum; a failure shows a toast and returns false. A request
 * that passes is written into a Bundle, tagged with this app's label and handed to
 * LarkMessageSender. Replies arrive as intents, which handleIntent parses for a RespListener.
 */
package app.sharing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import ixrato.BaseRequest;
import ixrato.LarkMessageSender;
import ixrato.ParsedResponse;

/**
 * LarkTalk分享
 */
public class IxraToClient implements ShareApi {
    private final Context context;
    /**
     * Version cache shared by every client in the process. A value of -1 means not read yet, and 0
     * means Lark is not installed, which is read again on the next call. Nothing resets a positive
     * value, so upgrading Lark while the process runs goes unnoticed.
     */
    private static volatile long cachedVersionCode = -1;

    public IxraToClient(Context context) {
        this.context = context;
    }

    /**
     * 是否安装了lark
     */
    private boolean isLarkInstalled(Context context) {
        // Queries the package manager on each call and neither reads nor updates the version
        // cache.
        return getPackageInfo2(context) != null;
    }

    /**
     * 检查当前飞书版本是否支持该请求
     */
    private boolean checkShareArgs(Context context, BaseRequest arg) {
        long larkTalkSupportSdkVersion = getVersionCode(context);

        if (!isSupported(larkTalkSupportSdkVersion)) {
            // Zero means the package was not found, so the toast says not installed rather than
            // too old.
            if (larkTalkSupportSdkVersion == 0) {
                Toast.makeText(context, "飞书未安装", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "飞书版本太低，请升级到最新版本", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        long versionCode = larkTalkSupportSdkVersion;
        // Versions above 1000000 carry an offset, which is removed before comparing with the
        // request's minimum. For example, 1000700 becomes 700, so a request needing 690 passes and
        // one needing 701 fails.
        if (isNewVersionScheme(versionCode)) {
            versionCode -= 1000000;
        }
        if (arg.getSupportVersion() > versionCode) {
            Toast.makeText(context, "飞书版本太低，请升级到最新版本", Toast.LENGTH_SHORT).show();
            Log.e("IxraToApi", "sendReq failed for lark not supported baseRequest,minSupportVersion:"
                + arg.getSupportVersion() + ",larktalkSupportSdkVersion:" + getVersionCode(context));
            return false;
        }
        return true;
    }

    private static boolean isNewVersionScheme(long larkVersion) {
        return larkVersion > 1000000;
    }

    /**
     * Returns this app's user-visible label, or an empty string for a null context, a null label
     * or any Throwable while reading it.
     */
    private String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        String result = "";
        try {
            CharSequence cs = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
            if (cs != null) {
                result = cs.toString();
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * 获取飞书版本号
     *
     * @return 版本号, 0 表示未安装
     */
    private static long getVersionCode(Context context) {
        return readVersionCode(context);
    }

    /**
     * 获取飞书包信息
     *
     * @return 飞书包信息, null 表示未安装
     */
    private static PackageInfo getPackageInfo2(Context context) {
        // From API 28 the flag asks for signing certificates, before that for signatures. The
        // callers here only test the result for null.
        final int MATCH_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MATCH_FLAG = PackageManager.GET_SIGNING_CERTIFICATES;
        } else {
            MATCH_FLAG = PackageManager.GET_SIGNATURES;
        }
        try {
            return context.getPackageManager().getPackageInfo("com.ss.android.lark", MATCH_FLAG);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static long readVersionCode(Context context) {
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }
        PackageInfo info = getPackageInfo2(context);
        if (info == null) {
            cachedVersionCode = 0;
            return cachedVersionCode;
        }
        // getLongVersionCode exists from API 28; older releases only offer the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cachedVersionCode = info.getLongVersionCode();
        } else {
            cachedVersionCode = info.versionCode;
        }
        return cachedVersionCode;
    }

    private static boolean isSupported(long larkTalkSupportSdkVersion) {
        if (isNewVersionScheme(larkTalkSupportSdkVersion)) {
            // Both schemes need 685 once the offset is removed. 1000684 fails and 1000685 passes;
            // under the old scheme, 685 and 999 both pass.
            return larkTalkSupportSdkVersion >= 1000685;
        }
        return larkTalkSupportSdkVersion >= 685;
    }

    /**
     * 是否支持SDK，注意可能会有线程安全问题，可能结果会不准确
     */
    public static boolean isSupported(Context context) {
        // Uses the static cache, so every client and any static caller see the same version.
        return isSupported(getVersionCode(context));
    }

    @Override
    public boolean isAppInstalled() {
        return isLarkInstalled(context);
    }

    @Override
    public boolean isApiSupported() {
        return isSupported(context);
    }

    /**
     * 分享操作
     *
     * @return 是否请求成功，正常请求情况下应该为true
     */
    @Override
    public boolean share(BaseRequest arg) {
        return doShare(context, arg);
    }

    /**
     * 分享操作
     *
     * @return 给上层客户端一个返回，正常分享情况下应该为true
     */
    private boolean doShare(Context context, BaseRequest arg) {
        // The version checks run before the request's own checkArgs, so a missing or old install
        // is reported first.
        if (!checkShareArgs(context, arg)) {
            Log.e("IxraToApi", "sharing is not supported in the current version");
            return false;
        }
        if (arg.checkArgs()) {
            Bundle bundle = new Bundle();
            // Looks the package up again to decide whether to add the source name, apart from the
            // cached version.
            if (getPackageInfo2(context) != null) {
                bundle.putString("android.intent.lark.EXTRA_SOURCE_NAME", getAppName(context));
            }
            // The request writes its fields into the same bundle after the source name, so a key
            // it also sets replaces that value.
            arg.toBundle(bundle);
            LarkMessageSender.sendMessage(context, bundle);
            // true only means the bundle was passed to LarkMessageSender, not that the share finished.
            return true;
        } else {
            Log.e("IxraToApi", "sendReq checkArgs fail");
            return false;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, RespListener respListener) {
        // The intent extras are wrapped unread and passed on synchronously; true is returned
        // whatever they hold.
        respListener.onResp(new ParsedResponse(intent.getExtras()));
        return true;
    }
}
