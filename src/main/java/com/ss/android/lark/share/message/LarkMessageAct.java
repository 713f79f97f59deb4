/*
 * Sends a prepared Bundle by starting a VIEW activity for a fixed forward URI, limited to one app
 * package. sendMessage builds that intent and hands it to launchIntent. launchIntent adds the
 * bundle, an SDK version of 1 and the caller's package name, then reports success or failure as a
 * boolean.
 */
package com.ss.android.lark.share.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class LarkMessageAct {
    private static Intent createIntent(String str) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        // setPackage limits resolution to that package, so no other app that handles the URI can
        // receive the intent.
        intent.setPackage("com.ss.android.lark");
        return intent;
    }

    private static Intent createForwardIntent() {
        return createIntent("lark://share.lark.com/im/forward.html");
    }

    public static boolean sendMessage(Context context, Bundle bundle) {
        if (context != null) {
            return launchIntent(context, bundle, createForwardIntent());
        }
        Log.e("LarkMessageAct", "send fail,invalid arguments");
        return false;
    }

    public static boolean launchIntent(Context context, Bundle bundle, Intent intent) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // This is written after putExtras, so the value 1 replaces any SDK version already in the
        // bundle, such as the sdkVersion copied by LarkMediaMessage.Builder.
        intent.putExtra("android.intent.lark.EXTRA_AP_OBJECT_SDK_VERSION", 1);
        intent.putExtra("android.intent.lark.EXTRA_MESSAGE_APP_PACKAGE_NAME", context.getPackageName());
        try {
            context.startActivity(intent);
            Log.e("LarkMessageAct", "send lark message,intent=" + intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e("LarkMessageAct", "send fail,target ActivityNotFound");
            return false;
        } catch (Exception e) {
            Log.e("LarkMessageAct", "send fail" + e.getMessage());
            return false;
        }
    }
}
