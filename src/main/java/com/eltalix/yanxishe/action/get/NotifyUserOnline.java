/*
 * Sends a GET to the chest service's live/notify_user_online path for the course whose id is
 * param[0].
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

public class NotifyUserOnline implements RequestFactory.UrlGet {

    /**
     * @param param param[0]:courseId
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // The id goes under course_id. This put follows addToMap, so it replaces any course_id the
        // helper added; an empty param array throws ArrayIndexOutOfBoundsException.
        map.put("course_id", param[0]);
        RequestManager.getInstance().get(RequestUrl.getChest() + "/live/notify_user_online", map, requestListener, actionId);
    }
}
