/*
 * Shares to QQ Zone through the Tencent SDK using a Bundle from QQZoneShareContent. share sends
 * image objects through shareImageToQzone and every other object through shareToQzone, then
 * reports onStart. A null bundle produces an unsupported-type error, and any exception thrown is
 * caught and passed to the listener. Results return through onActivityResult under request code
 * 10104.
 */
package com.eltalix.yanxishe.wxshare.qqshare.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.shareobj.IMGShareObj;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;
import com.tencent.tauth.Tencent;

/**
 * 类的描述: QQ空间官方的分享
 */
public class QZoneShareHandler extends TencentShareHandler {

    private static class QZoneShareHandlerHolder {
        private static QZoneShareHandler instance = new QZoneShareHandler();
    }

    public static QZoneShareHandler getInstance() {
        return QZoneShareHandlerHolder.instance;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must match getRequestCode; this override does not pass a result with any other code,
        // such as QQShareHandler's 10103, to onActivityResultData.
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA platform, IShareObj shareObj, ShareHandlerListener listener) {
        this.listener = listener;
        try {
            QQZoneShareContent shareContent = new QQZoneShareContent(shareObj, ResUtils.getString2(R.string.app_name));
            Bundle params = shareContent.buildBundle();
            if (params == null) {
                if (this.listener != null) {
                    this.listener.onError(platform, new Exception("暂不支持当前类型分享"));
                }
            } else {
                // Image objects take the separate image call; the only other non-null bundle
                // QQZoneShareContent builds is the web one.
                if(shareObj instanceof IMGShareObj){
                    shareImageToQzone(activity, params);
                }else {
                    shareToQzone(activity, params);
                }

                if (this.listener != null) {
                    this.listener.onStart(platform);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (this.listener != null) {
                this.listener.onError(platform, throwable);
            }
        }
    }

    @Override
    public SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.QZONE;
    }

    @Override
    public int getRequestCode() {
        return 10104;
    }
}
