/*
 * Requests the member service's member/finish_pay_info path with GET, keyed by the pay id in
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

public class RedeemCode implements RequestFactory.UrlGet {

    /**
     * 兑换码充值完成信息
     *
     * @param param param[0]:payId
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // The id is sent under pay_id and overwrites any same-named entry from addToMap. An empty
        // param array throws before the request.
        map.put("pay_id", param[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/member/finish_pay_info", map, requestListener, actionId);
    }
}
