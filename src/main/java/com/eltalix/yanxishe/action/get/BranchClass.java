/*
 * Sends parameter[0] as phone to "/community/quiz" under RequestUrl.getMember(), after the shared
 * parameters, with the listener and actionId passed through.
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
 * 获取分会场题目
 */
public class BranchClass implements RequestFactory.UrlGet {

    @Override
    public void constructUrl(RequestListener requestListener, String[]
            parameter, Context mContext, int actionId) {        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Only index 0 is read. A null or empty array throws before any request is made, and a
        // null phone is still put into the map.
        params.put("phone", parameter[0]);
        RequestManager.getInstance().get(
                RequestUrl.getMember() + "/community/quiz", params,
                requestListener, actionId);
    }
}
