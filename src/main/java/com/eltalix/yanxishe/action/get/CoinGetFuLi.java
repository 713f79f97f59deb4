/*
 * Sends reward_id from parameter[0] to "/rob_yanzhi_reward" under RequestUrl.getCourse(), adding
 * it after the shared parameters, with the listener and actionId forwarded.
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

public class CoinGetFuLi implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // A missing index 0 throws ArrayIndexOutOfBoundsException, and a null id is still put.
        params.put("reward_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/rob_yanzhi_reward",
                params, requestListener, actionId);
    }
}
