/*
 * Issues a GET to RequestUrl.getCourse() plus /get_comment_share_info, with comment_id from
 * params[0] added to the HttpUtils.addToMap values.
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
 * 课程评论分享
 */
public class CourseCommentShare implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // comment_id is put without a check, unlike the optional keys in sibling requests, so a
        // null or empty params[0] still goes into the map.
        map.put("comment_id", params[0]);
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/get_comment_share_info", map, listener, type);
    }
}
