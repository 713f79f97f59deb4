/*
 * Sends a GET to the user service's app/get_share_info path, with no query entries beyond those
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

public class ShareApp implements RequestFactory.UrlGet {

    /**
     * APP分享
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        // param is never read, so callers may pass an empty array. Only the context feeds the
        // query map.
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        RequestManager.getInstance().get(RequestUrl.getUser() + "/app/get_share_info", map, requestListener, actionId);
    }
}
