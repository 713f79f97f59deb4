/*
 * The share is a plain ACTION_SEND intent aimed at the DingTalk package, so register needs no
 * setup and isSupported comes down to whether that package is installed. share checks installation
 * first and the content type second. Each failure goes to onError and stops, and success is
 * reported as soon as the intent is handed off.
 */
package dingding;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.SharePlatform;

import share.Shareable;
import share.WebPageShare;

/**
 * Shares a web page to DingTalk: the page's title and address go to the DingTalk app as text.
 * Other content, or no DingTalk app on the device, ends in onError.
 */
public class DingDingShare extends SharePlatform {

    private static final String DING_TALK_PACKAGE = "com.alibaba.android.rimet";

    private static final DingDingShare INSTANCE = new DingDingShare();

    public static DingDingShare getInstance() {
        return INSTANCE;
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.DINGDING;
    }

    @Override
    public void register(Context context) {
    }

    @Override
    public boolean isSupported(Context context) {
        return isInstalled(context);
    }

    @Override
    public boolean isInstalled(Context context) {
        try {
            // A package lookup alone decides installation: NameNotFoundException means the app is
            // missing.
            context.getPackageManager().getPackageInfo(DING_TALK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void share(Activity context, SHARE_MEDIA platform, Shareable content, ShareListener listener) {
        // Kept in the inherited field before any check, so it is set even when the share fails
        // right away.
        this.listener = listener;
        if (!isInstalled(context)) {
            if (listener != null) {
                listener.onError(platform, new Exception("未安装钉钉"));
            }
            return;
        }
        if (!(content instanceof WebPageShare)) {
            if (listener != null) {
                listener.onError(platform, new Exception("暂不支持当前类型分享"));
            }
            return;
        }
        WebPageShare page = (WebPageShare) content;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Naming the package sends the intent straight to DingTalk with no chooser. If it has no
        // activity for text sends, startActivity throws, and the catch below reports that.
        intent.setPackage(DING_TALK_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, page.getTitle() + " " + page.getUrl());
        try {
            context.startActivity(intent);
            // Called once the activity is started; nothing here waits for DingTalk's outcome.
            if (listener != null) {
                listener.onStart2(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
