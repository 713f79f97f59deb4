/*
 * Issues a GET to RequestUrl.getCourse() plus /get_course_detail, with a required course_id from
 * params[0] and an optional unionid from params[1].
 */
package com.eltalix.yanxishe.action.get;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.connect.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/** 获取课程详情 */
public class GetCourseDetail implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        map.put("course_id", params[0]);
        // unionid is dropped when params[1] is null or "". params still needs two elements: {"42",
        // null} sends only course_id.
        if (!TextUtils.isEmpty(params[1])) {
            map.put("unionid", params[1]);
        }

        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/get_course_detail", map, listener, type);
    }
}
