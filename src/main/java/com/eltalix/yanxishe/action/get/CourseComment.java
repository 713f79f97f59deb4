/*
 * Issues a GET to RequestUrl.getCourse() plus /get_comment_list, with course_id from params[0] and
 * page from params[1] on top of the HttpUtils.addToMap values.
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
 * 获取课程评论
 */
public class CourseComment implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // Both positions are required, so params needs two elements. These puts come after
        // addToMap, so they replace any key of the same name it set.
        map.put("course_id", params[0]);
        map.put("page", params[1]);
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/get_comment_list", map, listener, type);
    }
}
