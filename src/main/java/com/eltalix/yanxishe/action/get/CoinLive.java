/*
 * Sends a GET to "/course/living_lecture_course" under RequestUrl.getCourse() carrying only the
 * shared parameters; the parameter array is ignored and may be null.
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

public class CoinLive implements RequestFactory.UrlGet {
    @Override
    public void constructUrl(RequestListener requestListener, String[] parameter, Context mContext, int actionId) {
        //公共参数
        Map<String, String> params = new HashMap<>();
        HttpUtils.addToMap(params, mContext);
        // The map holds only what addToMap put in, because nothing else is added.
        RequestManager.getInstance().get(RequestUrl.getCourse() + "/course/living_lecture_course",
                params, requestListener, actionId);
    }
}
