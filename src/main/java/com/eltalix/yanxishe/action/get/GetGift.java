/*
 * Issues a GET to RequestUrl.getChest() plus /rob_chest_prize, with chest_id from params[0] and
 * the HttpUtils.addToMap values.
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
 * 领取宝箱
 */

public class GetGift implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // chest_id is required. Gift sends a course id to the same base, while this request keys
        // on the chest itself.
        map.put("chest_id", params[0]);
        RequestManager.getInstance()
                .get(RequestUrl.getChest() + "/rob_chest_prize", map, listener, type);
    }
}
