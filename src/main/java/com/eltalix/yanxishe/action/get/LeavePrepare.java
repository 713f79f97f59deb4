/*
 * Sends a GET to the course service's enroll/prepare_leave path for one course, identified by
 * course_id taken from param[0].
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

public class LeavePrepare implements RequestFactory.UrlGet {

    /**
     * Only param[0] is read and sent as course_id. Extra array elements are ignored, and an empty
     * array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        map.put("course_id", param[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/enroll/prepare_leave", map, requestListener, actionId);
    }
}
