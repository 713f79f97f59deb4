/*
 * Issues a GET to RequestUrl.getCourse() plus /buy/get_buy_list, with page from params[0] on top
 * of the HttpUtils.addToMap values.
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

/** 获取已经购买列表 */
public class GetBoughtList implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // page is a string taken as given. Any paging arithmetic stays with the caller.
        map.put("page", params[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/buy/get_buy_list", map, listener, type);
    }
}
