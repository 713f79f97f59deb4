/*
 * Issues a GET to RequestUrl.getCourse() plus /get_course_assistant_info, with just the map that
 * HttpUtils.addToMap fills from the context.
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

/** 获取辅助信息 */
public class CourseHelper implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        // A fresh HashMap on each call keeps one request's values out of the next. addToMap has to
        // run before the get call reads the map.
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        RequestManager.getInstance()
                .get(
                        RequestUrl.getCourse() + "/get_course_assistant_info",
                        map,
                        listener,
                        type);
    }
}
