/*
 * Lazily created singleton that opens the share dialog for three kinds of content: a bitmap, a
 * BaseShare object or a text string. Each method returns silently when the context is not a
 * FragmentActivity, builds an HDShareAppointDialog from the JSON params and the two show flags,
 * attaches the content, and shows it through the support fragment manager under the tag
 * HDShareWebDialog. The dialog's result is forwarded to an optional OnShareResultListener.
 */
package com.eltalix.yanxishe.modules.share;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.yanxishe.modules.share.dialog.AbsBaseShareDialog;
import com.eltalix.yanxishe.modules.share.dialog.HDShareAppointDialog;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import org.json.JSONObject;

public class HDShareManager extends BaseShareManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile HDShareManager instance;
    public boolean enabled = false;
    private HDShareManager() {
    }

    public static HDShareManager getInstance() {
        if (instance == null) {
            synchronized (HDShareManager.class) {
                if (instance == null) {
                    instance = new HDShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shortcut with showWB false, showPQZone true and no listener, so the result is dropped.
     */
    public void shareBitmap(Context context, Bitmap shareBitmap, JSONObject params) {
        shareBitmapWithListener(context, shareBitmap, params, false, true, null);
    }

    public void shareBitmapWithListener(Context context,
                                        Bitmap shareBitmap,
                                        JSONObject params,
                                        boolean showWB,
                                        boolean showPQZone,
                                        OnShareResultListener listener) {
        // Without a FragmentActivity there is no support fragment manager to show the dialog, so
        // the call does nothing and the listener is never invoked.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        HDShareAppointDialog dialog = HDShareAppointDialog.newInstance(params, showWB, showPQZone);
        dialog.setCancelable(true);
        dialog.setBitmap(shareBitmap);
        // The adapter forwards only when a listener was given; with null the outcome is discarded.
        dialog.setResultListener(new AbsBaseShareDialog.ShareResultListener() {
            @Override
            public void onShareResult(boolean isSuccess, SHARE_MEDIA platform) {
                if (listener != null) {
                    listener.onShareResult(isSuccess, platform);
                }
            }
        });
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "HDShareWebDialog");
    }

    /**
     * Same defaults as shareBitmap, applied to a BaseShare.
     */
    public void shareBaseShare(Context context, BaseShare shareInfo, JSONObject params) {
        shareBaseShareWithListener(context, shareInfo, params, false, true, null);
    }

    public void shareBaseShareWithListener(Context context, BaseShare shareInfo, JSONObject params,
                                           boolean showWB,
                                           boolean showPQZone,
                                           OnShareResultListener listener) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        // Unlike the bitmap and text paths, this one does not call setCancelable(true), so the
        // dialog keeps its default cancelable setting.
        HDShareAppointDialog dialog = HDShareAppointDialog.newInstance(params, showWB, showPQZone);
        dialog.setShareInfo(shareInfo);

        dialog.setResultListener(new AbsBaseShareDialog.ShareResultListener() {
            @Override
            public void onShareResult(boolean isSuccess, SHARE_MEDIA platform) {
                if (listener != null) {
                    listener.onShareResult(isSuccess, platform);
                }
            }
        });
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "HDShareWebDialog");
    }


    /**
     * No shortcut with defaults exists for text, so callers pass every flag and the listener.
     */
    public void shareText(Context context, String shareText,
                                        JSONObject params,
                                        boolean showWB,
                                        boolean showPQZone,
                                        OnShareResultListener listener) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        HDShareAppointDialog dialog = HDShareAppointDialog.newInstance(params, showWB, showPQZone);
        dialog.setCancelable(true);
        // The text is handed to the dialog through setImageUrl.
        dialog.setImageUrl(shareText);
        dialog.setResultListener(new AbsBaseShareDialog.ShareResultListener() {
            @Override
            public void onShareResult(boolean isSuccess, SHARE_MEDIA platform) {
                if (listener != null) {
                    listener.onShareResult(isSuccess, platform);
                }
            }
        });
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "HDShareWebDialog");
    }

    /**
     * Receives whether the share succeeded and the SHARE_MEDIA value the dialog reported.
     */
    public interface OnShareResultListener{
        void onShareResult(boolean result,SHARE_MEDIA share_media);
    }

}
