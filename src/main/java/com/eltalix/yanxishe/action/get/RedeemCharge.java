/*
 * Sends a GET to the member service's member/charge_code path, carrying the phone from param[0]
 * and the code from param[1].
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

public class RedeemCharge implements RequestFactory.UrlGet {

    /**
     * 兑换充值码
     *
     * @param param param[0]:phone
     *              param[1]:code
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // Unlike the other member calls here, which use the key phone, this one sends the phone
        // under user_phone.
        map.put("user_phone", param[0]);
        // The code is sent exactly as given. param needs two elements, or this line throws
        // ArrayIndexOutOfBoundsException.
        map.put("code", param[1]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/member/charge_code", map, requestListener, actionId);
    }
}
