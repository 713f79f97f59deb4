/*
 * Fetches one page of VIP courses: a GET to the course base URL plus /get_vip_course, carrying the
 * HttpUtils.addToMap parameters and the page from the first string.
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
 * VIP课程列表
 *
 */
public class VIPList implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener mListener, String[] mStrings, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // The page string goes out as given, so {"2"} requests page=2; an empty array throws
        // ArrayIndexOutOfBoundsException.
        params.put("page", mStrings[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_vip_course", params, mListener, actionId);
    }
}
