/*
 * Sends classroom_id from parameter[0] to "/classroom/exit_classroom" as a GET through the
 * RequestManager singleton, with the shared parameters filled in first.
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

public class ClassExit implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // The id is not checked, so a null or blank value is passed on to RequestManager as is.
        params.put("classroom_id", parameter[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/classroom/exit_classroom",
                params, requestListener, actionId);
    }
}
