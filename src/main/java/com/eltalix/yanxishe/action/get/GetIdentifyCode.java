/*
 * Issues a GET to RequestUrl.getUser() plus /get_identify_code, with phone from params[0] and type
 * from params[1] on top of the HttpUtils.addToMap values.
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

/** 获取验证码 */
public class GetIdentifyCode implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        map.put("phone", params[0]);
        // The query key type comes from params[1]. It is separate from the int type argument,
        // which only goes to RequestManager.
        map.put("type", params[1]);
        RequestManager.getInstance()
                .get(RequestUrl.getUser() + "/get_identify_code", map, listener, type);
    }
}
