/*
 * Sends a GET to "/yanzhi/user_task" under RequestUrl.getYanZhi() with only the shared parameters;
 * the parameter array is never read, so callers may pass null or an empty array.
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
 * 获取研值任务
 */
public class CoinMission implements RequestFactory.UrlGet {


    @Override
    public void constructUrl(RequestListener requestListener,
                             String[] parameter, Context mContext,
                             int actionId) {     //公共参数
        // A new map is built on each call, so repeated requests share no parameter state.
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        RequestManager.getInstance()
                .get(RequestUrl.getYanZhi() + "/yanzhi/user_task",
                        params, requestListener, actionId);
    }
}
