/*
 * Fetches the detail at "/yanzhi/detail" under RequestUrl.getYanZhi() for the uid in parameter[0],
 * added after the shared parameters.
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
 * 获取研值详情
 */
public class Coin implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener,
                             String[] parameter, Context mContext,
                             int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Unlike the article requests, uid is put unconditionally here, so null or "" is still
        // sent as a key, and the array needs at least one entry.
        params.put("uid", parameter[0]);
        RequestManager.getInstance()
                .get(RequestUrl.getYanZhi() + "/yanzhi/detail",
                        params, requestListener, actionId);
    }
}
