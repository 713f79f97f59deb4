/*
 * Shares to QQ and QZone through one Tencent instance, created in release, and turns each Tencent
 * UI callback into a success, error or cancel call on the listener. Subclasses supply the media
 * and the request code, and getMedia and getDefaultErrCode pass them on. release must run before
 * isInstalled or any share call, since tencent stays null until then.
 */
package com.eltalix.yanxishe.wxshare.qqshare.openapi;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.ShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Base of the QQ and QZone share handlers: holds the Tencent instance (set up in release) and
 * turns its answers into the handler listener's calls.
 */
public abstract class TencentShareHandler extends ShareHandler implements IUiListener {

    private Tencent tencent;

    public abstract SHARE_MEDIA getShareMedia();

    public abstract int getRequestCode();

    @Override
    public SHARE_MEDIA getMedia() {
        return getShareMedia();
    }

    @Override
    public int getDefaultErrCode() {
        return getRequestCode();
    }

    @Override
    public void release(Context context) {
        // The permission flag is set on every call; only the creation of the instance is guarded.
        Tencent.setIsPermissionGranted(true, Build.MODEL);
        if (tencent == null) {
            // Created once; later calls keep the first instance and ignore their context.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context, EltaLixFileProvider.authority);
        }
    }

    @Override
    public boolean isInstalled(Context context) {
        return tencent.isQQInstalled(context);
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    protected void shareToQQ(Activity activity, Bundle params) {
        // This handler is passed as the IUiListener, so the result comes back through onComplete,
        // onError or onCancel.
        tencent.shareToQQ(activity, params, this);
    }

    protected void shareToQzone(Activity activity, Bundle params) {
        tencent.shareToQzone(activity, params, this);
    }

    protected void shareImageToQzone(Activity activity, Bundle params) {
        tencent.publishToQzone(activity, params, this);
    }

    @Override
    public void onComplete(Object o) {
        if (listener != null) {
            listener.onSuccess(getMedia());
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (listener != null) {
            // Only the UiError's errorMessage is passed on, as the message of a new Exception.
            listener.onError(getMedia(), new Exception(uiError.errorMessage));
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel(getMedia());
        }
    }

    @Override
    public void onWarning(int code) {
    }
}
