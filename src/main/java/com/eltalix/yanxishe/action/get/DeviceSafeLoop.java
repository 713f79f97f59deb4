/*
 * Issues a GET to RequestUrl.getEvent() plus /get_user_alive_loop_interval, with an optional uid
 * from params[0] and the HttpUtils.addToMap values.
 */
package com.eltalix.yanxishe.action.get;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.connect.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/** 心跳时间 */
public class DeviceSafeLoop implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // uid is left out when params[0] is null or "". Because this put follows addToMap, a
        // non-empty uid replaces any uid key addToMap may have set.
        if (!TextUtils.isEmpty((params[0]))) {
            map.put("uid", params[0]);
        }
        RequestManager.getInstance()
                .get(
                        RequestUrl.getEvent() + "/get_user_alive_loop_interval",
                        map,
                        listener,
                        type);
    }
}
