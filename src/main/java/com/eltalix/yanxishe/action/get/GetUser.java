/*
 * Issues a GET to RequestUrl.getUser() plus /get_user_info, with uid from params[0] and the
 * HttpUtils.addToMap values.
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

/** 获取用户信息 */
public class GetUser implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // Unlike CoinRange and DeviceSafeLoop, this request always puts uid, so a null or ""
        // params[0] is still placed in the map.
        map.put("uid", params[0]);

        RequestManager.getInstance()
                .get(RequestUrl.getUser() + "/get_user_info", map, listener, type);
    }
}
