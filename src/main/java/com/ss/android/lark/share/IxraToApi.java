/*
 * Sends share requests to the app installed as com.ss.android.lark and reports whether that app is
 * present and new enough. Sending passes a version gate, then the request's own argument check,
 * then packs the request into a Bundle for LarkMessageAct. Replies come back through c as a
 * response built from the intent's extras. The version code is read once and kept in a static
 * field shared by every instance.
 */
package com.ss.android.lark.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ss.android.lark.share.message.BaseReq;
import com.ss.android.lark.share.message.LarkMessageAct;
import com.ss.android.lark.share.message.SendMessageToLark$Resp;

/**
 * lark 开放api sdk
 */
public class IxraToApi implements IIxraToApi {
    private final Context a;
    // cached lark version code, -1 until queried
    private static volatile long b = -1L;

    public IxraToApi(Context context) {
        this.a = context;
    }


    // application label of the calling app, empty when unavailable
    private String g(Context context) {
        String sourceName = "";
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            CharSequence label = packageManager.getApplicationLabel(context.getApplicationInfo());
            if (label != null) {
                sourceName = label.toString();
            }
            return sourceName;
        } catch (Throwable e) {
            return sourceName;
        }
    }

    @Override
    public boolean c(Intent intent, IIxraToEventHandler eventHandler) {
        // A response is built from whatever getExtras returns, and the method reports true in
        // every case.
        SendMessageToLark$Resp resp = new SendMessageToLark$Resp(intent.getExtras());
        eventHandler.onResp(resp);
        return true;
    }

    @Override
    public boolean a(BaseReq req) {
        return n(a, req);
    }

    @Override
    public boolean b() {
        return e(a);
    }

    @Override
    public boolean d() {
        return m(a);
    }

    // whether lark is installed
    private boolean e(Context context) {
        PackageInfo larkPackageInfo = i(context);
        return larkPackageInfo != null;
    }



    // whether the installed lark version supports sharing
    public static boolean m(Context context) {
        long larkVersion = h(context);
        return l(larkVersion);
    }

    private static boolean l(long larkVersion) {
        if (k(larkVersion)) {
            // Codes above 1000000 carry the offset, so the threshold 685 becomes 1000685; for
            // example 1000700 passes and 1000600 fails.
            return larkVersion >= 1000685;
        }
        // This branch also gets 0 for an absent app, which fails because 0 < 685.
        return larkVersion >= 685;
    }

    // version codes above 1000000 carry an offset of 1000000
    private static boolean k(long versionCode) {
        return versionCode > 1000000;
    }

    private boolean f(Context context, BaseReq req) {
        long larkVersion = h(context);
        if(!l(larkVersion)) {
            // 0 is the value j caches when the package is absent, so it means not installed rather
            // than too old.
            if(larkVersion == 0) {
                Toast.makeText(context, "飞书未安装", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "飞书版本太低，请升级到最新版本", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        if (k(larkVersion)) {
            // Strip the offset before comparing with the request's minimum; for example 1000700
            // becomes 700, and a request that needs 690 passes.
            larkVersion -= 1000000;
        }
        if (req.getSupportVersion() <= larkVersion) {
            return true;
        }
        Toast.makeText(context, "飞书版本太低，请升级到最新版本", Toast.LENGTH_SHORT).show();
        // The log shows the raw cached code, offset included, not the adjusted value.
        Log.e("IxraToApi", "sendReq failed for lark not supported baseRequest,minSupportVersion:" + req.getSupportVersion() + ",larktalkSupportSdkVersion:" + h(context));
        return false;
    }

    private static long h(Context context) {
        return j(context);
    }

    private boolean n(Context context, BaseReq req) {
        if (!f(context, req)) {
            Log.e("IxraToApi", "sharing is not supported in the current version");
            return false;
        }
        if (!req.checkArgs()) {
            Log.e("IxraToApi", "sendReq checkArgs fail");
            return false;
        }

        Bundle bundle = new Bundle();
        // The source name depends on a fresh package query, separate from the cached version code.
        PackageInfo larkPackageInfo = i(context);
        // 飞书已安装时才附带来源名称
        if (larkPackageInfo != null) {
            bundle.putString("android.intent.lark.EXTRA_SOURCE_NAME", g(context));
        }
        // The request writes its fields after the source name, so a key of the same name from
        // toBundle would replace it.
        req.toBundle(bundle);
        LarkMessageAct.sendMessage(context, bundle);
        return true;
    }

    private static PackageInfo i(Context context) {
        int packageFlag = PackageManager.GET_SIGNATURES;
        // From API 28 the signing-certificates flag takes the place of the signatures flag; this
        // class does not read the signatures it requests.
        if (Build.VERSION.SDK_INT >= 28) {
            packageFlag = PackageManager.GET_SIGNING_CERTIFICATES;
        }
        try {
            return context.getPackageManager().getPackageInfo("com.ss.android.lark", packageFlag);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static long j(Context context) {
        // -1 means not yet queried; after the first call the value, 0 included, is reused for the
        // whole process, so a later install or update is not seen.
        if (b != -1L) {
            return b;
        }
        PackageInfo larkPackageInfo = i(context);
        if (larkPackageInfo == null) {
            b = 0L;
            return b;
        }
        // getLongVersionCode exists from API 28, and older releases only have the int versionCode
        // field.
        if (Build.VERSION.SDK_INT >= 28) {
            b = larkPackageInfo.getLongVersionCode();
        } else {
            b = larkPackageInfo.versionCode;
        }
        return b;
    }
}
