/*
 * Lists classrooms through "/classroom/classroom_list", keyed by course_id from parameter[0], in
 * the same shape as the my_classroom and init_object calls.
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

public class ClassList implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // course_id overrides any same-named key from addToMap, and a missing index 0 throws
        // before the request is made.
        params.put("course_id", parameter[0]);
        //请求网络接口
        RequestManager.getInstance().get(RequestUrl.getChest() + "/classroom/classroom_list",
                params, requestListener, actionId);
    }
}
