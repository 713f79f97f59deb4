/*
 * Sends classroom_id from parameter[0] to "/classroom/remind_task" under RequestUrl.getChest() as
 * a GET, on top of the shared parameters.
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

public class ClassRemind implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Only the first array entry is used. Null or blank values are sent without a check.
        params.put("classroom_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/classroom/remind_task",
                params, requestListener, actionId);
    }
}
