/*
 * Issues a GET to RequestUrl.getCourse() plus /enroll/get_venue_list, with course_id from
 * params[0] on top of the HttpUtils.addToMap values.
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
public class CourseStadium implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // course_id is added without an emptiness check, and params must hold at least one
        // element.
        map.put("course_id", params[0]);
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/enroll/get_venue_list", map, listener, type);
    }
}
