/*
 * Issues a GET to RequestUrl.getChest() plus /get_chest_info, with course_id from params[0] and
 * the HttpUtils.addToMap values.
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
 * 获取宝箱信息
 */

public class Gift implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // 这里传课程id
        map.put("course_id", params[0]);
        // This request uses the same getChest() base as GetGift. listener and type go to
        // RequestManager unchanged.
        RequestManager.getInstance().get(RequestUrl.getChest() + "/get_chest_info", map, listener, type);
    }
}
