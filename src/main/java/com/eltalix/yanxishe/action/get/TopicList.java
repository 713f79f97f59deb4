/*
 * Fetches one page of the article list for a card: a GET to the article base URL plus
 * /article_list, with addToMap parameters, card_id and page_no.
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
 * 文章列表
 *
 */
public class TopicList implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener mListener, String[] mStrings, Context mContext, int actionId) {
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        params.put("card_id", mStrings[0]);
        // Order matters: {"3", "2"} sends card_id=3 and page_no=2; an array shorter than two
        // throws ArrayIndexOutOfBoundsException before sending.
        params.put("page_no", mStrings[1]);
        RequestManager.getInstance().get(RequestUrl.getArticle() + "/article_list", params, mListener, actionId);
    }
}
