/*
 * Sends a GET to the member service's invoice/apply path, identified by the phone number in
 * param[0], plus the context entries from HttpUtils.addToMap.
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

public class OrderCheck implements RequestFactory.UrlGet {

    /**
     * 申请发票前的检查
     *
     * @param param param[0]:phone
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // Only param[0] is read. A null phone is stored as a null map value, and an empty array
        // throws ArrayIndexOutOfBoundsException before the request.
        map.put("phone", param[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/invoice/apply", map, requestListener, actionId);
    }
}
