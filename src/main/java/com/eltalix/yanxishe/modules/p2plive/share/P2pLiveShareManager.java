/*
 * Lazily creates one shared manager that fetches share content for a live camp and then shows a
 * share dialog. share checks the context and asks HDShareDataProvider for the content. On success
 * it passes the content and the log parameters to the inherited putShareId, then opens the dialog.
 * On failure it only shows a toast. Both steps need a FragmentActivity, because the dialog is
 * shown through its support fragment manager.
 */
package com.eltalix.yanxishe.modules.p2plive.share;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.modules.share.BaseShareManager;
import com.eltalix.yanxishe.modules.share.HDFetchDataListener;
import com.eltalix.yanxishe.modules.share.HDShareDataProvider;
import com.eltalix.yanxishe.modules.share.dialog.AbsBaseShareDialog;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.mysong.share.R;

import org.json.JSONObject;

public class P2pLiveShareManager extends BaseShareManager {

    /**
     * Marked volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile P2pLiveShareManager instance;

    private P2pLiveShareManager() {
    }

    public static P2pLiveShareManager getInstance() {
        if (instance == null) {
            synchronized (P2pLiveShareManager.class) {
                // This second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new P2pLiveShareManager();
                }
            }
        }
        return instance;
    }

    private void showShareDialog(Context context, ShareContentBean shareContent, String shareId, JSONObject shareLogParams) {
        // Any other context returns silently, since the dialog can only be shown through a support
        // fragment manager.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        HDShareP2pLiveDialog dialog = HDShareP2pLiveDialog.newInstance(shareContent, shareLogParams);
        dialog.setResultListener(new AbsBaseShareDialog.ShareResultListener() {
            @Override
            public void onShareResult(boolean success, SHARE_MEDIA shareMedia) {
            }
        });

        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "HDShareP2pLiveDialog");
    }

    public void share(Context context, final String campId, int shareSource, JSONObject shareLogParams) {
        // The context is checked before the network call, so no request is made for a context that
        // could never show the dialog.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        HDShareDataProvider.getInstance().fetchShareContent(context, campId, shareSource,
                new HDFetchDataListener<ShareContentBean>() {
                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showShort(ResUtils.getString2(R.string.share_get_info_error));
                    }

                    @Override
                    public void onSuccess(ShareContentBean shareContentInfo, int entity_id) {
                        putShareId(shareContentInfo, shareLogParams);
                        // campId is passed on as the share id argument.
                        showShareDialog(context, shareContentInfo, campId, shareLogParams);
                    }
                });
    }
}
