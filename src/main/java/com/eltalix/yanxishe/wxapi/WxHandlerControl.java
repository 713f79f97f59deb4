/*
 * Singleton hub that fans WeChat SDK requests and responses out to every registered IWxHandler and
 * exposes the IWXAPI held by its WeChatApi. The instance is built lazily, from the application
 * context, on the first getInstance call. Handlers are added through registerHandler, as
 * ShareConfig.init does.
 */
package com.eltalix.yanxishe.wxapi;

import android.content.Context;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.wxshare.wxshare.openapi.WeChatApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

public class WxHandlerControl {

    public WxHandlerControl(Context context) {
        wxApi = new WeChatApi(context, "YOUR_WX_APP_ID");
        handlers = new HashMap<>();
    }

    private static class InstanceHolder {
        private static WxHandlerControl instance = new WxHandlerControl(ApplicationContextHolder.getInstance().getApplication());
    }

    public static WxHandlerControl getInstance() {
        return InstanceHolder.instance;
    }

    private final WeChatApi wxApi;
    private final Map<String, IWxHandler> handlers;

    public IWXAPI getApi() {
        return wxApi.getApi();
    }

    public void dispatchReq(BaseReq intent) {
        // HashMap iteration, so handlers are called in no defined order.
        for (String key : handlers.keySet()) {
            handlers.get(key).onReq(intent);
        }
    }

    public void dispatchResp(BaseResp intent) {
        for (String key : handlers.keySet()) {
            handlers.get(key).onResp(intent);
        }
    }

    public void registerHandler(IWxHandler wxHandler) {
        if (wxHandler == null) {
            return;
        }
        // Keyed by class name, so a second handler of an already registered class is ignored and
        // the first one stays.
        String key = wxHandler.getClass().getName();
        if (!handlers.containsKey(key)) {
            handlers.put(key, wxHandler);
        }
    }
}
