/*
 * Issues a GET to "/yzmall/buy_join_goods" under RequestUrl.getCourse(), with goods_id from
 * parameter[0] on top of the shared parameters; the listener and actionId are forwarded unchanged.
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

public class BuyCoinGood implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Needs at least one array entry. The value is sent as given, with no check for null or
        // blank.
        params.put("goods_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/yzmall/buy_join_goods",
                params, requestListener, actionId);
    }
}
