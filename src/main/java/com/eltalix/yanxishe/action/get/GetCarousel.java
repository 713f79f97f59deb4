/*
 * Issues a GET to RequestUrl.getCourse() plus /get_carousel_list, with only the HttpUtils.addToMap
 * values; params is never read.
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

/** 获取轮播信息 */
public class GetCarousel implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // listener and type are forwarded unchanged to RequestManager's get.
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/get_carousel_list", map, listener, type);
    }
}
