/*
 * Sends course_id from parameter[0] to "/get_yanzhi_reward" under RequestUrl.getCourse(), on top
 * of the shared parameters, through the RequestManager singleton.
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

public class CoinFuLi implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Index 0 must exist, and the value is not checked for null or blank.
        params.put("course_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_yanzhi_reward",
                params, requestListener, actionId);
    }
}
