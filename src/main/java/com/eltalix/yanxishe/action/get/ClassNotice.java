/*
 * Requests "/classroom/task_situation" with classroom_id from parameter[0], added after the shared
 * parameters, and hands the result to the given listener.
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

public class ClassNotice implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // A missing index 0 throws ArrayIndexOutOfBoundsException, and the value itself is not
        // checked.
        params.put("classroom_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/classroom/task_situation",
                params, requestListener, actionId);
    }
}
