/*
 * Issues a GET to RequestUrl.getCourse() plus /get_enroll_course, with page from params[0] and the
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
 * 获取报名列表
 */
public class GetSignCourse implements RequestFactory.UrlGet {

    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // page is put unchecked, so params needs one element. The value stays a string and is
        // never parsed as a number.
        map.put("page", params[0]);
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/get_enroll_course", map, listener, type);
    }
}
