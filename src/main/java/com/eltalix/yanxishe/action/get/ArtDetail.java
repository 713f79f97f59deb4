/*
 * Fetches one article's metadata from "/article_meta", sending article_id from parameter[1] and
 * adding uid from parameter[0] only when one is given.
 */
package com.eltalix.yanxishe.action.get;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.connect.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取文章详情
 */
public class ArtDetail implements RequestFactory.UrlGet {

    @Override
    public void constructUrl(RequestListener requestListener, String[]
            parameter, Context mContext, int actionId) {        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // TextUtils.isEmpty is true for null or "", so {"", "42"} sends article_id=42 with no uid
        // key at all, rather than an empty uid.
        if (!TextUtils.isEmpty(parameter[0]))
            params.put("uid", parameter[0]);
        // Index 1 must exist even when uid is skipped. A null id is still put, since HashMap
        // accepts null values.
        params.put("article_id", parameter[1]);
        RequestManager.getInstance().get(
                RequestUrl.getArticle() + "/article_meta", params,
                requestListener, actionId);
    }
}
