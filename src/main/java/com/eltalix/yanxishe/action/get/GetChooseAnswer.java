/*
 * Issues a GET to RequestUrl.getCourse() plus /get_vote_answer_stat, with question_id from
 * params[0] and the HttpUtils.addToMap values.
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

/** 获取选择答案结果 */
public class GetChooseAnswer implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(
            RequestListener listener, String[] params, Context mContext, int type) {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addToMap(map, mContext);
        // question_id is put unconditionally. A missing first element throws before the request is
        // built.
        map.put("question_id", params[0]);
        RequestManager.getInstance()
                .get(RequestUrl.getCourse() + "/get_vote_answer_stat", map, listener, type);
    }
}
