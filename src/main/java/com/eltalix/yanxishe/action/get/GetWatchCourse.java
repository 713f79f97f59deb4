/*
 * Issues a GET to RequestUrl.getCourse() plus /get_watch_course, with page from params[0] and the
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

/**
 * 获取学习列表
 */
public class GetWatchCourse implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // page must be present in params. The put after addToMap replaces any page key that call
        // may have added.
        map.put("page", params[0]);
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/get_watch_course", map, listener, type);
    }
}
