/*
 * Requests "/classroom/join_classroom" under RequestUrl.getChest() with classroom_id from
 * parameter[0]. Handling of the result is left to the RequestListener passed in.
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

public class ClassJoin implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Only index 0 is read, and the value is put without any null or blank check.
        params.put("classroom_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/classroom/join_classroom",
                params, requestListener, actionId);
    }
}
