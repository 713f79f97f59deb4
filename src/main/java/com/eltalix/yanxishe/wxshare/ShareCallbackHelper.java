/*
 * Holds a start hook for share actions; notifyStart has an empty body, so calling it has no
 * effect.
 */
package com.eltalix.yanxishe.wxshare;

public final class ShareCallbackHelper {

    public static void notifyStart(BaseShareActionHelper.ShareActionListener actionListener, SHARE_MEDIA shareMedia) {
    }
}
