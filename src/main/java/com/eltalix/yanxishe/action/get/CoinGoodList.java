/*
 * Requests one page of the goods list at "/yzmall/get_goods_list" under RequestUrl.getCourse(),
 * sending parameter[0] as page on top of the shared parameters.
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

public class CoinGoodList implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // The page value is sent as given, with no parsing or range check, and the array needs at
        // least one entry.
        params.put("page", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/yzmall/get_goods_list",
                params, requestListener, actionId);
    }
}
