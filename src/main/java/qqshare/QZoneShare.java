/*
 * Single shared Qzone share platform. share builds a Bundle with QZoneShareParams, publishes local
 * images and shares other content, then reports start or failure to the listener. Results are
 * handed to the SDK through handleActivityResult, but only for request code 10104.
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
import share.LocalImageShare;
import share.Shareable;

public class QZoneShare extends QQShareBase {

    public static QZoneShare getInstance() {
        return QZoneShareHolder.instance;
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    public int getDefaultErrorCode() {
        return 10104;
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA platform, Shareable shareable, ShareListener listener) {
        // The listener is stored on the shared instance, so a later share call replaces the
        // listener that the callbacks report to.
        this.listener = listener;
        try {
            QZoneShareParams params = new QZoneShareParams(shareable, ResourceUtils.getString2(R.string.app_name));
            Bundle bundle = params.buildBundle();
            // Null means the content has no Qzone mapping, as for music and mini-program content.
            if (bundle == null) {
                if (this.listener != null) {
                    this.listener.onError(platform, new Exception("暂不支持当前类型分享"));
                }
                return;
            }

            // Local images go through publishToQzone, matching the image-list Bundle from
            // QZoneShareParams; all other content uses shareToQzone.
            if (shareable instanceof LocalImageShare) {
                publishToQzone(activity, bundle);
            } else {
                shareToQzone(activity, bundle);
            }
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
        return SHARE_MEDIA.QZONE;
    }

    private static class QZoneShareHolder {
        private static QZoneShare instance = new QZoneShare();
    }
}
