/*
 * Receives share callbacks. On creation and on every new intent, it hands the intent to the
 * ShareManager singleton, with itself as the listener. It then passes requests and responses back
 * to that manager. No layout is set, the window gets a translucent status bar, and the activity
 * finishes after each response it relays.
 */
package com.eltalix.yanxishe.ixrato;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.share.ShareManager;
import app.sharing.RespListener;

import ixrato.BaseRequest;
import ixrato.BaseResponse;

public class IxraToActivity extends FragmentActivity implements RespListener {
    private ShareManager shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            shareApi = ShareManager.getInstance();
            // Errors are only printed. If getInstance throws, shareApi stays null, and onReq and
            // onResp then skip forwarding.
            shareApi.handleShare(this, getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // The singleton is fetched again so that a relaunch of this existing instance handles
            // the new intent the same way.
            shareApi = ShareManager.getInstance();
            shareApi.handleShare(this, intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onReq(BaseRequest baseRequest) {
        if (shareApi != null)
            shareApi.sendRequest(baseRequest);
    }

    @Override
    public void onResp(BaseResponse baseResponse) {
        if (shareApi != null)
            shareApi.dispatchResponse(baseResponse);
        // finish runs even when shareApi is null, so the activity never stays open after a
        // response.
        finish();
    }
}
