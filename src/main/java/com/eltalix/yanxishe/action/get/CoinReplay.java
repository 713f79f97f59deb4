/*
 * Issues a GET to RequestUrl.getCourse() plus /course/previous_playback_course, using only the map
 * that HttpUtils.addToMap fills from the context.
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

/**
 * 课程回放
 */

public class CoinReplay implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // params is never read here, so callers may pass any array, even an empty one. listener
        // and type go to RequestManager unchanged.
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/course/previous_playback_course", map, listener,
                        type);
    }
}
