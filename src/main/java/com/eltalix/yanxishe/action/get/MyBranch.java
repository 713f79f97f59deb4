/*
 * Sends a GET to the member service's community/my path, looked up by the phone number in
 * param[0], combined with the entries HttpUtils.addToMap derives from the context.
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

public class MyBranch implements RequestFactory.UrlGet {

    /**
     * 我的沙龙
     *
     * @param param param[0]:phone
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // The phone goes under the key phone. Because this put follows addToMap, it overwrites any
        // phone key the helper may have put.
        map.put("phone", param[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/community/my", map, requestListener, actionId);
    }
}
