/*
 * Requests the member service's invoice/order_list path with GET, keyed by the phone number in
 * param[0].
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

public class OrderList implements RequestFactory.UrlGet {

    /**
     * 读取订单列表
     *
     * @param param param[0]:phone
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // The phone is sent under the key phone, overwriting any same-named entry from addToMap.
        // param needs at least one element or this line throws.
        map.put("phone", param[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/invoice/order_list", map, requestListener, actionId);
    }
}
