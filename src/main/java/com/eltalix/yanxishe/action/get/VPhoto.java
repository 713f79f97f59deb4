/*
 * Fetches the photo wall for one course: a GET to the course base URL plus /get_vphoto_list, with
 * the HttpUtils.addToMap parameters and course_id from the first string.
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
 * 照片墙
 *
 */
public class VPhoto implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener mListener, String[] mStrings, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Put after addToMap, so this course_id wins over any same key it added; an empty array
        // throws ArrayIndexOutOfBoundsException.
        params.put("course_id", mStrings[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_vphoto_list", params, mListener, actionId);
    }
}
