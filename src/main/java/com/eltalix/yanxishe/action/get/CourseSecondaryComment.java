/*
 * Issues a GET to RequestUrl.getCourse() plus /get_reply_list, adding comment_id from params[0] to
 * the HttpUtils.addToMap values.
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
 * 获取二级评论
 */
public class CourseSecondaryComment implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // params[0] is mandatory here. An empty array throws ArrayIndexOutOfBoundsException before
        // any request is made.
        map.put("comment_id", params[0]);
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/get_reply_list", map, listener, type);
    }
}
