/*
 * Requests a page of the article list at "/article_list" from three positional strings: an
 * optional uid, then type, then page_no, added on top of the shared parameters.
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
 * 获取文章列表
 */
public class ArtList implements RequestFactory.UrlGet {

    @Override
    public void constructUrl(RequestListener requestListener, String[]
            parameter, Context mContext, int actionId) {        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // A null or empty parameter[0] leaves uid out. For example, {null, "3", "1"} sends only
        // type=3 and page_no=1 besides the shared parameters.
        if (!TextUtils.isEmpty(parameter[0]))
            params.put("uid", parameter[0]);
        // The array must still hold three entries when uid is skipped, because indexes 1 and 2 are
        // read regardless.
        params.put("type", parameter[1]);
        params.put("page_no", parameter[2]);
        RequestManager.getInstance().get(
                RequestUrl.getArticle() + "/article_list", params,
                requestListener, actionId);
    }
}
