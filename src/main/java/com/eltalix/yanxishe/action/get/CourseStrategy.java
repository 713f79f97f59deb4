/*
 * Issues a GET to RequestUrl.getCourse() plus /get_course_strategy_list, using only the map built
 * by HttpUtils.addToMap; params is not read.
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

/** 获取课程攻略列表 */
public class CourseStrategy implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        // The map is new on every call, so repeated calls never share or accumulate values.
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        RequestManager.getInstance()
                .get(
                        RequestUrl.getCourse() + "/get_course_strategy_list",
                        map,
                        listener,
                        type);
    }
}
