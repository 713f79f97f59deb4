/*
 * Issues a GET to RequestUrl.getYanZhi() plus /yanzhi/rank_list, with the values from
 * HttpUtils.addToMap and an optional uid taken from params[0].
 */
package com.eltalix.yanxishe.action.get;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.connect.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取燕值排行
 */

public class CoinRange implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // TextUtils.isEmpty is true for both null and "", so either value sends no uid. params
        // must still hold at least one element, or the index throws.
        if (!TextUtils.isEmpty(params[0])) {
            map.put("uid", params[0]);
        }
        RequestManager.getInstance()
                .get(RequestUrl.getYanZhi() + "/yanzhi/rank_list", map, listener, type);
    }
}
