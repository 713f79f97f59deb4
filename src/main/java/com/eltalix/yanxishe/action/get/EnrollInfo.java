/*
 * Issues a GET to RequestUrl.getCourse() plus /enroll/enroll_venue_info, with course_id from
 * params[0] and the HttpUtils.addToMap values.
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

/** 课程学习地点 */
public class EnrollInfo implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // course_id has no emptiness check here, unlike the optional keys in other requests, so
        // callers must supply it.
        map.put("course_id", params[0]);
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/enroll/enroll_venue_info", map, listener, type);
    }
}
