/*
 * Sends a GET to the "/app/aboutus" path under RequestUrl.getUser(), carrying only the shared
 * parameters; the parameter array is never read, so callers may pass null or an empty array.
 */
package com.eltalix.yanxishe.action.get;

import android.content.Context;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.connect.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于
 */
public class About implements RequestFactory.UrlGet {

    @Override
    public void constructUrl(RequestListener requestListener,
                             String[] parameter, Context mContext,
                             int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // The listener and actionId go to the RequestManager singleton unchanged, and no
        // endpoint-specific keys are added.
        RequestManager.getInstance()
                .get(RequestUrl.getUser() + "/app/aboutus",
                        params, requestListener, actionId);
    }
}
