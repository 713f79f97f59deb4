/*
 * Requests "/classroom/classroom_mates" under RequestUrl.getChest(), sending classroom_id from
 * parameter[0] together with the shared parameters, with the listener and actionId forwarded
 * unchanged.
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

public class ClassMates implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Index 0 must exist, and extra entries are ignored. A null id still becomes a map entry.
        params.put("classroom_id", parameter[0]);
        //请求网络接口
        RequestManager.getInstance().get(RequestUrl.getChest() + "/classroom/classroom_mates",
                params, requestListener, actionId);
    }
}
