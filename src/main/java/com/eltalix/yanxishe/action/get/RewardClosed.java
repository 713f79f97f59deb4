/*
 * Sends a GET to the course service's get_reward_object path for the course whose id is param[0].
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

public class RewardClosed implements RequestFactory.UrlGet {

    /**
     * 打赏结束后
     *
     * @param param param[0]:courseId
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // The id goes under course_id. Extra elements are ignored, and an empty array throws
        // ArrayIndexOutOfBoundsException before RequestManager is reached.
        map.put("course_id", param[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_reward_object", map, requestListener, actionId);
    }
}
