/*
 * Requests the course service's oss_video_url path with GET for one video, sending video_id and
 * clarity from the first two param elements.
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

public class PlayUrl implements RequestFactory.UrlGet {

    /**
     * @param param param[0]:videoId
     *              param[1]:clarity
     */
    @Override
    public void constructUrl(RequestListener requestListener, String[] param, Context mContext, int actionId) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        map.put("video_id", param[0]);
        // clarity is passed as the caller's string without checking or mapping. param needs two
        // elements, or this line throws ArrayIndexOutOfBoundsException after video_id is already
        // put.
        map.put("clarity", param[1]);
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/oss_video_url", map, requestListener, actionId);
    }
}
