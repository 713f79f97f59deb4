/*
 * Requests "/classroom/init_object" under RequestUrl.getChest() keyed by course_id from
 * parameter[0]; the listener and actionId are passed through unchanged.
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

public class ClassTarget implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Only index 0 is read. A missing entry throws before the request, and a null value is put
        // as is.
        params.put("course_id", parameter[0]);
        //请求网络接口
        RequestManager.getInstance().get(RequestUrl.getChest() + "/classroom/init_object",
                params, requestListener, actionId);
    }
}
