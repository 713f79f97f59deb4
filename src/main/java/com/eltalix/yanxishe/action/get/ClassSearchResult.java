/*
 * Requests "/classroom/recommend_mates" with classroom_id from parameter[0], which is added to a
 * fresh map after the shared parameters and sent through the RequestManager singleton.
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

public class ClassSearchResult implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Index 0 must exist, and the id overrides any classroom_id key set by addToMap.
        params.put("classroom_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/classroom/recommend_mates",
                params, requestListener, actionId);
    }
}
