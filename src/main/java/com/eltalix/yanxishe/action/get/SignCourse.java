/*
 * Enrolls in a course at a venue by sending a GET to the course base URL plus
 * /enroll/course_enroll, with the HttpUtils.addToMap parameters and two ids from the string array.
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
 * 课程报名
 *
 */
public class SignCourse implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener mListener, String[] mStrings, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        // addToMap runs before the puts below, so a course_id or venue_id it may have added is
        // replaced by the caller's value.
        HttpUtils.addToMap(params, mContext);
        params.put("course_id", mStrings[0]);
        // Needs course id first and venue id second; an array of one element throws
        // ArrayIndexOutOfBoundsException here and nothing is sent.
        params.put("venue_id", mStrings[1]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/course_enroll", params, mListener, actionId);
    }
}
