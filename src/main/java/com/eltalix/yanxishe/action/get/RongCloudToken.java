/*
 * Sends a GET to the course service's get_rongcloud_token path, with only the entries
 * HttpUtils.addToMap supplies.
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

public class RongCloudToken implements RequestFactory.UrlGet {

    /**
     * param is never read, so any array, including an empty one, works. The listener and actionId
     * are passed to RequestManager unchanged.
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_rongcloud_token", map, requestListener, actionId);
    }
}
