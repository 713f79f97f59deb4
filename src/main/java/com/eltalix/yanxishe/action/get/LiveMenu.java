/*
 * Fetches the course service's data for one course with a GET on the chest service's
 * live/menu_list path, keyed by param[0], plus the context entries from HttpUtils.addToMap.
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

public class LiveMenu implements RequestFactory.UrlGet {

    /**
     * A fresh HashMap is built on each call, so no query state carries over between requests.
     * param[0] becomes course_id, and any other elements are unused.
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String,String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        map.put("course_id", param[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/live/menu_list", map, requestListener, actionId);
    }
}
