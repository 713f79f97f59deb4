/*
 * Sends three positional values to "/classroom/gag_mate": classroom_id, mate_id and is_cancel,
 * read from indexes 0 to 2 of the parameter array and added after the shared parameters.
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

public class ClassGag implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // The array needs at least three entries. With {"7", "12", "1"}, the request carries
        // classroom_id=7, mate_id=12 and is_cancel=1.
        params.put("classroom_id", parameter[0]);
        params.put("mate_id", parameter[1]);
        params.put("is_cancel", parameter[2]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/classroom/gag_mate",
                params, requestListener, actionId);
    }
}
