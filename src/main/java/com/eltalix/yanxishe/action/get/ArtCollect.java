/*
 * Requests one page of a user's saved articles by sending parameter[0] as uid and parameter[1] as
 * page_no to "/get_article_collect" under RequestUrl.getArticle().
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
 * 获取文章收藏列表
 */
public class ArtCollect implements RequestFactory.UrlGet {

    @Override
    public void constructUrl(RequestListener requestListener, String[]
            parameter, Context mContext, int actionId) {        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // Both indexes are read unconditionally, so the array needs at least two entries. These
        // puts come after addToMap, so they replace any key of the same name that it set.
        params.put("uid", parameter[0]);
        params.put("page_no", parameter[1]);
        RequestManager.getInstance()
                .get(RequestUrl.getArticle() + "/get_article_collect",
                        params, requestListener, actionId);
    }
}
