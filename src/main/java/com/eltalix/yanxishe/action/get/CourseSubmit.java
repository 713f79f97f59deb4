/*
 * Issues a GET to RequestUrl.getCourse() plus /get_course_ask, with an optional course_id from
 * params[0] added to the HttpUtils.addToMap values.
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

/**
 * 课程问答
 */
public class CourseSubmit implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // A null or "" first element leaves course_id out entirely rather than sending an empty
        // value. params still needs one element.
        if (!TextUtils.isEmpty(params[0])) {
            map.put("course_id", params[0]);
        }
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/get_course_ask", map, listener, type);
    }
}
