/*
 * Callback contract for WeChat SDK requests and responses fanned out by WxHandlerControl.
 */
package com.eltalix.yanxishe.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWxHandler {

    void onReq(BaseReq baseReq);

    void onResp(BaseResp baseResp);
}
