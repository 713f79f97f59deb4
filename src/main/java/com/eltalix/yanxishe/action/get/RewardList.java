/*
 * Requests the course service's get_reward_rank path with GET, sending reward_id from param[0] and
 * phone from param[1].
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

public class RewardList implements RequestFactory.UrlGet {
    /**
     * 获取打赏排行榜
     *
     * @param param param[0]:rewardId
     *              param[1]:phone
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        map.put("reward_id", param[0]);
        // The phone comes second, so param must hold two elements. A one-element array throws
        // ArrayIndexOutOfBoundsException here, after reward_id is already put.
        map.put("phone", param[1]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_reward_rank", map, requestListener, actionId);
    }
}
