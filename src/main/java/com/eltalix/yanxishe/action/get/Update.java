/*
 * Checks for a newer app version by sending a GET to the user base URL plus /app/update_version,
 * with only the parameters HttpUtils.addToMap builds from the context.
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
 * 检查更新版本
 *
 */
public class Update implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener mListener, String[] mStrings, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Unlike the course and article requests, this one is built on RequestUrl.getUser();
        // listener and actionId pass through unchanged.
        RequestManager.getInstance().get(RequestUrl.getUser() + "/app/update_version", params, mListener, actionId);
    }
}
