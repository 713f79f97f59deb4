/*
 * Requests the course service's get_course_schedule path with GET, passing the source given in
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

public class Schedule implements RequestFactory.UrlGet {

    /**
     * 课程表（星期）
     *
     * @param param param[0]: courseSource：来源
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // The value is sent under the key source, not a course key. Only param[0] is read, and an
        // empty array throws ArrayIndexOutOfBoundsException.
        map.put("source", param[0]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/get_course_schedule", map, requestListener, actionId);
    }
}
