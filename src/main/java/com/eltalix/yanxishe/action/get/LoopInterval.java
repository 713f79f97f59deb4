/*
 * Sends a GET to the course service's get_loop_interval path, with no query entries other than
 * those HttpUtils.addToMap supplies.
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

public class LoopInterval implements RequestFactory.UrlGet {

    /**
     * param is never read, so an empty array works. Only the context, the listener and actionId
     * affect the request.
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_loop_interval", map, requestListener, actionId);
    }
}
