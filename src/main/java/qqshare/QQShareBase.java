/*
 * Shared base for QQ and Qzone sharing. It owns the Tencent SDK instance, exposes share and
 * publish calls to subclasses, and acts as the SDK's UI listener. Cancel, complete and error
 * callbacks become calls on the current listener, tagged with getPlatform. register must run
 * before isInstalled or any share call, because those use the instance it creates.
 */
package qqshare;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.wxshare.SharePlatform;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

abstract class QQShareBase extends SharePlatform implements IUiListener {

    private Tencent tencent;

    @Override
    public void onWarning(int errorCode) {

    }

    @Override
    public boolean isInstalled(Context context) {
        return tencent.isQQInstalled(context);
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public void register(Context context) {
        // The permission flag is set on every register call, but the instance is created only
        // once, until release clears it.
        Tencent.setIsPermissionGranted(true, Build.MODEL);
        if (tencent == null) {
            tencent = Tencent.createInstance(
                    "YOUR_QQ_APP_ID",
                    context,
                    EltaLixFileProvider.authority);
        }
    }

    @Override
    public void release() {
        super.release();
        // After release, register must be called again before any share or isInstalled call.
        tencent = null;
    }

    protected void publishToQzone(Activity activity, Bundle params) {
        tencent.publishToQzone(activity, params, this);
    }

    protected void shareToQQ(Activity activity, Bundle params) {
        tencent.shareToQQ(activity, params, this);
    }

    protected void shareToQzone(Activity activity, Bundle params) {
        tencent.shareToQzone(activity, params, this);
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel(getPlatform());
        }
    }

    @Override
    public void onComplete(Object o) {
        if (listener != null) {
            listener.onSuccess(getPlatform());
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (listener != null) {
            listener.onError(getPlatform(), new Exception(uiError.errorMessage));
        }
    }
}
