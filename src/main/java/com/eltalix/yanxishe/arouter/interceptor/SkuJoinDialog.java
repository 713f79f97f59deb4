package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;

/**
 * The dialog asking a user to join a sku before a course of it opens: the sku's buy tips (its
 * own dialog message, else the given title) with the way to its buy entrance, the channel naming
 * where the purchase started.
 */
public class SkuJoinDialog {

    public static void show(Context context, String skuMode, String channel, String title) {
        BasePermissionInterceptor.showSkuDialog(context, skuMode, channel, title);
    }
}
