/*
 * Single shared QQ share platform. share turns a Shareable into a Bundle through QQShareParams,
 * starts the QQ share and notifies the listener; results come back through handleActivityResult.
 * The holder class creates the instance when getInstance is first called.
 */
package qqshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.tencent.tauth.Tencent;

import app.common.ResourceUtils;
import share.Shareable;

public class QQShare extends QQShareBase {

    public static QQShare getInstance() {
        return QQShareHolder.instance;
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Only request code 10103 is passed to the Tencent SDK, with this object given as its UI
        // listener.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    public int getDefaultErrorCode() {
        return 10103;
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA platform, Shareable shareable, ShareListener listener) {
        this.listener = listener;

        try {
            // cflag is enabled, and the app name is read from resources before the Bundle is
            // built.
            QQShareParams params = new QQShareParams(shareable, true, ResourceUtils.getString2(R.string.app_name));
            Bundle bundle = params.buildBundle();
            // A null Bundle means the content type has no QQ mapping, such as a mini-program
            // share, so the listener gets an error and nothing is launched.
            if (bundle == null) {
                if (this.listener != null) {
                    this.listener.onError(platform, new Exception("暂不支持当前类型分享"));
                }
                return;
            }

            shareToQQ(activity, bundle);
            if (this.listener != null) {
                this.listener.onStart2(platform);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (this.listener != null) {
                this.listener.onError(platform, t);
            }
        }
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.QQ;
    }

    private static class QQShareHolder {
        private static QQShare instance = new QQShare();
    }
}
