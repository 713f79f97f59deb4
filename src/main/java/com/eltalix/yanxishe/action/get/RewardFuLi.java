/*
 * Sends a GET to the course service's get_reward_prize path for one reward, identified by
 * param[0].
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

public class RewardFuLi implements RequestFactory.UrlGet {
    /**
     * 领取奖励
     *
     * @param param param[0]:rewardId
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // The id is sent under reward_id and overwrites any same-named key from addToMap. param
        // needs at least one element.
        map.put("reward_id", param[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_reward_prize", map, requestListener, actionId);
    }
}
