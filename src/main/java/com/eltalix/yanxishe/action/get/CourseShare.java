/*
 * Issues a GET to RequestUrl.getCourse() plus /get_course_share_info, with a required course_id
 * and an optional video_id and unionid, read from params[0] to params[2].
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
 * 课程分享
 */
public class CourseShare implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        map.put("course_id", params[0]);
        // Indexes 1 and 2 are always read, so params needs three elements. Each optional key is
        // skipped when its value is null or "": {"7", "", "u1"} sends course_id and unionid but no
        // video_id.
        if (!TextUtils.isEmpty(params[1])) {
            map.put("video_id", params[1]);
        }
        if (!TextUtils.isEmpty(params[2])) {
            map.put("unionid", params[2]);
        }
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/get_course_share_info", map, listener, type);
    }
}
