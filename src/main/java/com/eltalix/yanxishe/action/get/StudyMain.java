/*
 * Loads the self-study home page data with a GET to the course base URL plus
 * /study/main_home_info, sending only the parameters HttpUtils.addToMap builds from the context.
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
 * 自学馆主页面
 */
public class StudyMain implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener mListener, String[] mStrings, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // The listener and actionId go to RequestManager.get unchanged; no caller strings are
        // added to the map.
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/study/main_home_info", params, mListener, actionId);
    }
}
