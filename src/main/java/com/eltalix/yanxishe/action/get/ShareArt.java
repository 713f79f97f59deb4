/*
 * Fetches share information for one article: a GET to the article base URL plus /get_share_info,
 * carrying the HttpUtils.addToMap parameters and article_id taken from the first string.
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
 * 获取文章分享信息
 *
 */
public class ShareArt implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener mListener, String[] mStrings, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // mStrings needs at least one element; an empty array throws
        // ArrayIndexOutOfBoundsException here, before RequestManager is reached.
        params.put("article_id", mStrings[0]);
        RequestManager.getInstance().get(RequestUrl.getArticle() + "/get_share_info", params, mListener, actionId);
    }
}
