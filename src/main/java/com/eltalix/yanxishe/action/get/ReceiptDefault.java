/*
 * Requests the member service's invoice/user_default path with GET, keyed by the phone number in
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

public class ReceiptDefault implements RequestFactory.UrlGet {

    /**
     * 读取默认的收信人
     *
     * @param param param[0]:phone
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // The phone goes under phone. Only the first element is read, and an empty array throws
        // ArrayIndexOutOfBoundsException before RequestManager is called.
        map.put("phone", param[0]);
        RequestManager.getInstance().get(RequestUrl.getMember() + "/invoice/user_default", map, requestListener, actionId);
    }
}
