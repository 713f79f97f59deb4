/*
 * Shares to QQ through the Tencent SDK using a Bundle from QQShareContent, with hideQZone set and
 * the app name taken from resources. share reports onStart once shareToQQ returns and an
 * unsupported-type error when the bundle is null; any exception thrown is also passed to the
 * listener. The SDK's result comes back through onActivityResult.
 */
package com.eltalix.yanxishe.wxshare.qqshare.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;
import com.tencent.tauth.Tencent;

/**
 * 类的描述: QQ官方的分享
 */
public class QQShareHandler extends TencentShareHandler {

    private static class QQShareHandlerHolder {
        private static QQShareHandler instance = new QQShareHandler();
    }

    public static QQShareHandler getInstance() {
        return QQShareHandlerHolder.instance;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry this handler's request code, 10103 as returned by
        // getRequestCode, are passed to Tencent with this handler as the callback target; others
        // get only the base class handling.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA platform, IShareObj shareObj, ShareHandlerListener listener) {
        this.listener = listener;
        try {
            QQShareContent shareContent = new QQShareContent(shareObj, true, ResUtils.getString2(R.string.app_name));
            Bundle params = shareContent.buildBundle();
            if (params == null) {
                if (this.listener != null) {
                    this.listener.onError(platform, new Exception("暂不支持当前类型分享"));
                }
            } else {
                // onStart comes after this call, so it is skipped when shareToQQ throws, and the
                // catch block reports the error instead.
                shareToQQ(activity, params);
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
        return SHARE_MEDIA.QQ;
    }

    @Override
    public int getRequestCode() {
        return 10103;
    }
}
