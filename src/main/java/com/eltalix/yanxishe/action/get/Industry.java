/*
 * Requests the user service's app/get_industry_info path with GET, passing the uid from param[0]
 * together with the entries HttpUtils.addToMap adds from the context.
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

public class Industry implements RequestFactory.UrlGet {

    /**
     * 获取所有行业数据
     *
     * @param param param[0]:uid
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // This put runs after addToMap, so a uid key written by that helper is replaced by
        // param[0]. A null param[0] is stored as a null value.
        map.put("uid", param[0]);
        RequestManager.getInstance().get(RequestUrl.getUser() + "/app/get_industry_info", map, requestListener, actionId);
    }
}
