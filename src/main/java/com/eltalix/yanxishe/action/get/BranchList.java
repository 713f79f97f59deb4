/*
 * Has the same request shape as the quiz call but targets "/community/list": the shared parameters
 * plus phone from parameter[0], sent through the RequestManager singleton.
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

/**
 * 获取分会场列表
 */
public class BranchList implements RequestFactory.UrlGet {

    @Override
    public void constructUrl(RequestListener requestListener, String[]
            parameter, Context mContext, int actionId) {        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Because phone is put after addToMap, it replaces any phone key the shared parameters may
        // already hold.
        params.put("phone", parameter[0]);
        RequestManager.getInstance().get(
                RequestUrl.getMember() + "/community/list", params,
                requestListener, actionId);
    }
}
