/*
 * Issues a GET to RequestUrl.getCourse() plus /get_collect_course, with page from params[0] on top
 * of the HttpUtils.addToMap values.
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

/** 获取已收藏的课程 */
public class GetCollectCourse implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // page goes into the map after addToMap, so it wins over any page key that call may have
        // set.
        map.put("page", params[0]);
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/get_collect_course", map, listener, type);
    }
}
