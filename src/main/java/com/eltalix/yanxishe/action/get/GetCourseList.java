/*
 * Issues a GET to RequestUrl.getCourse() plus /get_course_list, with card_id from params[0] and
 * page from params[1] added to the HttpUtils.addToMap values.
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

/** 获取课程列表 */
public class GetCourseList implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // Both keys are put without checks, so params needs at least two elements, and each value
        // goes into the map as given.
        map.put("card_id", params[0]);
        map.put("page", params[1]);
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/get_course_list", map, listener, type);
    }
}
