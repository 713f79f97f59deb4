/*
 * Leaves a course by sending a GET, not a POST, to the course base URL plus /enroll/course_leave,
 * with the HttpUtils.addToMap parameters and course_id from the first string.
 */
package com.eltalix.yanxishe.action.post;

import android.content.Context;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.connect.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出课程
 *
 */
public class LeaveCourse implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener mListener, String[] mStrings, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Put after addToMap, so this value replaces any course_id it added; an empty array throws
        // ArrayIndexOutOfBoundsException before sending.
        params.put("course_id", mStrings[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/course_leave", params, mListener, actionId);
    }
}
