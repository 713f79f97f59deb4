/*
 * Receives share callbacks from the ddsharemodule library and relays them to the shared
 * DdHandlerControl singleton. Each incoming intent, whether it arrives at creation or through
 * onNewIntent, goes to handleIntent with this activity as the event handler, which leads to onReq
 * or onResp. onResp forwards the response and then closes the activity.
 */
package com.eltalix.yanxishe.ddshare;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.eltalix.yanxishe.wxshare.dingding.DdHandlerControl;

public class DDShareCallbackActivity extends FragmentActivity implements IDDAPIEventHandler {
    /**
     * Stays null when getInstance throws, and onReq and onResp then skip dispatching.
     */
    private DdHandlerControl shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            shareHandler = DdHandlerControl.getInstance();
            shareHandler.handleIntent(this, getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            shareHandler = DdHandlerControl.getInstance();
            shareHandler.handleIntent(this, intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (shareHandler != null) {
            shareHandler.dispatchReq(baseReq);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (shareHandler != null) {
            shareHandler.dispatchResp(baseResp);
        }
        // Runs even when there is no handler, so the callback screen closes after every response
        // whether or not it was dispatched.
        finish();

    }
}
