/*
 * Issues a GET to RequestUrl.getEvent() plus /judge_login_another_device, with device_no from
 * params[0] alongside the HttpUtils.addToMap values.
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
 * 多点登陆
 */

public class DeviceSafe implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // device_no is put unconditionally, so a null params[0] becomes a null map value.
        map.put("device_no", params[0]);
        RequestManager.getInstance()
                .get(RequestUrl.getEvent() + "/judge_login_another_device", map, listener, type);
    }
}
