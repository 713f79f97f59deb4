/*
 * Base activity that receives WeChat SDK callbacks. On create and on each new intent it fetches
 * the shared WxHandlerControl and passes the intent to its API with itself as the handler, and the
 * SDK then calls onReq or onResp. Each callback forwards to the handler and then finishes the
 * activity.
 */
package com.eltalix.yanxishe.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler
{
    private WxHandlerControl wxHandler;

    private final String tag = WXCallbackActivity.class.getSimpleName();

    protected void dispatchIntent(Intent intent)
    {
        wxHandler.getApi().handleIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        wxHandler = WxHandlerControl.getInstance();
        dispatchIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // setIntent runs first so that getIntent below returns the new intent, not the one the
        // activity was created with.
        setIntent(intent);
        wxHandler = WxHandlerControl.getInstance();
        dispatchIntent(getIntent());
    }

    @Override
    public void onReq(BaseReq baseReq)
    {
        if (wxHandler != null && baseReq != null)
        {
            try
            {
                wxHandler.dispatchReq(baseReq);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Finishes even when the handler is null or dispatch throws, so the activity does not stay
        // open after a callback.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp)
    {
        if (wxHandler != null && baseResp != null)
        {
            try
            {
                wxHandler.dispatchResp(baseResp);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        finish();
    }
}
