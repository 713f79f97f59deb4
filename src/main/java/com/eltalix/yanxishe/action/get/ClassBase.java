/*
 * Asks "/classroom/my_classroom" under RequestUrl.getChest() for data keyed by course_id, which is
 * taken from parameter[0] and added after the shared parameters.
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

public class ClassBase implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Index 0 must exist, and any further array entries are ignored. A null id is put as a
        // null map value.
        params.put("course_id", parameter[0]);
        //请求网络接口
        RequestManager.getInstance().get(RequestUrl.getChest() + "/classroom/my_classroom",
                params, requestListener, actionId);
    }
}
