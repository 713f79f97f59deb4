/*
 * Requests "/classroom/classroom_detail" with classroom_id from parameter[0]. Each call builds a
 * new map, so parameters never leak between requests.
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

public class ClassDetail implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // classroom_id is the only endpoint-specific key, and a missing index 0 throws
        // ArrayIndexOutOfBoundsException before the request is sent.
        params.put("classroom_id", parameter[0]);
        //请求网络接口
        RequestManager.getInstance().get(RequestUrl.getChest() + "/classroom/classroom_detail",
                params, requestListener, actionId);
    }
}
