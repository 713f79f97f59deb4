/*
 * Requests the member service's member/redeem_share_info path with GET, keyed by the pay id in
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

public class RedeemShare implements RequestFactory.UrlGet {

    /**
     * 获取充值码分享信息
     *
     * @param param param[0]:payId
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // Only param[0] is read, as pay_id. A null value is stored as a null map entry, and an
        // empty array throws ArrayIndexOutOfBoundsException.
        map.put("pay_id", param[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/member/redeem_share_info", map, requestListener, actionId);
    }
}
